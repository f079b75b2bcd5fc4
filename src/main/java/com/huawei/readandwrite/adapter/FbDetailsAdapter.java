/*
 * Binds a feedback conversation into chat-style rows of the item_feedback_destails layout. Each
 * message shows its publish time only when it differs enough from the message above, and shows its
 * text and avatar in one of two view pairs chosen by its role. The adapter keeps the same list it
 * passes to BaseQuickAdapter, so the holder can read the previous message by adapter position.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.feedback.FbDetailsinfo;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.GlideUtils;

import java.util.List;

public class FbDetailsAdapter extends BaseQuickAdapter<FbDetailsinfo, FbDetailsAdapter.ViewHolder> {
    Context mContext;
    List<FbDetailsinfo> dataList;

    public FbDetailsAdapter(List<FbDetailsinfo> data, Context context) {
        super(R.layout.item_feedback_destails, data);
        dataList = data;
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, FbDetailsinfo item) {
        helper.setDate(item);
    }

    class ViewHolder extends BaseViewHolder {
        TextView content0;
        TextView content1;
        TextView time;
        ImageView image_role0;
        ImageView image_role1;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.fb_time);
            content0 = view.findViewById(R.id.fb_content0);
            content1 = view.findViewById(R.id.fb_content1);
            image_role0 = view.findViewById(R.id.image_role0);
            image_role1 = view.findViewById(R.id.image_role1);
        }

        public void setDate(FbDetailsinfo testInfo) {

            // Only the displayed text swaps dashes for slashes; the comparison below still uses
            // the raw publish times.
            String publishTime = testInfo.getPublishTime().replace("-", "/");
            time.setText(publishTime);
            int pos = getAdapterPosition();
            LogUtil.i("pos" + pos);
            // Row 0 has no previous message and always shows its time; later rows show it only
            // when DateUtils.compareTime returns true for this row's and the previous row's
            // publish time.
            if (pos > 0) {
                if (DateUtils.compareTime(testInfo.getPublishTime(), dataList.get(pos - 1).getPublishTime())) {
                    time.setVisibility(View.VISIBLE);
                } else {
                    time.setVisibility(View.GONE);
                }
            } else {
                time.setVisibility(View.VISIBLE);
            }

            // Role 0 uses the content0/image_role0 pair and every other role the
            // content1/image_role1 pair; the other pair is set GONE on every bind, so a recycled
            // row never shows both.
            if (testInfo.getRole() == 0) {
                image_role1.setVisibility(View.GONE);
                content1.setVisibility(View.GONE);
                image_role0.setVisibility(View.VISIBLE);
                content0.setVisibility(View.VISIBLE);
                content0.setText(testInfo.getContent());

            } else {
                image_role0.setVisibility(View.GONE);
                content0.setVisibility(View.GONE);
                image_role1.setVisibility(View.VISIBLE);
                content1.setVisibility(View.VISIBLE);
                content1.setText(testInfo.getContent());
                // The user's photo goes into image_role1 only for a non-student account with a
                // non-empty image; otherwise the view keeps whatever image it already holds.
                if (!CacheUserInfo.getInstance().isStudentAccount() && !TextUtils.isEmpty(CacheUserInfo.getInstance().getUserInfo().getImage())) {
                    GlideUtils.glidePhoto(mContext, CacheUserInfo.getInstance().getUserInfo().getImage(), image_role1);
                }
            }
        }

    }
}
