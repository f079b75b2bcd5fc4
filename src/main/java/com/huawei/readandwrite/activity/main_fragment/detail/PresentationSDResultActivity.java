/*
 * Shows one student's test report: student details in text views, ability percentages on a radar
 * chart and per-subtest entries in a list. init reads the report id, paper id and task type from
 * the launching intent, sets up the list, then asks MainManager for the report. The success
 * callback fills the student fields, the chart and the list, in that order. The chart and list
 * buffers are fields that are cleared before being refilled, so a repeated response replaces the
 * data rather than appending to it. The static starter packs the ids as strings under the same
 * keys initIntent reads.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.ReportAdapter;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.MainManager;
import com.huawei.readandwrite.model.report.RecordInfo;
import com.huawei.readandwrite.model.report.SubTestReport;
import com.huawei.readandwrite.model.report.TestAbilities;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.TimeUtil;
import com.huawei.readandwrite.view.RadarView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PresentationSDResultActivity extends BaseActivity {

    /**
     * Filled from the intent as text; it is both the request key and the number shown in the id
     * line.
     */
    String reportId = "";
    String paperid = "";
    /**
     * Read from the intent with a default of 0 and only logged here.
     */
    private int taskType;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.chart_view)
    RadarView chart01View;
    @BindView(R.id.reportView)
    RelativeLayout reportView;
    @BindView(R.id.recycler_roport)
    RecyclerView recyclerView;
    /**
     * Created in initRecy around reportList; setRecordUi refills that list in place and then
     * notifies this adapter.
     */
    ReportAdapter myAdapter;
    private List<SubTestReport> reportList = new ArrayList<>();
    /**
     * labels, totalScoreList and maxScorelist are parallel lists: entry i of each describes one
     * ability axis of the radar chart.
     */
    private List<String> labels = new LinkedList<String>();
    LinkedList<Double> totalScoreList = new LinkedList<Double>();
    LinkedList<Double> maxScorelist = new LinkedList<Double>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sd_presentation;
    }

    @Override
    protected void init() {

        // Order matters: reportId must be read before the request is sent, and the adapter must
        // exist before a response calls notifyDataSetChanged on it.
        initIntent();
        initRecy();
        requestData();
        StatusBarHelper.statusBarDarkMode(this);
    }

    private void requestData() {
        MainManager.getReportdetail(reportId, new HttpRequestCallback<RecordInfo>() {
            @Override
            public void onSuccess(RecordInfo data) {
                LogUtil.e("报告详情data:");
                // Student text comes first, then the chart, then the list; each setter rebuilds
                // only its own views.
                setStudentinfo(data.getStudentInfo());
                setChartUi(data.getTestAbilities());
                setRecordUi(data.getSubTestReports());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Besides the base callback's handling, only a log line is written; the views are
                // left as they are.
                LogUtil.e("throwable:"+throwable.toString());
            }
        });
    }

    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Vertical, so each sub-test report becomes one row, from top to bottom.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        myAdapter = new ReportAdapter(reportList,this);
        recyclerView.setAdapter(myAdapter);

    }


    private void initIntent() {
        reportId = getIntent().getStringExtra("report_id_key");
        paperid = getIntent().getStringExtra("paper_id_key");
        taskType = getIntent().getIntExtra("taskType_key", 0);
        LogUtil.i("taskType: "+taskType);
    }

    private void setRecordUi(List<SubTestReport> subTestReports) {
        LogUtil.e( " subTestReports" + subTestReports.size());
        // Clearing and then adding keeps the same list object the adapter was built with, so the
        // notify below shows exactly the new reports.
        reportList.clear();
        reportList.addAll(subTestReports);
        myAdapter.notifyDataSetChanged();


    }

    private void setChartUi(List<TestAbilities> testAbilities) {
        labels.clear();
        totalScoreList.clear();
        maxScorelist.clear();

        // For ability A at 0 percent and B at 72, the lists become labels [A, B], values [5, 72]
        // and maxima [100, 100].
        for (TestAbilities info : testAbilities) {
            labels.add(info.getName());
            // A zero percentage is plotted as 5 rather than 0; any other value is drawn as given,
            // against a fixed maximum of 100.
            if(info.getAbilityPercentage()==0){
                totalScoreList.add(5d);
            }else{
                totalScoreList.add(info.getAbilityPercentage());

            }
            maxScorelist.add(100d);
        }
        // setData hands over the three lists, and refreshChart then redraws the chart with them.
        chart01View.setData(labels, totalScoreList, maxScorelist);
        chart01View.refreshChart();
    }

    private void setStudentinfo(StudentInfo info) {
        // Each line fills a localized template with one value; the id line uses the report id from
        // the intent, not a field of the student.
        tv_id.setText(String.format(getString(R.string.presentation_id_text),reportId));
        tv_name.setText(String.format(getString(R.string.presentation_name_text),info.getName()));
        tv_sex.setText(String.format(getString(R.string.presentation_sex_text),info.getGender()));
        // An empty or null parent phone uses a separate text with no placeholder instead of
        // formatting an empty value.
        if(TextUtils.isEmpty(info.getParentPhone())) {
            tv_phone.setText(getString(R.string.presentation_phone_text_empty));
        }else{
            tv_phone.setText(String.format(getString(R.string.presentation_phone_text),info.getParentPhone()));

        }
        tv_address.setText(String.format(getString(R.string.presentation_address_text),info.getCity()));
        // The age is computed from the birthday by TimeUtil and turned into text to fill a string
        // placeholder.
        tv_age.setText(String.format(getString(R.string.presentation_age_text), TimeUtil.BirthdayToAge(info.getBirthday())+""));
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this method, so any other id falls to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 跳转学生报告
     *
     * @param context context
     */

    public static void startPresentationSDResultActivity(Context context, int reportId, int paperId, int taskType) {
        Intent intent = new Intent(context.getApplicationContext(), PresentationSDResultActivity.class);
        // The ints are appended to an empty string so initIntent can read them with
        // getStringExtra; taskType stays an int and is read with getIntExtra.
        intent.putExtra("report_id_key", reportId+"");
        intent.putExtra("paper_id_key", paperId+"");
        intent.putExtra("taskType_key", taskType);
        context.startActivity(intent);

    }

}
