/*
 * Shows each list item as a row of up to eight colour swatches. Each item is one string that
 * StringUtil.getArraylist turns into a list of colour values, and the holder maps entry i to
 * swatch view(i+1).
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionsColorAdapter extends BaseQuickAdapter<String, OptionsColorAdapter.ViewHolder> {
    Context mContext;

    public OptionsColorAdapter(List<String> data, Context context) {
        super(R.layout.item_option_color, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.setDate(item);
    }

    /**
     * Holds the eight swatch views of item_option_color, looked up once per created holder so each
     * bind only changes colour and visibility.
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

        public void setDate(String content) {


            // Only the first eight entries are drawn, because the switch has no case beyond 7 and
            // later entries fall through without effect. All eight swatches are hidden first, so a
            // recycled row shows none of the colours of the item it showed before.
            ArrayList<String> list = StringUtil.getArraylist(content);
            for (TextView view : new TextView[]{view1, view2, view3, view4, view5, view6, view7, view8}) {
                view.setVisibility(View.GONE);
            }
            // Visibility is the only reset, but a swatch is made visible only right after its
            // background is set, so an old colour never appears on a shown swatch.
            for (int i = 0; i < list.size(); i++) {
                // Each entry is test-parsed first. The first value Color.parseColor rejects ends
                // the whole row: swatches for earlier entries are already drawn and later ones
                // stay hidden.
                try {
                    // For the entries "#FF0000", "xyz", "#00FF00", view1 turns red, "xyz" is
                    // rejected and the method returns, and view2 and view3 stay hidden. Any
                    // exception type counts as a rejection here.
                    Color.parseColor(list.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("tag--颜色类型转换失败");
                    return;
                }
                // Each accepted value is parsed a second time to set the background; index 3, for
                // example, goes to view4.
                switch (i) {
                    case 0:
                        view1.setBackgroundColor(Color.parseColor(list.get(i)));
                        view1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        view2.setBackgroundColor(Color.parseColor(list.get(i)));
                        view2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        view3.setBackgroundColor(Color.parseColor(list.get(i)));
                        view3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view4.setBackgroundColor(Color.parseColor(list.get(i)));
                        view4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        view5.setBackgroundColor(Color.parseColor(list.get(i)));
                        view5.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        view6.setBackgroundColor(Color.parseColor(list.get(i)));
                        view6.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        view7.setBackgroundColor(Color.parseColor(list.get(i)));
                        view7.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        view8.setBackgroundColor(Color.parseColor(list.get(i)));
                        view8.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

    }
}
