/*
 * Lists assessment reports as cards. convert passes each ReportEntity to the holder's setData,
 * which builds the title from the student's name, formats the modify time through DateUtils, and
 * picks the two images and the period label from the task type. For a teacher account with student
 * info hidden, the first character of the name is replaced by an asterisk. Student accounts, and
 * teachers with the info shown, see the full name.
 */
package com.huawei.readandwrite.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.report.ReportEntity;
import com.huawei.readandwrite.utils.DateUtils;

import java.util.List;

/**
 * @description: 汇报展示内容adapter
 */
public class PresentationAdapter extends BaseQuickAdapter<ReportEntity, PresentationAdapter.ViewHolder> {

    /**
     * Read only to look up the period label strings for each card.
     */
    private Context context;

    public PresentationAdapter(Context context, @Nullable List<ReportEntity> data) {
        super(R.layout.adpter_presentation, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, ReportEntity item) {
        LogUtil.i("covert");
        helper.setData(item);
    }

    class ViewHolder extends BaseViewHolder {

        ImageView imageView2;
        ImageView imageLogo;
        TextView tv_title;
        TextView tv_period_name;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView2 = itemView.findViewById(R.id.img_imageView2);
            imageLogo = itemView.findViewById(R.id.img_logo);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_period_name = itemView.findViewById(R.id.tv_period_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        @SuppressLint("SetTextI18n")
        public void setData(ReportEntity entity) {
            // An entity with no student info leaves every view in the row as it was. When the name
            // is masked, getName must not return null, because length is called on it.
            if (entity.getStudentInfo() != null) {
                if (CacheUserInfo.getInstance().isTeacherAccount()) {
                    // 显示姓名信息
                    if (CacheUserInfo.getInstance().isStudInfoVisible()) {
                        tv_title.setText(entity.getStudentInfo().getName() + "的能力测评报告");
                    } else {
                        // 隐藏学生信息
                        if (entity.getStudentInfo().getName().length() > 1) {
                            // For the name "ABC" the title starts with "*BC". A name of one
                            // character, or an empty one, becomes the asterisk alone.
                            tv_title.setText("*" + entity.getStudentInfo().getName().substring(1,
                                    entity.getStudentInfo().getName().length())
                                    + "的能力测评报告");
                        } else {
                            tv_title.setText("*" + "的能力测评报告");
                        }
                    }
                } else {
                    tv_title.setText(entity.getStudentInfo().getName() + "的能力测评报告");
                }
                tv_time.setText(DateUtils.YMDHMS2YMDHM(entity.getModifyTime()));
                // Task type 1 gets the first image pair and test_text9. Any other value, including
                // 0, gets the second pair and test_text10.
                if (entity.getTaskType() == 1) {
                    imageView2.setImageResource(R.mipmap.prosentation_image2);
                    imageLogo.setImageResource(R.mipmap.img_logo1);
                    tv_period_name.setText(context.getResources().getString(R.string.test_text9));
                } else {
                    imageView2.setImageResource(R.mipmap.prosentation_image4);
                    imageLogo.setImageResource(R.mipmap.img_logo2);
                    tv_period_name.setText(context.getResources().getString(R.string.test_text10));
                }
            }
        }
    }
}
