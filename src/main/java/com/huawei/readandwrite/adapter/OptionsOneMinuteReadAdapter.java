/*
 * Lays out a bordered grid for a one-minute reading list, where each item is a JSON array of
 * strings forming one row of up to eight cells with dividers between them. onBindViewHolder
 * records the position and lets BaseQuickAdapter call convert, which passes the string to the
 * holder. The holder clears all cells, parses the array with Gson and compares its adapter
 * position with the item count to choose the horizontal borders. It then fills the cells in order
 * and hides the dividers past the row's end.
 */
package com.huawei.readandwrite.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.R;

import java.util.ArrayList;

public class OptionsOneMinuteReadAdapter extends BaseQuickAdapter<String, OptionsOneMinuteReadAdapter.ViewHolder> {

    int postion;

    public OptionsOneMinuteReadAdapter(ArrayList<String> data) {
        super(R.layout.item_option_oneminuteread, data);
    }

    /**
     * Delegates unchanged; the holder reads this count to find the last row.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.setDate(item);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holds the most recently bound position; the holder itself uses getAdapterPosition
        // instead.
        postion = position;
        super.onBindViewHolder(holder, position);


    }

    /**
     * Ten text cells, dividers line2 to line10 paired with cells 2 to 10 by number, and the row's
     * top and bottom borders.
     */
    class ViewHolder extends BaseViewHolder {
        View top_line;
        View bottom_line;
        TextView view1;
        TextView view2;
        TextView view3;
        TextView view4;
        TextView view5;
        TextView view6;
        TextView view7;
        TextView view8;
        TextView view9;
        TextView view10;
        View line2;
        View line3;
        View line4;
        View line5;
        View line6;
        View line7;
        View line8;
        View line9;
        View line10;


        public ViewHolder(View view) {
            super(view);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            view3 = view.findViewById(R.id.view3);
            view4 = view.findViewById(R.id.view4);
            view5 = view.findViewById(R.id.view5);
            view6 = view.findViewById(R.id.view6);
            view7 = view.findViewById(R.id.view7);
            view8 = view.findViewById(R.id.view8);
            view9 = view.findViewById(R.id.view9);
            view10 = view.findViewById(R.id.view10);
            top_line = view.findViewById(R.id.top_line);
            bottom_line = view.findViewById(R.id.bottom_line);
            line2 = view.findViewById(R.id.line_2);
            line3 = view.findViewById(R.id.line_3);
            line4 = view.findViewById(R.id.line_4);
            line5 = view.findViewById(R.id.line_5);
            line6 = view.findViewById(R.id.line_6);
            line7 = view.findViewById(R.id.line_7);
            line8 = view.findViewById(R.id.line_8);
            line9 = view.findViewById(R.id.line_9);
            line10 = view.findViewById(R.id.line_10);
        }

        public void setDate(String content) {
            // Texts and backgrounds of all ten cells are reset on each bind, because holders are
            // recycled and a shorter row would otherwise keep text from a longer one.
            view1.setText("");
            view2.setText("");
            view3.setText("");
            view4.setText("");
            view5.setText("");
            view6.setText("");
            view7.setText("");
            view8.setText("");
            view9.setText("");
            view10.setText("");
            // The colour comes from the BaseApplication instance, so the reset does not need the
            // row's own context.
            view1.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view2.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view3.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view4.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view5.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view6.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view7.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view8.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view9.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));
            view10.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.transparent));

            // Gson yields a raw ArrayList; content must be a JSON array of strings, because each
            // element is used as a String in the loop below.
            ArrayList<String> list = new Gson().fromJson(content, ArrayList.class);


            LogUtil.i("tag-list:" + list.toString());
            // posMax is the last index; with 5 rows it is 4.
            int pos = getAdapterPosition();
            int posMax = (OptionsOneMinuteReadAdapter.this.getItemCount() - 1);
            LogUtil.i("tag-pos" + pos + " getItemCount(): " + OptionsOneMinuteReadAdapter.this.getItemCount()
            );



            // The first row hides its top line, the last hides its bottom line, and middle rows
            // show both. A single row (pos 0 == posMax) takes the first branch and keeps its
            // bottom line.
            if(pos == 0){
                top_line.setVisibility(View.GONE);
                bottom_line.setVisibility(View.VISIBLE);
            } else if(pos == posMax ) {
                bottom_line.setVisibility(View.GONE);
                top_line.setVisibility(View.VISIBLE);
            } else{
                bottom_line.setVisibility(View.VISIBLE);
                top_line.setVisibility(View.VISIBLE);
            }

                // Entry i fills cell i+1 and, from index 1 on, shows divider line(i+1); three
                // entries fill view1 to view3 and show line2 and line3. Entries past index 7 are
                // ignored, so view9 and view10 only ever get the reset above.
                for (int i = 0; i < list.size(); i++) {
                    switch (i) {
                        case 0:
                            view1.setText(list.get(i));
                            view1.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            view2.setText(list.get(i));
                            view2.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            view3.setText(list.get(i));
                            view3.setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            view4.setText(list.get(i));
                            view4.setVisibility(View.VISIBLE);
                            line4.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            view5.setText(list.get(i));
                            view5.setVisibility(View.VISIBLE);
                            line5.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            view6.setText(list.get(i));
                            view6.setVisibility(View.VISIBLE);
                            line6.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            view7.setText(list.get(i));
                            view7.setVisibility(View.VISIBLE);
                            line7.setVisibility(View.VISIBLE);
                            break;
                        case 7:
                            view8.setText(list.get(i));
                            view8.setVisibility(View.VISIBLE);
                            line8.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // Dividers past the row are hidden with INVISIBLE, which keeps their layout space.
                // For 2 entries the loop shows line2 and this chain hides line4 to line8; 7 or
                // more entries hide nothing here, and an empty array matches no branch.
                if (list.size() == 1) {
                line3.setVisibility(View.INVISIBLE);
                line4.setVisibility(View.INVISIBLE);
                line5.setVisibility(View.INVISIBLE);
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
                line8.setVisibility(View.INVISIBLE);
            } else if (list.size() == 2) {
                line4.setVisibility(View.INVISIBLE);
                line5.setVisibility(View.INVISIBLE);
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
                line8.setVisibility(View.INVISIBLE);
            } else if (list.size() == 3) {
                line5.setVisibility(View.INVISIBLE);
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
                line8.setVisibility(View.INVISIBLE);
            } else if (list.size() == 4) {
                line6.setVisibility(View.INVISIBLE);
                line7.setVisibility(View.INVISIBLE);
                line8.setVisibility(View.INVISIBLE);
            } else if (list.size() == 5) {
                line7.setVisibility(View.INVISIBLE);
                line8.setVisibility(View.INVISIBLE);
            } else if (list.size() == 6) {
                line8.setVisibility(View.INVISIBLE);
            } else if (list.size() == 7) {
            }
        }

    }


}
