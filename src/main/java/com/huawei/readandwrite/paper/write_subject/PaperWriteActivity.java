/*
 * Runs the writing part of a test for one paper group. initData collects the group's writing items
 * from the cached paper, and showSubject resets the per-item state (points, stroke count, start
 * time) for the item at subject_index. onPenPositionChanged adds pen points to that state. The
 * next button skips a practice item or uploads the answer, and nextSubject then advances or calls
 * closeSubject to end the group. Whenever the pen service binds or the pen disconnects, checkPen
 * opens PaperBleConnectActivtiy. Leaving that screen without a pen, pressing back or tapping the
 * back image opens the give-up dialog.
 */
package com.huawei.readandwrite.paper.write_subject;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.pen.callback.RobotPenActivity;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.AppManager;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.utils.PaperAnswerUtil;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.StringUtil;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书写题界面: the writing items (type "15") of the paper group whose id is "papergroup_id_key", one
 * after another. Without a connected pen the pen connect screen opens first. The pen's points of an
 * item go with its answer in penEntities; a practice item (state 0 or less) is written too, but neither
 * counted in the progress nor sent. After the last item the group is marked done (REFRESH_PAPER), and
 * giving up marks it given up (CANCEL_TASK).
 */
public class PaperWriteActivity extends RobotPenActivity {
    /**
     * Compared with each entry of the group's subject type list to pick the writing sub-papers.
     */
    private static final String WRITE_TYPE = "15";
    /**
     * The request code for the pen connect screen, checked in onActivityResult.
     */
    private static final int REQUEST_CONNECT_PEN = 1;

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
    @BindView(R.id.txt_number)
    TextView txtProgress;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.txt_strokes)
    TextView txtStrokes;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Required: initData finishes the activity when it is missing.
     */
    private StudentInfo studentInfo;
    /**
     * The group's id, which is also its 1-based number in paperGroupState.
     */
    private int paperGroupId;
    /**
     * Defaults to 0 when the extra is absent and is sent unchanged with each answer.
     */
    private int taskId;
    /**
     * Filled once by initData in paper order: sub-paper, then subject group, then subject.
     */
    private final List<WriteItem> writeItems = new ArrayList<>();
    /**
     * Index into writeItems. After the last item it equals the list size, which tells the next
     * button to retry closeSubject.
     */
    private int subject_index;
    /**
     * Replaced with a new list for each item rather than cleared, so points from one item never
     * reach the next.
     */
    private List<PaperAnswer.PenEntity> penEntities = new ArrayList<>();
    /**
     * Counts pen lifts on the current item; while it is 0, the next button refuses to advance.
     */
    private int strokes;
    private long startTime;
    /**
     * Keeps a disconnect and a service bind in quick succession from opening the connect screen
     * twice.
     */
    private boolean isConnecting;
    /**
     * Built on first use and shown again afterwards.
     */
    private CommonDialog commonDialog;

    /**
     * One item to write, with the type and subject group its answer names.
     */
    private static class WriteItem {
        final int subjectType;
        final int subjectGroup;
        final Subject_PingYin.SubjectEntitiesBean subject;

        WriteItem(int subjectType, int subjectGroup, Subject_PingYin.SubjectEntitiesBean subject) {
            this.subjectType = subjectType;
            this.subjectGroup = subjectGroup;
            this.subject = subject;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_paper_write);
        AppManager.getAppManager().addActivity(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        studentInfo = (StudentInfo) getIntent().getSerializableExtra("studentfo_key");
        // A missing extra gives 0, which matches no group, so no items are collected and the
        // activity finishes.
        paperGroupId = getIntent().getIntExtra("papergroup_id_key", 0);
        taskId = getIntent().getIntExtra("test_task_id_KEY", 0);
        PaperContent paperContent = CacheTemporary.getInstance().getPaperContent();
        if (paperContent == null || studentInfo == null) {
            ToastUtils.showToast(this, "试卷内容为空!");
            finish();
            return;
        }
        // There is no break, so every group with this id adds its writing items.
        for (PaperGroup paperGroup : paperContent.getPaperGroupList()) {
            if (paperGroup.getId() == paperGroupId) {
                txtTitle.setText(paperGroup.getPaperGroupName());
                // The type codes and the sub-papers line up by position.
                List<String> types = StringUtil.getArraylistNew(paperGroup.getPaperGroupSubjectTypes());
                for (int i = 0; i < types.size(); i++) {
                    if (WRITE_TYPE.equals(types.get(i))) {
                        // Assumes the sub-paper list is at least as long as the type list; a
                        // shorter list throws IndexOutOfBoundsException.
                        SubPaperEntity subPaperEntity = paperGroup.getSubPaperEntityList().get(i);
                        // The answer's subject type is the sub-paper's type entity id, not the
                        // "15" code.
                        int subjectType = subPaperEntity.getSubjectTypeEntity().getId();
                        for (Subject_PingYin.SubjectGroupsBean group
                                : subPaperEntity.getSubjectData().getSubject_pingYin().getSubjectGroups()) {
                            for (Subject_PingYin.SubjectEntitiesBean subject : group.getSubjectEntities()) {
                                writeItems.add(new WriteItem(subjectType, group.getGroup(), subject));
                            }
                        }
                    }
                }
            }
        }
        // The header is filled before the empty check, so it is set even when the activity
        // finishes at once.
        txtName.setText(String.format(getString(R.string.text_name), studentInfo.getName()));
        txtGender.setText(String.format(getString(R.string.text_gender), studentInfo.getGender()));
        txtAge.setText(String.format(getString(R.string.text_age), DateUtils.getAge(studentInfo.getBirthday())));
        txtClassCode.setText(String.format(getString(R.string.text_classcode), studentInfo.getGrade()));
        if (writeItems.isEmpty()) {
            ToastUtils.showToast(this, "当前测试为空");
            finish();
            return;
        }
        subject_index = 0;
        showSubject();
    }

    private void showSubject() {
        // Progress counts only items with state above 0. With states [0, 1, 1, 1] and
        // subject_index 2, formal is 3 and number counts indexes 1 and 2, so the text is "2/3"; on
        // the practice item at index 0 it shows "0/3".
        txtSubject.setText(writeItems.get(subject_index).subject.getSubjectText());
        int number = 0;
        int formal = 0;
        for (int i = 0; i < writeItems.size(); i++) {
            if (writeItems.get(i).subject.getState() > 0) {
                formal++;
                number += i <= subject_index ? 1 : 0;
            }
        }
        txtProgress.setText(number + "/" + formal);
        // A fresh list for the new item; the previous upload already holds its own copy.
        penEntities = new ArrayList<>();
        strokes = 0;
        txtStrokes.setText(String.format(getString(R.string.pen_write_strokes), strokes));
        // Duration runs from when the item is shown, so time before the first stroke is included.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Runs on every bind, so the connect screen opens as soon as the service shows no pen.
        checkPen();
    }

    /**
     * Opens the pen connect screen when no pen is connected.
     */
    private void checkPen() {
        try {
            // isFinishing stops a disconnect during give-up or close from opening the connect
            // screen.
            if (!isConnecting && !isFinishing() && getPenServiceBinder().getConnectedDevice() == null) {
                isConnecting = true;
                Intent intent = new Intent(this, PaperBleConnectActivtiy.class);
                intent.putExtra("studentfo_key", studentInfo);
                // The current progress text goes along so the connect screen can show it in its
                // header.
                intent.putExtra("progress", txtProgress.getText().toString());
                startActivityForResult(intent, REQUEST_CONNECT_PEN);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONNECT_PEN) {
            // Cleared so a later disconnect can open the connect screen again.
            isConnecting = false;
            // Leaving the connect screen without a pen asks whether to give up.
            if (resultCode != RESULT_OK) {
                showDialog();
            }
        }
    }

    @Override
    public void onStateChanged(int state, String address) {
        // 0: the pen is gone, so it must be connected again.
        if (state == 0 && !isFinishing()) {
            ToastUtils.showToast(this, "智能写字板已断开");
            checkPen();
        }
    }

    /**
     * Every point of the pen belongs to the item on screen; the point where the pen is lifted ends
     * a stroke.
     */
    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
        // Every point is kept, in arrival order, for the item on screen. For example, ten pen-down
        // points followed by one STATE_LEAVE point add eleven entries and one stroke.
        penEntities.add(new PaperAnswer.PenEntity(x, y, pressure, state));
        if (state == DevicePoint.STATE_LEAVE) {
            strokes++;
            txtStrokes.setText(String.format(getString(R.string.pen_write_strokes), strokes));
        }
    }

    @OnClick({R.id.img_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                showDialog();
                break;
            case R.id.btn_next:
                if (subject_index >= writeItems.size()) {
                    // Every answer is in; only ending the group failed before.
                    closeSubject();
                } else if (strokes == 0) {
                    ToastUtils.showToast(this, "请先在写字板上书写");
                } else if (writeItems.get(subject_index).subject.getState() <= 0) {
                    nextSubject();
                } else {
                    uploadAnswer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the item's answer with its pen points, then shows the next item, or ends the group
     * after the last one. On failure the same item can be sent again, and when only ending the
     * group failed, the button tries that again.
     */
    private void uploadAnswer() {
        WriteItem item = writeItems.get(subject_index);
        PaperAnswer paperAnswer = new PaperAnswer();
        paperAnswer.setTaskId(taskId);
        paperAnswer.setSubjectType(item.subjectType);
        paperAnswer.setSubjectId(item.subject.getId());
        paperAnswer.setSubjectGroup(item.subjectGroup);
        paperAnswer.setPaperGroupId(paperGroupId);
        // Whole seconds, truncated; for example, 12,900 ms gives 12.
        paperAnswer.setDuration((int) ((System.currentTimeMillis() - startTime) / 1000));
        // A copy: the request is written on another thread while the pen may still add points.
        paperAnswer.setPenEntities(new ArrayList<>(penEntities));
        // Disabled while the request runs so the same answer cannot be sent twice; nextSubject or
        // a failure turns it back on.
        btnNext.setEnabled(false);
        PaperTaskManager.newInstance().paperAnswer(paperAnswer, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> result) {
                // After the last item nextSubject leaves the button disabled and calls
                // closeSubject.
                nextSubject();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, ResponseBody<String> data) {
                ToastUtils.showToast(PaperWriteActivity.this, "答案提交失败:" + errorMsg);
                btnNext.setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(PaperWriteActivity.this, "答案提交失败");
                btnNext.setEnabled(true);
            }
        });
    }

    private void nextSubject() {
        // The index is moved past the last item before closeSubject, which lets a later click
        // retry closeSubject.
        subject_index++;
        if (subject_index < writeItems.size()) {
            showSubject();
            // Turned back on here because uploadAnswer disabled it.
            btnNext.setEnabled(true);
        } else {
            closeSubject();
        }
    }

    private void closeSubject() {
        //分考点测评完成接口
        PaperAnswerUtil.newInstance().initData(studentInfo, paperGroupId)
                .getPaperAnser(true, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        //通知刷新测评进度
                        EventBus.getDefault().post(new EventBusEvent(EventBusConstant.REFRESH_PAPER));
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.i("tag-当前更新任务状态--失败，paperGroupId：" + paperGroupId);
                        ToastUtils.showToast(PaperWriteActivity.this, "接口异常，请重新尝试！");
                        // The index stays at the list size, so the re-enabled button calls
                        // closeSubject again.
                        btnNext.setEnabled(true);
                    }
                });
    }

    private void giveUpTask() {
        PaperAnswerUtil.newInstance().initData(studentInfo, paperGroupId)
                .getPaperAnser(false, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        //通知刷新测评进度
                        EventBus.getDefault().post(new EventBusEvent(EventBusConstant.CANCEL_TASK));
                        // The activity only finishes after the server accepts the give-up.
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only a toast is shown; the activity stays open and the user can open the
                        // dialog and give up again.
                        ToastUtils.showToast(PaperWriteActivity.this, "接口异常，请重新尝试！");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always asks first.
        showDialog();
    }

    /**
     * 放弃 gives the group up; 继续 goes on, and asks for a pen again if none is connected.
     */
    private void showDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCommonTitle(R.string.forgive_test);
            commonDialog.setMsg(R.string.forgive_detail);
            commonDialog.setNegativeButton("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    giveUpTask();
                }
            });
            commonDialog.setPositiveButton("继续", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkPen does nothing when a pen is still connected, so continuing just
                    // returns to the item.
                    checkPen();
                }
            });
        }
        commonDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commonDialog != null) {
            // The dialog is dismissed so it does not outlive the destroyed activity's window.
            commonDialog.dismiss();
        }
        // Matches the addActivity call in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }
}
