/*
 * Shows a student's assessment report. The report id, paper id and task type arrive as Intent
 * extras written by startPresentationResultActivity, and init reads them before asking
 * MainManager.getReportdetail for the record. On success the record fills, in turn, the student
 * header, the choice between the questionnaire block and the report view, the questionnaire chart,
 * a bar chart of test abilities and six optional text sections. The two chart builders share the
 * labels and totalScoreList fields and clear them as they start. The questionnaire button opens
 * the questionnaire for the parsed report id and closes this screen.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.MainManager;
import com.huawei.readandwrite.model.report.QuestionAbilities;
import com.huawei.readandwrite.model.report.RecordInfo;
import com.huawei.readandwrite.model.report.TestAbilities;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.test_subject.QusetionnaireActivity;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.TimeUtil;
import com.huawei.readandwrite.view.BarChartView;
import com.huawei.readandwrite.view.MyChartView;

import java.util.LinkedList;
import java.util.List;

public class PresentationResultActivity extends BaseActivity {

    /**
     * Report id as a decimal string from the Intent; initIntent parses it into taskId.
     */
    String reportId = "";
    String paperid = "";
    int questionnairePaperId;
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

    @BindView(R.id.bar_chart)
    BarChartView barChartView;

    @BindView(R.id.chart_view)
    MyChartView chart01View;

    @BindView(R.id.layout_report)
    RelativeLayout barLayout;

    @BindView(R.id.layout_parent_question)
    LinearLayout parentLayout;
    @BindView(R.id.reportView)
    RelativeLayout reportView;

    @BindView(R.id.layout_result)
    LinearLayout resultLayout;
    @BindView(R.id.txt_result)
    TextView txtResult;

    @BindView(R.id.layout_suggest)
    LinearLayout suggestLayout;
    @BindView(R.id.txt_suggest)
    TextView txtSuggest;

    @BindView(R.id.layout_itemResult)
    LinearLayout layoutItemResult;
    @BindView(R.id.txt_itemResult)
    TextView txtItemResult;

    @BindView(R.id.layout_itemSuggest)
    LinearLayout layoutItemSuggest;
    @BindView(R.id.txt_itemSuggest)
    TextView txtItemSuggest;

    @BindView(R.id.layout_improvementSuggest)
    LinearLayout layoutImproveSuggest;
    @BindView(R.id.txt_improvementSuggest)
    TextView txtImproveSuggest;

    @BindView(R.id.layout_problems)
    LinearLayout layoutProblems;
    @BindView(R.id.txt_problems)
    TextView txtProblems;

    /**
     * Shared by setChartUi and setBarChartView; each clears it before filling it with ability
     * names.
     */
    private List<String> labels=new LinkedList<>();

    /**
     * Score series for the charts; setChartUi appends one value per ability to each of these,
     * alongside that ability's label.
     */
    LinkedList<Double> totalScoreList =new LinkedList<>();
    LinkedList<Double> maxScorelist =new LinkedList<>();
    LinkedList<Double> warnList =new LinkedList<>();
    LinkedList<Double> avgList =new LinkedList<>();
    LinkedList<Double> fineList =new LinkedList<>();
    /**
     * Report id parsed to int; shown on the ID line and passed to the questionnaire screen.
     */
    private int taskId;
    private int taskType;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_presentation;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        // initIntent runs first because requestData sends reportId.
        initIntent();
        requestData();
    }

    private void requestData(){
        MainManager.getReportdetail(reportId, new HttpRequestCallback<RecordInfo>() {
            @Override
            public void onSuccess(RecordInfo data) {
                LogUtil.e("报告详情data:" + data.getSuggest());
                LogUtil.e("报告详情QuestionnairePaperId:" + data.getStudentInfo().getQuestionnairePaperId());
                // The order matters for the shared labels and totalScoreList fields: setChartUi
                // fills them for the questionnaire chart, then setBarChartView clears and refills
                // them for the bar chart.
                setStudentinfo(data.getStudentInfo());
                setReportVisible(data.isTestQuestionnaire());
                setChartUi(data.getQuestionnaireReports(),data.getWjWarnRange(),data.getWjAvgRange(),data.getWjFineRange());
                setBarChartView(data.getTestAbilities(),data.getWarnRange(),data.getAvgRange(),data.getFineRange());
                setSuggest(data.getResult(),data.getSuggest(),data.getItemResult(),data.getItemSuggest(),data.getProblems(),data.getImprovementSuggest());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e("throwable:" + throwable.toString());
            }
        });
    }
    /**
     * 是否显示报告以及问卷
     */
    private void setReportVisible(boolean isVisible) {
        // When the record's isTestQuestionnaire flag is true, the parent questionnaire block is
        // hidden and the report view is shown; false reverses both.
        if (isVisible){
            parentLayout.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }else {
            parentLayout.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the six sections is hidden when its text is null or empty, as TextUtils.isEmpty
     * counts both, and is filled with the text otherwise; nothing here makes a hidden section
     * visible again.
     */
    private void setSuggest( String result,String suggest,String itemResult,String itemSuggest,String problems,String improvementSuggest){
        if (TextUtils.isEmpty(result)){
            resultLayout.setVisibility(View.GONE);
        }else {
            txtResult.setText(result);
        }
        if (TextUtils.isEmpty(suggest)){
            suggestLayout.setVisibility(View.GONE);
        }else {
            txtSuggest.setText(suggest);
        }
        if (TextUtils.isEmpty(itemResult)){
            layoutItemResult.setVisibility(View.GONE);
        }else {
            txtItemResult.setText(itemResult);
        }
        if (TextUtils.isEmpty(itemSuggest)){
            layoutItemSuggest.setVisibility(View.GONE);
        }else {
            txtItemSuggest.setText(itemSuggest);
        }
        if (TextUtils.isEmpty(problems)){
            layoutProblems.setVisibility(View.GONE);
        }else {
            txtProblems.setText(problems);
        }
        if (TextUtils.isEmpty(improvementSuggest)){
            layoutImproveSuggest.setVisibility(View.GONE);
        }else {
            txtImproveSuggest.setText(improvementSuggest);
        }
    }
    private void initIntent() {
        reportId = getIntent().getStringExtra("report_id_key");
        paperid = getIntent().getStringExtra("paper_id_key");
        taskType = getIntent().getIntExtra("taskType_key",0);
        // startPresentationResultActivity writes the id as "" + int, so it parses back exactly: 42
        // travels as "42". A missing or non-numeric extra would make Integer.valueOf throw.
        taskId = Integer.valueOf(reportId);
        LogUtil.e("  taskId: " + taskId);
    }
    /**
     * 问卷
     */
    private void setChartUi( List<QuestionAbilities> questionAbilities,double wjWarnRange,double wjAvgRange,double wjFineRange) {
        // Clears the label, score and maximum series. Each ability then adds its label, its score,
        // one entry to each threshold series and 100 as its maximum.
        labels.clear();
        totalScoreList.clear();
        maxScorelist.clear();
        for (QuestionAbilities info : questionAbilities){

            labels.add(info.getAbilityName());
            // A zero percentage is plotted as 5 instead of 0: an ability at 0 gets 5, while one at
            // 73 keeps 73.
            if (info.getAbilityPercentage() == 0){
                totalScoreList.add(Double.valueOf(5));
            }else {
                totalScoreList.add(Double.valueOf(info.getAbilityPercentage()));
            }
            warnList.add(Double.valueOf(wjWarnRange));
            avgList.add(Double.valueOf(wjAvgRange));
            fineList.add(Double.valueOf(wjFineRange));
            maxScorelist.add(Double.valueOf(100));
        }
        // Resources.getColor with a theme argument needs API 23 or later.
        chart01View.setLabelTextColor(getResources().getColor(R.color.graye4, null));
        chart01View.setData( labels,totalScoreList, maxScorelist,warnList,avgList,fineList);
        chart01View.refreshChart();
    }

    /**
     * 测试
     */
    private void setBarChartView(List<TestAbilities> testAbilities,double warnRange,double avgRange,double fineRange){
        // Reuses the shared labels and totalScoreList, clearing what setChartUi put there; the bar
        // chart gets the thresholds as single values rather than per-label series.
        labels.clear();
        totalScoreList.clear();
        for(TestAbilities info : testAbilities){

            labels.add(info.getName());
            // Same substitution as the questionnaire chart: 0 becomes 5, and other values pass
            // through unchanged.
            if (info.getAbilityPercentage() == 0){
                totalScoreList.add(Double.valueOf(5));
            }else {
                totalScoreList.add(Double.valueOf(info.getAbilityPercentage()));
            }
        }

        barChartView.setData(labels,totalScoreList, warnRange,avgRange,fineRange);
        barChartView.refreshChart();
    }
    private void setStudentinfo(StudentInfo info) {
        questionnairePaperId = info.getQuestionnairePaperId();
        // Each header line formats a string resource with one value; the ID line shows taskId, the
        // number parsed from the report id extra.
        tv_id.setText(String.format(getString(R.string.presentation_id_text), "" + taskId));
        tv_name.setText(String.format(getString(R.string.presentation_name_text), info.getName()));
        tv_sex.setText(String.format(getString(R.string.presentation_sex_text), info.getGender()));
        // A null or empty parent phone uses a separate resource instead of formatting one.
        if (TextUtils.isEmpty(info.getParentPhone())){
            tv_phone.setText(getString(R.string.presentation_phone_text_empty));
        }else {
            tv_phone.setText(String.format(getString(R.string.presentation_phone_text), info.getParentPhone()));
        }
        tv_address.setText(String.format(getString(R.string.presentation_address_text), info.getCity()));
        // The age comes from the birthday through TimeUtil.BirthdayToAge and is turned into text
        // by concatenation.
        tv_age.setText(String.format(getString(R.string.presentation_age_text), "" + TimeUtil.BirthdayToAge(info.getBirthday())));
    }


    @OnClick({R.id.iv_back, R.id.btn_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the questionnaire for taskId and finishes this report, so leaving the
            // questionnaire does not come back to this screen.
            case R.id.btn_question:
                LogUtil.i("去做问卷");
                QusetionnaireActivity.startQusetionnaireActivity(this,taskId);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both ids are stored as decimal strings, and taskType as an int, under the keys initIntent
     * reads. The application context only names the target class, while the caller's context
     * starts it.
     */
    public static void startPresentationResultActivity(Context context, int reportId,int paperId ,int taskType) {
        Intent intent = new Intent(context.getApplicationContext(), PresentationResultActivity.class);
        intent.putExtra("report_id_key", "" +reportId);
        intent.putExtra("paper_id_key", "" + paperId);
        intent.putExtra("taskType_key", taskType);
        context.startActivity(intent);
    }

}
