/*
 * Lists the sub-test results of a report, one name and percentage per row. convert passes each
 * SubTestReport to the holder's setDate, which stripes the row background by position and shows
 * the item name with a colon, followed by the norm percentage.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.report.SubTestReport;

import java.util.List;

/**
 * @description: 测评报告列表adapter
 */
public class ReportAdapter extends BaseQuickAdapter<SubTestReport, ReportAdapter.ViewHolder> {
    private Context context;

    public ReportAdapter(List<SubTestReport> data, Context context) {
        super(R.layout.item_report, data);
        this.context = context;
    }

    @Override

    protected void convert(ViewHolder helper, SubTestReport item) {


        helper.setDate(item);

    }

    class ViewHolder extends BaseViewHolder {
        LinearLayout report_layot;
        TextView report_name;
        TextView report_score;

        public ViewHolder(View view) {
            super(view);
            report_layot = view.findViewById(R.id.report_layot);
            report_name = view.findViewById(R.id.report_name);
            report_score = view.findViewById(R.id.report_score);
        }


        public void setDate(SubTestReport testInfo) {
            // A null item leaves the row's views as they were.
            if (testInfo != null) {
                LogUtil.e(" ----" + testInfo.getId() + testInfo.getItemName());
                //设置颜色
                if (getAdapterPosition() % 2 == 1) {
                    // Odd positions get the tint and even ones get white: row 0 is white, row 1
                    // tinted, row 2 white. The position is read at bind time, so a row changes
                    // stripe only when it is rebound.
                    report_layot.setBackgroundResource(R.color.color_e7f7f8);
                } else {
                    report_layot.setBackgroundResource(R.color.white);
                }
                report_name.setText(testInfo.getItemName() + ":");
                // A report with no norm entity shows "0%". A norm percentage of 85 shows "85%".
                if (testInfo.getNormEntity() != null) {
                    report_score.setText(testInfo.getNormEntity().getNormPercentage() + "%");
                } else {
                    report_score.setText("0%");
                }
            }

        }
    }
}
