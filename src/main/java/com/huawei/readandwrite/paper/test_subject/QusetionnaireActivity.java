/*
 * Loads a paper for the task id passed in the intent, takes its question list from the first
 * subject group of a sub-paper, and shows it eight questions per page in a RecyclerView. The
 * shared paging state (page, pageMax) and wenjuanList drive loadcontent, which swaps the adapter
 * and decides which of the previous, next and commit controls are visible. Moving forward requires
 * every question on the current page to be answered. Committing first runs checkpage to refresh
 * isAllAnswer and chooselast, then checklast chooses between a warning toast, a confirmation
 * dialog and an immediate upload. A successful upload closes the screen.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.QuestionItemAdapter;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.model.paper.WenjuanAnswerRequest;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.SubjectData;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_Wenjuan;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 问卷调查界面
 */
public class QusetionnaireActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.questionnaire_bottom)
    RelativeLayout mPagerBottom;
    @BindView(R.id.question_relate)
    RelativeLayout mPagerRelate;
    @BindView(R.id.pager_left)
    LinearLayout mPagerLeft;
    @BindView(R.id.pager_right)
    LinearLayout mPagerRight;
    @BindView(R.id.pager_num)
    TextView mPagerNum;
    @BindView(R.id.questionnaire_title)
    TextView mQuestionTitle;
    @BindView(R.id.questionnaire_tv)
    TextView mQuestionTv;
    @BindView(R.id.questionnaire_commit)
    TextView mQuestionCommit;
    @BindView(R.id.questionnaire_lv)
    RecyclerView mListview;
    /**
     * Rebuilt on every page change by loadcontent and holds only the current page's slice of
     * wenjuanList.
     */
    private QuestionItemAdapter adapter;

    //分页
    private int page = 1;
    /**
     * Questions per page, and the stride for every subList offset: page 2 starts at index 8 and
     * page 3 at index 16.
     */
    private int pageSize = 8;
    /**
     * Ceiling of wenjuanList.size() / pageSize, set once the paper arrives. With 20 questions it
     * is (20 + 7) / 8 = 3.
     */
    private int pageMax = 1; //分页数
    /**
     * Recomputed by checkpage before each commit, and read by checklast to decide whether to
     * upload.
     */
    boolean isAllAnswer = true; //是否勾选完成，用于按钮的显示
    /**
     * Count of questions whose chooseItem contains "5", rebuilt by checkpage. checklast asks for
     * confirmation when it exceeds 6.
     */
    int chooselast=0;
    /**
     * Read from the intent extra "taskId" in init and sent again with the answers. A value of 0
     * switches the screen to its empty view.
     */
    private int taskId =0;
    /**
     * Full question list of the paper, assigned in the load callback. Paging, page checks and the
     * upload all read it, so it is unset until the request succeeds.
     */
    List<Subject_Wenjuan.SubjectEntitiesBean> wenjuanList;
    /**
     * Id of the loaded paper, saved in onSuccess and uploaded with the answers.
     */
    int paperId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qusetionnaire;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        taskId = getIntent().getIntExtra("taskId", 0);
        LogUtil.i("tag:调查问卷的taskId=:" + taskId);
        ConstraintLayout emptylayout=findViewById(R.id.view_empty_new);
        // With no task id the empty view replaces the questionnaire area. The layout manager is
        // still set and the request below is still sent with taskId 0.
        if (taskId==0){
            emptylayout.setVisibility(View.VISIBLE);
            mPagerRelate.setVisibility(View.GONE);
            ImageView iv = findViewById(R.id.iv_empty);
            TextView tv = findViewById(R.id.tv_empty);
            tv.setText(R.string.questionnaire_empty);
            iv.setImageResource(R.mipmap.empty_presentation_image);
        }else{
            emptylayout.setVisibility(View.GONE);
            mPagerRelate.setVisibility(View.VISIBLE);
        }
        txtTitle.setText(getString(R.string.questionnaire_title));
        //设置布局管理
        RecyclerView.LayoutManager layoutMa = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutMa).setOrientation(LinearLayoutManager.VERTICAL);
        mListview.setLayoutManager(layoutMa);
        // Paging only starts once this asynchronous request returns, since wenjuanList is unset
        // until then.
        startTestWenjuan();
    }

    @OnClick({R.id.iv_back, R.id.pager_left, R.id.pager_right, R.id.questionnaire_commit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                QusetionnaireActivity.this.finish();
                break;
            case R.id.pager_left:
                // Stops at the first page, so page never drops below 1.
                if (page > 1) {
                    page--;
                    loadcontent(page);
                }
                break;
            case R.id.pager_right:
                // Taps on the last page do nothing here. loadcontent also hides the next arrow on
                // that page.
                if (page < pageMax) {
                    //检查当前页如果没有全部选择，则提示。
                   if( checkCurrentPage()){
                       page++;
                       loadcontent(page);
                   }else{
                       ToastUtils.showToast("当前页还有题目没有回答");
                   }
                }
                break;
            case R.id.questionnaire_commit:
                // checkpage must run first, because checklast only reads the isAllAnswer and
                // chooselast values it refreshes.
                checkpage();
                checklast();
                break;
            default:
                break;
        }
    }

    /**
     * Scans only the current page's slice for an unanswered question, marked by "-1" in
     * chooseItem. It is called only while page < pageMax, so pageSize * page stays within the
     * list: with 20 questions and page 2 the slice is indices 8 to 15.
     */
    private boolean checkCurrentPage() {
        LogUtil.i("tag:当前检测页："+page);
        for (int i=0;i<wenjuanList.subList(pageSize * (page - 1), pageSize * page).size();i++){
            Subject_Wenjuan.SubjectEntitiesBean questionBean= wenjuanList.subList(pageSize * (page - 1), pageSize * page).get(i);
            if (questionBean.getChooseItem().contains("-1")){
                return false;
            }
        }
            return true;
    }

    /* ****
     检查全部选择结果，用于按钮的显示
     */
    public void checkpage(){
        // Both results are reset so that answers changed since the last commit are counted afresh.
        isAllAnswer=true;
        chooselast=0;
        for(int i=0;i<wenjuanList.size();i++){
            Subject_Wenjuan.SubjectEntitiesBean questionBean= wenjuanList.get(i);
            String chooseItem=questionBean.getChooseItem();
            if (chooseItem.contains("-1")){
                isAllAnswer=false;
            }
            // Matched as a substring of the chooseItem string, so any answer string containing the
            // character 5 is counted.
            if (chooseItem.contains("5")){
                chooselast++;
            }
        }
        // Disabling affects only later taps; the tap that called this still goes on to checklast.
        if (isAllAnswer){
            mQuestionCommit.setEnabled(true);
        }else {
            mQuestionCommit.setEnabled(false);
        }
    }
    private void startTestWenjuan() {
        // PaperContent arrives as paper groups. Each group holds sub-papers whose subject data
        // carries the question groups.
        PaperManager.newInstance().getWenjuan(taskId, new HttpRequestCallback<PaperContent>() {
            @Override
            public void onSuccess(PaperContent paperContent) {
                 LogUtil.i("tag-家长问卷id:"+paperContent.getId());
                LogUtil.e("onSuccess家长问卷"+"taskid "+paperContent.getTaskId());
                paperId=paperContent.getId();
                List<PaperGroup> paperGroupList = paperContent.getPaperGroupList();
                for (int i = 0; i < paperGroupList.size(); i++) {
                    List<SubPaperEntity> data = paperGroupList.get(i).getSubPaperEntityList();//试卷组里的  考试小题
                    LogUtil.i("tag-paperContent-考题大类--id:"+paperGroupList.get(i).getId()+";包含小题数目"+paperGroupList.get(i).getTotalSubjectRecords()+";大类名称：" + paperGroupList.get(i).getPaperGroupName()+"------------");
                    for (int j = 0; j < data.size(); j++) {
                        SubjectTypeEntity subjectTypeEntity = data.get(j).getSubjectTypeEntity();
                        SubjectData subjectData = data.get(j).getSubjectData();
                        LogUtil.i("tag-paperContent--小题类型id："+subjectTypeEntity.getId() + ";考题名称：" + subjectTypeEntity.getDescription());
                      //试卷调查
                        Subject_Wenjuan  wenjuan= subjectData.getSubject_wenJuan();
                        List< Subject_Wenjuan.SubjectGroupsBean>  list=wenjuan.getSubjectGroups();
                        LogUtil.i("BeanList="+list.size());
                        //加载数据
                        wenjuanList= list.get(0).getSubjectEntities();
                        // Ceiling division: 20 questions give (20 + 8 - 1) / 8 = 3 pages, and 16
                        // give 2.
                        pageMax=(wenjuanList.size()+pageSize-1)/pageSize;
                        // page is still 1 on the first load, so this shows the first slice.
                        loadcontent(page);//加载第一页
                        LogUtil.i("tag:页数pageMax="+pageMax);
                        LogUtil.i("listSubject.size="+wenjuanList.size());
                        LogUtil.i("listSubject"+ wenjuanList.get(0).toString());   //拿到题目信息
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, PaperContent data) {
                super.onFailure(resultCode, resultMsg, data);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged, and the screen keeps whatever it showed before.
                super.onError(throwable);
                LogUtil.e("throwable: " + throwable.getMessage());
            }
        });
    }

    //加载当前页内容
    private void loadcontent(int page) {
        LogUtil.i("tag:加载当前页数："+page);
        // The last page's slice ends at the end of the list instead of at pageSize * page, since
        // that page may be short: with 20 questions, page 3 holds indices 16 to 19. That page also
        // uses the adapter constructor that takes the page number.
        if(page==pageMax) {
            adapter = new QuestionItemAdapter(wenjuanList.subList(pageSize*(page-1), wenjuanList.size()), this,page);
        }else{
            adapter = new QuestionItemAdapter(wenjuanList.subList(pageSize*(page-1), pageSize*page), this);
        }
        // The slice is a subList view over wenjuanList. The beans the adapter receives are
        // therefore the same objects that checkCurrentPage, checkpage and the upload read.
        mListview.setAdapter(adapter);
        // Shows the position as page/pageMax, for example 2/3.
        mPagerNum.setText(page + "/" + pageMax);
        //设置分页按钮
        if (page == 1) {
            // A single page is also the last: no next arrow, and the commit button instead.
            mQuestionTv.setVisibility(View.VISIBLE);
            mPagerLeft.setVisibility(View.GONE);
            mPagerRight.setVisibility(page < pageMax ? View.VISIBLE : View.GONE);
            mQuestionCommit.setVisibility(page < pageMax ? View.GONE : View.VISIBLE);
        } else if(page==pageMax){
            mQuestionTv.setVisibility(View.GONE);
            mPagerLeft.setVisibility(View.VISIBLE);
            mPagerRight.setVisibility(View.GONE);
            mQuestionCommit.setVisibility(View.VISIBLE);
        }else{
            mQuestionTv.setVisibility(View.GONE);
            mQuestionCommit.setVisibility(View.GONE);
            mPagerLeft.setVisibility(View.VISIBLE);
            mPagerRight.setVisibility(View.VISIBLE);
        }
    }
    private void getWenjuanAnswer() {
        // One Answers entry per question, in list order, carrying the question id, its type id and
        // the raw chooseItem string.
        List<WenjuanAnswerRequest.Answers> answers = new ArrayList<>();
        LogUtil.e("tag:mQuestionList长度："+wenjuanList.size());
        for (Subject_Wenjuan.SubjectEntitiesBean bean : wenjuanList) {
            answers.add(new WenjuanAnswerRequest.Answers(
                    bean.getId(), bean.getWjSubjectType().getId(),
                    bean.getChooseItem()));
        }
        LogUtil.e("tag:上传answers长度："+answers.size());
        LogUtil.e("tag:上传taskId："+taskId);
        LogUtil.e("tag:上传paperId："+paperId);
        // On success it shows a toast and finishes. On error it only logs, leaving the activity
        // open for another commit.
        PaperManager.newInstance().answerWenjuan(taskId,paperId ,answers, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obeject) {
                ToastUtils.showToast("问卷提交成功");
                QusetionnaireActivity.this.finish();
                LogUtil.e("tag:onSuccess问卷提交成功 ");
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e(" tag: super.onError(throwable)问卷提交失败;");
            }
        });
    }
    private void initDialog() {
        LogUtil.i("tag:点击提交2");
        // A new dialog is built on each call, so every commit that needs confirmation creates its
        // own.
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setTitleGone();
        commonDialog.setMsg(R.string.questionnaire_dialog1);
        // Returning true consumes every key, including back. Together with
        // setCanceledOnTouchOutside(false), this means only the two buttons can close the dialog.
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        commonDialog.setNegativeButton("我再看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        // Confirming dismisses the dialog and uploads. The negative button only closes it and
        // leaves the answers as they are.
        commonDialog.setPositiveButton("确认提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                getWenjuanAnswer();
            }
        });
        commonDialog.show();
    }
    private void checklast(){
        LogUtil.i("tag:外面的chooselast="+chooselast);
        // An incomplete questionnaire is never uploaded. A complete one needs confirmation only
        // with more than 6 matching answers (7 or more); with 6 or fewer it uploads straight away.
        if (!isAllAnswer){
            ToastUtils.showToast("还有题目没有答完");
        }else if(chooselast>6){
            initDialog();
        }else{
            getWenjuanAnswer();
        }
    }
    /**
     * Entry point for callers. The task id travels as the "taskId" extra that init reads, and init
     * uses 0 when the extra is absent.
     */
    public static void startQusetionnaireActivity(Context context,int taskId) {
        Intent intent=new Intent(context.getApplicationContext(), QusetionnaireActivity.class);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }
}
