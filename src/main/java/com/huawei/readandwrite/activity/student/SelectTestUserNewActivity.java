/*
 * Shows the signed-in user's list of test subjects, lets one be picked, confirms it in a dialog
 * and then asks the server to create a test paper for that student. The list `infos` is shared
 * with the adapter, and an item click stores the chosen entry in `selectedInfo`. The confirm
 * button, the details dialog, paper creation and the move to `TestAnswerActionActivity` all read
 * that field in turn. The list is reloaded on every resume, so students added on
 * `AddStudentActivity` appear when the user returns.
 */
package com.huawei.readandwrite.activity.student;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.TestUserInfoNewAdapter;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.dialog.InputPwdDialog;
import com.huawei.readandwrite.dialog.TestUserDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.paper.test_subject.TestAnswerActionActivity;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;
import com.huawei.readandwrite.view.ClassesPicker;

import java.util.ArrayList;
import java.util.List;

public class SelectTestUserNewActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView txtRight;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.layout_empty)
    LinearLayout imgEmpty;
    @BindView(R.id.view)
    View viewEmpty;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.recy_testinfo)
    RecyclerView recyTestinfo;
    /**
     * The adapter, the student list, the open confirm dialog and the current pick are shared by
     * the click handlers and the network callbacks below.
     */
    private TestUserInfoNewAdapter mAdapter;
    private List<StudentInfo> infos;
    private TestUserDialog dialog;
    private StudentInfo selectedInfo;

    /**
     * The list is created before `init` runs, so the adapter built in `initRecy` receives this
     * instance; `initData` refills it in place with `clear` and `addAll` rather than assigning a
     * new list.
     */
    public SelectTestUserNewActivity() {
        infos = new ArrayList<>();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_test;
    }


    /**
     * 设置StatusBar颜色
     */
    @Override
    protected void init() {
        // Only the view is prepared here. Data loading is left to `onResume`, which also runs on
        // first start.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        initRecy();
    }

    private void initRecy() {
        txtTitle.setText("选择被测人");
        txtRight.setText("添加被测人");
        viewEmpty.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置 recyclerview 布局方式为线性布局
        recyTestinfo.setLayoutManager(linearLayoutManager);

        mAdapter = new TestUserInfoNewAdapter(infos, this);
        recyTestinfo.setAdapter(mAdapter);
        // Clicks go through one gate. When `CacheUserInfo` reports a teacher account whose student
        // info is not visible, an `InputPwdDialog` is shown, and the selection happens only in its
        // success callback. Otherwise the item is selected at once.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CacheUserInfo.getInstance().isTeacherAccount()) {//验证是否是老师
                    if (!CacheUserInfo.getInstance().isStudInfoVisible()) {   //验证是否可见
                        new InputPwdDialog(SelectTestUserNewActivity.this)
                                .setViewAndOnClickListener(new InputPwdDialog.SetOnclickListener() {
                                    @Override
                                    public void CallBackSuccess() {
                                        // The extra `notifyDataSetChanged` after the dialog
                                        // redraws the list once the password step has finished.
                                        OnClickAdapter(position, view);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                    } else {
                        OnClickAdapter(position, view);
                    }
                } else {
                    OnClickAdapter(position, view);
                }
            }
        });
    }

    /**
     * Enables confirm, tints the clicked row, clears every `selected` flag and then flags the
     * clicked entry. The final notify lets the adapter redraw rows from those flags. For example,
     * clicking position 2 after position 0 leaves only entry 2 flagged.
     */
    private void OnClickAdapter(int position, View view) {
        btnOk.setEnabled(true);
        view.setBackgroundColor(getResources().getColor(R.color.color_07a7ba, null));
        // Flags are cleared before `selectedInfo` is replaced, so at most one entry stays flagged.
        clearSelected();
        selectedInfo = infos.get(position);
        int index = infos.indexOf(selectedInfo);
        if (index != -1) {
            infos.get(index).setSelected(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void clearSelected() {
        for (int i = 0; i < infos.size(); i++) {
            infos.get(i).setSelected(false);
        }
    }

    /**
     * Loads the first page of students for the current user id. Confirm is disabled at the start
     * of each load, so after returning to this screen it stays off until a row is clicked again,
     * even though `selectedInfo` still holds the earlier pick.
     */
    private void initData() {
        btnOk.setEnabled(false);
        StudentInfoManager.getStudents(CacheUserInfo.getInstance().getUserId(),
                1, new HttpRequestCallback<NewPagination<StudentInfo>>() {
                    @Override
                    public void onSuccess(NewPagination<StudentInfo> pagination) {
                        // The list is replaced rather than appended, so resuming twice does not
                        // duplicate entries.
                        infos.clear();
                        infos.addAll(pagination.getResult());
                        // An empty result swaps the list, title and logo for the empty layout and
                        // shows the separate add button while hiding confirm. Confirm's text and
                        // enabled state are still set, although it is hidden.
                        if (infos.isEmpty()) {//没有被测人
                            imgEmpty.setVisibility(View.VISIBLE);
                            recyTestinfo.setVisibility(View.GONE);
                            layoutTitle.setVisibility(View.GONE);
                            iv_logo.setVisibility(View.GONE);
                            btnOk.setEnabled(true);
                            btnOk.setText(getString(R.string.text_add_test));
                            btnAdd.setVisibility(View.VISIBLE);
                            btnOk.setVisibility(View.GONE);
                        } else {//存在被测人
                            // A non-empty result restores the list view and shows confirm with its
                            // normal text.
                            imgEmpty.setVisibility(View.GONE);
                            recyTestinfo.setVisibility(View.VISIBLE);
                            layoutTitle.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            iv_logo.setVisibility(View.VISIBLE);
                            btnOk.setText(getString(R.string.text_sure));
                            btnAdd.setVisibility(View.GONE);
                            btnOk.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, NewPagination<StudentInfo> data) {
                        super.onFailure(resultCode, resultMsg, data);
                        // On failure the separate add button takes the place of the confirm
                        // button, as for an empty list.
                        imgEmpty.setVisibility(View.VISIBLE);
                        iv_logo.setVisibility(View.GONE);
                        recyTestinfo.setVisibility(View.GONE);
                        layoutTitle.setVisibility(View.GONE);
                        btnOk.setEnabled(true);
                        btnOk.setText(getString(R.string.text_add_test));
                        btnAdd.setVisibility(View.VISIBLE);
                        btnOk.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A thrown error is handled exactly like a server failure: the empty
                        // layout and add button are shown.
                        imgEmpty.setVisibility(View.VISIBLE);
                        iv_logo.setVisibility(View.GONE);
                        recyTestinfo.setVisibility(View.GONE);
                        layoutTitle.setVisibility(View.GONE);
                        btnOk.setEnabled(true);
                        btnOk.setText(getString(R.string.text_add_test));
                        btnAdd.setVisibility(View.VISIBLE);
                        btnOk.setVisibility(View.GONE);
                    }
                });
    }

    /* 弹框处理*/
    private void initTestUserDialog() {
        // Any dialog still showing is dismissed before a new one is built, so repeated taps on
        // confirm never stack dialogs.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new TestUserDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog displays the selected student's name, gender, birthday and city. Tapping
        // outside does not close it.
        dialog.initData(selectedInfo.getName(),
                selectedInfo.getGender(), selectedInfo.getBirthday(), selectedInfo.getCity());
        dialog.setNegativeButton(null);
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button starts the test only when the dialog's checkbox is checked.
                // Otherwise a toast asks the user to agree to the protocol.
                if (!dialog.getChecked()) {
                    ToastUtils.showToast(SelectTestUserNewActivity.this,
                            getString(R.string.toast_please_agree_protocal));
                } else {
                    startTestNew();
                }
            }
        });
        dialog.show();
    }

    private void startTestNew() {
        // The paper request needs a numeric grade, mapped from the student's grade through
        // `ClassesPicker`, and an age parsed from the string that `DateUtils.getAge` returns for
        // the birthday.
        int grade = ClassesPicker.getGrade(selectedInfo.getGrade());
        int age = Integer.parseInt(DateUtils.getAge(selectedInfo.getBirthday()));
        PaperManager.newInstance().creatPaper(1, grade, age, selectedInfo.getId(), new HttpRequestCallback<PaperContent>() {

            @Override
            public void onSuccess(PaperContent paperContent) {
                // The loop only logs each paper group and each subject inside it. It does not
                // change the content passed on.
                LogUtil.i("tag-试卷id:" + paperContent.getId());
                LogUtil.e("onSuccess的taskid " + paperContent.getTaskId());
                List<PaperGroup> paperGroupList = paperContent.getPaperGroupList();
                for (int i = 0; i < paperGroupList.size(); i++) {
                    List<SubPaperEntity> data = paperGroupList.get(i).getSubPaperEntityList();
                    LogUtil.i("tag-paperContent-考题大类--id:" + paperGroupList.get(i).getId() +
                            ";包含小题数目" + paperGroupList.get(i).getTotalSubjectRecords() +
                            "；大类名称：" + paperGroupList.get(i).getPaperGroupName() + "------------");
                    for (int j = 0; j < data.size(); j++) {
                        SubjectTypeEntity subjectTypeEntity = data.get(j).getSubjectTypeEntity();
                        LogUtil.i("tag-paperContent--小题类型id：" + subjectTypeEntity.getId() + ";考题名称：" + subjectTypeEntity.getDescription() + "；题内容：" + data.get(j).getSubjectData().toString());
                    }
                }
                LogUtil.e("onSuccesspaperContent:" + paperContent);

                // The paper and the student are stored in `CacheTemporary` before navigation, so
                // the answer screen can read them from there.
                CacheTemporary.getInstance().setPaperContent(paperContent);
                CacheTemporary.getInstance().setSelectstudentinfo(selectedInfo);
                toSubject();
            }

            @Override
            public void onStart() {
                // When the request begins, a loading dialog replaces the confirm dialog. The
                // loading dialog is closed in `onFinish`.
                super.onStart();
                showLoadingDialog();
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, PaperContent data) {
                super.onFailure(resultCode, resultMsg, data);
                // A failure whose message contains 测试中 opens the "cannot test" dialog. Any other
                // failure shows a generic service-error toast.
                if (resultMsg.contains("测试中")) {
                    initDialog();
                } else {
                    ToastUtils.showToast(SelectTestUserNewActivity.this, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e("throwable: " + throwable.getMessage());
                ToastUtils.showToast(SelectTestUserNewActivity.this, "服务异常，请稍后再试");
            }
        });
    }


    /**
     * Opens the answer screen with test type 1, the selected student and paper group id 0.
     */
    private void toSubject() {
        // 创建Intent,并指向TestAnswerActionActivity
        Intent intent = new Intent(SelectTestUserNewActivity.this, TestAnswerActionActivity.class);
        // 将测试类型存入Intent
        intent.putExtra("test_type_key", 1);
        intent.putExtra("studentfo_key", selectedInfo);
        intent.putExtra("papergroup_id_key", 0);
        // 跳转启动TestAnswerActionActivity
        startActivity(intent);
        // This screen finishes after starting the next one, so pressing back from the test does
        // not return here.
        SelectTestUserNewActivity.this.finish();
    }

    /**
     * A local `CommonDialog` is used here, separate from the `dialog` field, so the confirm dialog
     * reference is left untouched. Its only button is the positive one.
     */
    private void initDialog() {
        // 创建对话框
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // 标题：无法测试
        dialog.setCommonTitle(R.string.cannot_test);
        // 内容：无法测试的详细说明
        dialog.setMsg(R.string.cannot_test_detail);
        dialog.setPositiveButton("确定");
        dialog.show();
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.btn_ok, R.id.btn_add})
    public void onViewClicked(View view) {
        // With no network every click but the back arrow is ignored.
        if (!SysUtil.isNetAvailable() && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back://返回事件
                finish();
                break;
            // The title-bar action and the empty-state add button both lead to the same
            // add-student screen.
            case R.id.tv_right://添加被测人直接
                addTestUser();
                break;
            case R.id.btn_ok://确定按钮，触发逻辑
                // Confirm does nothing until a row has been picked at least once.
                if (null != selectedInfo) {
                    initTestUserDialog();
                }
                break;
            case R.id.btn_add:
                addTestUser();
                break;
        }
    }

    private void addTestUser() {
        Intent intent = new Intent(SelectTestUserNewActivity.this, AddStudentActivity.class);
        // The `type_add` extra is passed to `AddStudentActivity`. This screen stays open, so its
        // `onResume` reloads the list when the user returns.
        intent.putExtra("type", "type_add");
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than in `init`, refreshes the list after every return from
        // another screen.
        initData();
    }
}
