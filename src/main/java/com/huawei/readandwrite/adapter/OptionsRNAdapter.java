/*
 * Shows each String item as a row of up to eight text slots. convert hands the item to the
 * holder's setData, which turns it into a list through StringUtil.getArraylist, hides every slot
 * and then fills and shows one slot per entry in order. The holder finds the eight TextViews once,
 * when it is created, and reuses them on every later bind.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionsRNAdapter extends BaseQuickAdapter<String, OptionsRNAdapter.ViewHolder> {
    Context mContext;

    public OptionsRNAdapter(List<String> data, Context context) {
        // The layout given to the base adapter must hold views with ids view1 to view8, since the
        // holder looks each one up by id.
        super(R.layout.item_option_number, data);
        LogUtil.i("OptionsRNAdapter");
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        // The adapter keeps no state per row; all binding is done in the holder.
        helper.setData(item);
    }

    /**
     * Finds the eight slots once at creation, so rebinding a reused row only changes text and
     * visibility and never searches the layout again.
     */
    class ViewHolder extends BaseViewHolder {
        TextView view1;
        TextView view2;
        TextView view3;
        TextView view4;
        TextView view5;
        TextView view6;
        TextView view7;
        TextView view8;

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
        }

        /**
         * Only entries 0 to 7 are shown; any entry past index 7 matches no case and is dropped.
         * All eight slots are hidden first, so a slot with no entry shows nothing of the item the
         * row showed before.
         */
        public void setData(String dataString) {

            // An empty list shows no slot.
            ArrayList<String> list = StringUtil.getArraylist(dataString);
            // Resetting every slot before filling makes the result depend only on the current
            // list, not on what a recycled row showed.
            for (TextView view : new TextView[]{view1, view2, view3, view4, view5, view6, view7, view8}) {
                view.setVisibility(View.GONE);
            }
            // Entry i goes to slot i + 1. For a list of three entries, view1 to view3 show them
            // and view4 to view8 stay hidden from the reset above.
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        view1.setText(list.get(i));
                        view1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        view2.setText(list.get(i));
                        view2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        view3.setText(list.get(i));
                        view3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view4.setText(list.get(i));
                        view4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        view5.setText(list.get(i));
                        view5.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        view6.setText(list.get(i));
                        view6.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        view7.setText(list.get(i));
                        view7.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        view8.setText(list.get(i));
                        view8.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }
}
