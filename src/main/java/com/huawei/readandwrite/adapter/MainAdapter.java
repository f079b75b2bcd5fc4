/*
 * Binds test modules into cards of the item_test_new layout: background and logo images loaded
 * through GlideUtils, plus title, description and three formatted lines for age range, number of
 * testers and test time. For module ids 2, 3 and 4 each load is also given a fixed local image
 * resource; every other id loads by URL alone.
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
import com.huawei.readandwrite.model.projects.ModulesInfo;
import com.huawei.readandwrite.utils.GlideUtils;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<ModulesInfo, MainAdapter.ViewHolder> {
    private Context context;

    public MainAdapter(List<ModulesInfo> data, Context context) {
        super(R.layout.item_test_new, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, ModulesInfo item) {
        helper.setDate(item);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView iv_bg_image;
        ImageView img_title;
        TextView txtTitle;
        TextView txtIntroduction;
        TextView txtAge;
        TextView txtPeople;
        TextView txtTime;

        public ViewHolder(View view) {
            super(view);
            iv_bg_image           = view.findViewById(R.id.iv_bg_image);
            img_title             = view.findViewById(R.id.img_title);
            txtTitle              = view.findViewById(R.id.txt_title);
            txtIntroduction       = view.findViewById(R.id.txt_introduction);
            txtAge                = view.findViewById(R.id.txt_age);
            txtPeople             = view.findViewById(R.id.txt_people);
            txtTime               = view.findViewById(R.id.txt_time);
        }

        public void setDate(ModulesInfo testInfo) {
            // A null module leaves the row as it was.
            if (testInfo != null) {

                LogUtil.e(" ----" + testInfo.getId() + testInfo.getModuleName());
                // The id picks a matching pair of local images; for id 3 both loads get the blue
                // background and blue title resources, and ids outside 2 to 4 use the overload
                // without a resource.
                switch (testInfo.getId()) {
                    case 2:
                        GlideUtils.glideUrlToImage(context, iv_bg_image, testInfo.getBackground(), R.mipmap.main_red_bg);
                        GlideUtils.glideUrlToImage(context, img_title, testInfo.getLogo(), R.mipmap.main_red_image);
                        break;
                    case 3:
                        GlideUtils.glideUrlToImage(context, iv_bg_image, testInfo.getBackground(), R.mipmap.main_blue_bg);
                        GlideUtils.glideUrlToImage(context, img_title, testInfo.getLogo(), R.mipmap.main_blue_image);
                        break;
                    case 4:
                        GlideUtils.glideUrlToImage(context, iv_bg_image, testInfo.getBackground(), R.mipmap.main_purple_bg);
                        GlideUtils.glideUrlToImage(context, img_title, testInfo.getLogo(), R.mipmap.main_purple_image);
                        break;
                    default:
                        GlideUtils.glideUrlToImage(context, iv_bg_image, testInfo.getBackground());
                        GlideUtils.glideUrlToImage(context, img_title, testInfo.getLogo());
                        break;
                }

                txtTitle.setText(testInfo.getModuleName());
                txtIntroduction.setText(testInfo.getDescription());
                // An empty or null range or time is replaced by the no_test string before being
                // formatted into the age and test_time templates.
                txtAge.setText(String.format(context.getString(R.string.age), TextUtils.isEmpty(testInfo.getTestRange()) ? context.getString(R.string.no_test) : testInfo.getTestRange()));
                // The test count is turned into text by concatenation, so a count of 0 shows as
                // "0" rather than being replaced.
                txtPeople.setText(String.format(context.getString(R.string.people), testInfo.getTestNum() + ""));
                txtTime.setText(String.format(context.getString(R.string.test_time), TextUtils.isEmpty(testInfo.getTestTime()) ? context.getString(R.string.no_test) : testInfo.getTestTime()));
            }
        }
    }
}
