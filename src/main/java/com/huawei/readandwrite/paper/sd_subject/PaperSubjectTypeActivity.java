/*
 * Shows a student's details and the question groups of that student's task, then sends the student
 * into the group they pick. On start it reads the student from the intent and fetches the task.
 * When the task's state is 1, it loads the paper, caches it and fills the list. When no task comes
 * back, the state is something else or the fetch fails, it cancels the student's test and closes.
 * A click checks the task again, skips groups marked done in the task's group-state JSON or having
 * no subjects, and opens the writing screen or the answer screen. A REFRESH_PAPER event runs the
 * same task check in refresh mode, which redraws the list or moves on to the report screen.
 */
package com.huawei.readandwrite.paper.sd_subject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.GroupAdapter;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.dialog.LogicDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.paper.AnswerTask;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerActionActivity;
import com.huawei.readandwrite.paper.write_subject.PaperWriteActivity;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperSubjectTypeActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when itemClick opens the writing screen.
     */
    public static final int WRITE_ABANDON = 3003;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_classCode)
    TextView txtClassCode;
    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;
    private GroupAdapter groupAdapter;


    private boolean is_refresh_paper = false;
    private StudentInfo studentInfo;
    private List<PaperGroup> paperGroupList;
    /**
     * True when the clicked group's subject-type string contains "15", which sends the click to
     * the writing screen instead of the answer screen.
     */
    private boolean isSubjectType;
    private String paperGroupSubjectTypes;
    /**
     * Id of the latest task from checkPaperState; it is handed to the answer screens and to the
     * report screen.
     */
    private int taskId;
    /**
     * Most recent task from checkPaperState; itemClick reads its group-state JSON and the paper
     * retry reuses its paper id.
     */
    private AnswerTask answerTasks;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sd_test_group2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);

        // initUserInfo must come first because checkPaperState and the click path dereference
        // studentInfo; initRecy creates groupAdapter, which later callbacks fill through setDatas.
        initUserInfo();
        initRecy();

        checkPaperState(studentInfo, true);
    }


    // 检查试卷状态
    private void checkPaperState(StudentInfo studentInfo, Boolean isOncreateView) {
        // isOncreateView picks the path: on start (true) a missing or non-active task cancels the
        // test, while after a refresh event (false) the same cases open the report screen instead.
        PaperTaskManager.newInstance().getTask("" + studentInfo.getId(), "2", new HttpRequestCallback<AnswerTask>() {
            @Override
            public void onSuccess(AnswerTask response) {
                if (response == null) {
                    if (isOncreateView) {
                        cancelTest();
                    } else {
                        Intent intent = new Intent(PaperSubjectTypeActivity.this, ReportActivity.class);
                        intent.putExtra("taskId", taskId);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    answerTasks = response;
                    taskId = response.getId();
                    LogUtil.i("tag-获取测试任务：" + response.toString());
                    // Only state 1 lets the test go on; with any other state the start path
                    // cancels the test and the refresh path opens the report screen.
                    if (response.getState() == 1) {
                        if (isOncreateView) {
                            LogUtil.i("tag-获取PaperId：" + response.getPaperId());
                            getPaper(response.getPaperId() + "");
                        } else {
                            // On refresh the paper is not fetched again: the groups already loaded
                            // are redrawn against the new task so their completion marks update,
                            // then groupFinish is sent with no callback.
                            groupAdapter.setDatas(paperGroupList, response);
                            StudentInfoManager.groupFinish(studentInfo, null);
                        }
                    } else {
                        if (isOncreateView) {
                            cancelTest();
                        } else {
                            Intent intent = new Intent(PaperSubjectTypeActivity.this, ReportActivity.class);
                            intent.putExtra("taskId", taskId);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e("tag-获取测试任务-失败resultMsg: " + throwable.toString());
                // A failed task fetch is handled like a missing task and cancels the test.
                cancelTest();
            }
        });
    }

    /**
     * Reports the cancellation for this student; the toast and finish sit in onFinish rather than
     * onSuccess, so they do not depend on the success body, which is only logged.
     */
    private void cancelTest() {
        StudentInfoManager.CancelStudent(studentInfo, new HttpRequestCallback<ResponseBody<StudentInfo>>() {

            @Override
            public void onSuccess(ResponseBody<StudentInfo> response) {
                LogUtil.e("onSuccess ");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showToastShort("答题异常, 请重新申请答题!");
                finish();
            }
        });
    }

    private void getPaper(String paperId) {
        // 获取试卷
        if (TextUtils.isEmpty(paperId)) {
            showToastShort("试卷ID不能为空！");
        } else {
            // The loading dialog opens in onStart and closes in onFinish; a failure also opens
            // FailDialog so the user can retry or leave.
            PaperManager.newInstance().getPaper_(paperId, new HttpRequestCallback<PaperContent>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.e("tag-获取测试任务-onStart()-------");
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(PaperContent response) {
                    // Keeps the groups for later clicks, stores the whole paper content in
                    // CacheTemporary, and pairs the groups with answerTasks in the adapter.
                    paperGroupList = response.getPaperGroupList();
                    CacheTemporary.getInstance().setPaperContent(response);
                    groupAdapter.setDatas(paperGroupList, answerTasks);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeLoadingDialog();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    LogUtil.e("tag-获取试卷-失败throwable: " + throwable.toString());
                    FailDialog();
                }
            });
        }
    }

    private void FailDialog() {
        LogicDialog logicDialog = new LogicDialog(this);
        logicDialog.setTitle("试卷获取超时");
        logicDialog.setNegativeButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logicDialog.setPositiveButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the paper id of answerTasks, which checkPaperState set before the
                // first getPaper call.
                getPaper(answerTasks.getPaperId() + "");
            }
        });
        logicDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i("onKeyDown:" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private void initUserInfo() {
        // The "studentInfo" extra comes from startPaperSubjectTypeActivity; if it is absent,
        // studentInfo is null and the next line throws.
        studentInfo = (StudentInfo) getIntent().getSerializableExtra("studentInfo");
        txtName.setText(String.format(getString(R.string.text_name), studentInfo.getName()));
        txtGender.setText(String.format(getString(R.string.text_gender), studentInfo.getGender()));
        txtAge.setText(String.format(getString(R.string.text_age),
                DateUtils.getAge(studentInfo.getBirthday())));

        txtClassCode.setText(String.format(getString(R.string.text_classcode), studentInfo.getGrade()));
    }


    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerGroup.setLayoutManager(linearLayoutManager);
        // paperGroupList is still null at this point; getPaper fills the adapter later through
        // setDatas.
        groupAdapter = new GroupAdapter(this, paperGroupList);
        recyclerGroup.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener(new GroupAdapter.onItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                LogUtil.e(" tag3:条目点击事件" + position);
                if (SysUtil.isNetAvailable() && !isFastClick()) {
                    checkItemClick(position);
                }
            }
        });
    }

    //获取题组状态，判断点击的题组是不是已经完成
    private void checkItemClick(final int position) {
        // The fresh task is only used to confirm that one still exists; itemClick then reads the
        // answerTasks stored by the last checkPaperState, not this response.
        PaperTaskManager.newInstance().getTask(studentInfo.getId() + "", "2", new HttpRequestCallback<AnswerTask>() {
            @Override
            public void onSuccess(AnswerTask response) {

                if (response == null) {
                    cancelTest();
                } else {
                    itemClick(position);
                }
            }


            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e("tag-获取测试任务-失败resultMsg: " + throwable.toString());
                cancelTest();
            }
        });
    }

    private void itemClick(final int position) {
        try {
            // The group-state JSON is keyed by 1-based group number: position 0 reads key "1", and
            // a value of 2 marks the group as done. A malformed string or a missing key throws
            // JSONException, which is only printed, so the click goes on as if the group were not
            // done.
            JSONObject job = new JSONObject(answerTasks.getPaperGroupState());
            if (job.getInt(position + 1 + "") == 2) {
                LogUtil.d("tag-postion:" + position + "------");
                showToastShort("该类型题目已完成");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A group with zero subject records cannot be opened; only a toast is shown.
        if (paperGroupList.get(position).getTotalSubjectRecords() == 0) {
            showToastShort("由于题库限制，该组测试没有对应的题目");
        } else {
            paperGroupSubjectTypes = paperGroupList.get(position).getPaperGroupSubjectTypes();
            isSubjectType = paperGroupSubjectTypes.contains("15");
            StudentInfoManager.getStudent(studentInfo.getId(), new HttpRequestCallback<StudentInfo>() {
                @Override
                public void onSuccess(StudentInfo selectedInfo) {
                    // A test state of "2" on the freshly fetched student blocks the start and
                    // shows the cannot-test dialog; otherwise the test is marked started, with no
                    // callback, before the next screen opens.
                    if ("2".equals(selectedInfo.getTestState())) {
                        initDialog();
                    } else {
                        StudentInfoManager.startTest(studentInfo, null);
                        //跳转到答题界面
                        if (isSubjectType) {
                            LogUtil.e("书写题");
                            Intent intent = new Intent(PaperSubjectTypeActivity.this, PaperWriteActivity.class);
                            intent.putExtra("studentfo_key", studentInfo);
                            intent.putExtra("papergroup_id_key", paperGroupList.get(position).getId());
                            intent.putExtra("test_task_id_KEY", taskId);
                            // Started for a result with WRITE_ABANDON; the writing screen gets the
                            // group id unchanged.
                            PaperSubjectTypeActivity.this.startActivityForResult(intent, WRITE_ABANDON);
                        } else {
                            LogUtil.e("非书写题");
                            Intent intent = new Intent(PaperSubjectTypeActivity.this, AnswerActionActivity.class);
                            intent.putExtra("test_type_key", 2);
                            intent.putExtra("studentfo_key", studentInfo);
                            // Unlike the writing screen, this one gets the group id minus one, for
                            // example group id 3 is sent as 2, along with test type 2.
                            intent.putExtra("papergroup_id_key", paperGroupList.get(position).getId() - 1);
                            intent.putExtra("test_task_id_KEY", taskId);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    private void initDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        // Touches outside the dialog do not dismiss it.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.cannot_test);
        commonDialog.setMsg(R.string.cannot_test_detail);
        commonDialog.setPositiveButton("确定");
        commonDialog.show();
    }


    @Override
    public void onReceive(EventBusEvent messageEvent) {
        super.onReceive(messageEvent);
        LogUtil.i("onReceive" + messageEvent.getType() + ";" + getClass());
        // REFRESH_PAPER re-checks the task through the refresh path; CANCEL_TASK closes this screen.
        if (messageEvent.getType() == EventBusConstant.REFRESH_PAPER) {
            checkPaperState(studentInfo, false);
        } else if (messageEvent.getType() == EventBusConstant.CANCEL_TASK) {
            LogUtil.i("tag-finish()" + getClass());
            finish();
        }
    }


    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * Puts the student under the "studentInfo" key that initUserInfo reads, so this is the way to
     * open the screen with its required extra.
     */
    public static void startPaperSubjectTypeActivity(final Context context, final StudentInfo info) {
        Intent intent = new Intent(context, PaperSubjectTypeActivity.class);
        intent.putExtra("studentInfo", info);
        context.startActivity(intent);
    }

}
