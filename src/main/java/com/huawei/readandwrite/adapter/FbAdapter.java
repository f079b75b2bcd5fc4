/*
 * Binds feedback records into rows of the item_fblist layout; BaseQuickAdapter creates the inner
 * ViewHolder and calls convert per position, which hands the record to the holder to fill title, a
 * short time and an optional reply line.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.feedback.Fbinfo;

import java.util.List;

public class FbAdapter extends BaseQuickAdapter<Fbinfo, FbAdapter.ViewHolder> {
    Context mContext;

    public FbAdapter(List<Fbinfo> data, Context context) {
        super(R.layout.item_fblist, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, Fbinfo item) {
        helper.setDate(item);
    }

    class ViewHolder extends BaseViewHolder {
        TextView title;
        TextView text;
        TextView time;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.fb_time);
            title = view.findViewById(R.id.fb_title);
            text = view.findViewById(R.id.fb_text);
        }

        private void setDate(Fbinfo testInfo) {
            title.setText(testInfo.getContent());
            // Only the first ten characters of the modify time are shown, so the value must be at
            // least ten characters long.
            time.setText(testInfo.getModifyTime().substring(0,10));
            // A null or empty reply hides the view with GONE so it takes no space; a present reply
            // sets it VISIBLE again, which a recycled row needs if it was hidden before.
            if (TextUtils.isEmpty(testInfo.getFeedback())){
                text.setVisibility(View.GONE);
            }else{
                text.setVisibility(View.VISIBLE);
                text.setText(testInfo.getFeedback());
            }
        }

    }
}
