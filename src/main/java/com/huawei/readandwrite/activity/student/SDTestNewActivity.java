/*
 * Lists the students the logged-in user may test, lets the user confirm one and start a test for
 * them, and shows the assessment center's details. init builds the list and loads the center info,
 * while onResume and pull-to-refresh reload the students through initData. A row tap goes through
 * a password gate for some teacher accounts, then a confirmation dialog, then a fresh server fetch
 * of that student. The fetched test state picks one of three outcomes: open the paper screen, show
 * a cannot-test dialog, or cancel a test left running on this device and show an exit notice. The
 * infos list is shared with the adapter, so it is changed in place and the adapter notified.
 */
package com.huawei.readandwrite.activity.student;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.SDTestNewAdapter;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.dialog.InputPwdDialog;
import com.huawei.readandwrite.dialog.TestUserDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PublicManager;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.projects.CenterInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.sd_subject.PaperSubjectTypeActivity;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SDTestNewActivity extends BaseActivity {
    @BindView(R.id.img_sd)
    ImageView imgsd;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.recy_testinfo)
    RecyclerView recyTestinfo;
    @BindView(R.id.layout_empty)
    LinearLayout imgEmpty;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.txt_teacher)
    TextView txtTeacher;
    @BindView(R.id.txt_tel)
    TextView txtTel;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView txtTitle;


    private SDTestNewAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in initRecy, so initData clears and refills it
     * instead of replacing it; a new list here would leave the adapter drawing stale rows.
     */
    private List<StudentInfo> infos = new ArrayList<>();
    private CommonDialog commonDialog;
    private TestUserDialog dialog;
    /**
     * Set by checkTestState before its request starts; cancelErrOrTask reads it, so it must hold
     * the current student before that call.
     */
    private StudentInfo selectedStudent;

    @Override
    protected int getContentViewId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        return R.layout.activity_sd_test;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        initRecy();
        getCenterInfo();
    }


    private void initRecy() {
        txtTitle.setText("深大读写能力测评");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyTestinfo.setLayoutManager(linearLayoutManager);
        mAdapter = new SDTestNewAdapter(infos, this);
        // toTest receives the adapter position of the tapped row and uses it to index infos, which
        // is the list the adapter draws.
        mAdapter.setStateClickListener(new SDTestNewAdapter.StateClickListener() {
            @Override
            public void toTest(int position) {
                //点击测试
                if (CacheUserInfo.getInstance().isTeacherAccount() && !CacheUserInfo.getInstance().isStudInfoVisible()) {
                    new InputPwdDialog(SDTestNewActivity.this).setViewAndOnClickListener(new InputPwdDialog.SetOnclickListener() {
                        @Override
                        public void CallBackSuccess() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    final StudentInfo testUserInfo = infos.get(position);
                    LogUtil.i("tag-被测评人信息：" + testUserInfo.toString());
                    initTestUserDialog(testUserInfo);
                }
            }
        });
        recyTestinfo.setAdapter(mAdapter);
        // Both arguments are the same color, so the refresh spinner uses a single color.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_07a7ba, null), getResources().getColor(R.color.color_07a7ba, null));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData's onFinish stops the spinner on success, failure or error alike.
                initData();
            }
        });
    }

    /**
     * An already open confirmation dialog is dismissed and replaced, so at most one is on screen.
     * Its negative button gets no listener, and the positive one goes on to checkTestState.
     */
    private void initTestUserDialog(final StudentInfo selectedInfo) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new TestUserDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("请确认被测人信息");
        dialog.initData(selectedInfo.getName(), selectedInfo.getGender(), selectedInfo.getBirthday(), selectedInfo.getCity());
        dialog.setNegativeButton(null);
        dialog.setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The agreement checkbox in the dialog must be ticked. Otherwise a toast is shown
                // and the dialog stays open, because dismiss is never reached.
                if (!dialog.getChecked()) {
                    ToastUtils.showToast(SDTestNewActivity.this, getString(R.string.toast_please_agree_protocal));
                    return;
                }
                dialog.dismiss();
                checkTestState(selectedInfo);
            }
        });
        dialog.show();
    }

    private void checkTestState(final StudentInfo studentInfo) {
        // The tapped row is stored first. A non-null response then replaces it with the server
        // copy, and only then does onFinish go on: a failed or empty request starts nothing.
        selectedStudent = studentInfo;
        StudentInfoManager.getStudent(studentInfo.getId(), new HttpRequestCallback<StudentInfo>() {
            boolean fetched;

            @Override
            public void onSuccess(StudentInfo selectedInfo) {
                if (selectedInfo != null) {
                    selectedStudent = selectedInfo;
                    fetched = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!fetched) {
                    return;
                }
                // Test state "2" is the state the student screen labels as in testing. Any other
                // state opens the paper screen with the server copy of the student.
                if ("2".equals(selectedStudent.getTestState())) {
                    // If the running test belongs to this device's id, it is cancelled and the
                    // exit notice follows. For example, a test started here and abandoned is
                    // reset. A test running on another device only shows the cannot-test dialog.
                    if (CachePreferences.getInstance().getsbId().equals(selectedStudent.getDevice())) {
                        LogUtil.i("tag-上次异常退出，重新测试！");
                        cancelErrOrTask();
                    } else {
                        showDialog();
                    }
                } else {
                    PaperSubjectTypeActivity.startPaperSubjectTypeActivity(SDTestNewActivity.this, selectedStudent);
                }
            }
        });
    }

    private void showDialog() {
        // Builds a new local dialog each time rather than using the commonDialog field.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.cannot_test);
        commonDialog.setMsg(R.string.cannot_test_detail);
        commonDialog.setPositiveButton("确定");
        commonDialog.show();
    }


    /**
     * The cancel request sends the whole selectedStudent. onFinish opens the exit notice whether
     * the cancel succeeded or not, and the success body is only logged.
     */
    private void cancelErrOrTask() {
        StudentInfoManager.CancelStudent(selectedStudent, new HttpRequestCallback<ResponseBody<StudentInfo>>() {

            @Override
            public void onSuccess(ResponseBody<StudentInfo> studentInfoResponseBody) {
                LogUtil.e("onSuccess ");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                initDialog();
            }
        });
    }

    /**
     * Only onSuccess is overridden, so on failure the header views keep whatever the layout gave
     * them.
     */
    private void getCenterInfo() {
        PublicManager.getCenter(CachePreferences.getInstance().getCenterId(), new HttpRequestCallback<ResponseBody<CenterInfo>>() {
            @Override
            public void onSuccess(ResponseBody<CenterInfo> centerInfoResponseBody) {
                CenterInfo centerInfo = centerInfoResponseBody.getContent();
                String img = centerInfo.getImage();
                if (!TextUtils.isEmpty(img)) {
                    GlideUtils.glideUrlToImage(SDTestNewActivity.this, imgsd, img);
                }
                // Two full-width spaces indent the first line of the description.
                txtDetail.setText("　　" + centerInfo.getDescription());
                // Each contact line comes from a format string resource that takes one argument.
                txtTeacher.setText(String.format(getString(R.string.contact_teacher), centerInfo.getContactName()));
                txtTel.setText(String.format(getString(R.string.contact_tel), centerInfo.getContactTel()));
                txtEmail.setText(String.format(getString(R.string.contact_email), centerInfo.getContactEmail()));
            }
        });
    }

    private void initData() {
        StudentInfoManager.getStudents(CacheUserInfo.getInstance().getUserId(), 1, new HttpRequestCallback<NewPagination<StudentInfo>>() {
            @Override
            public void onSuccess(NewPagination<StudentInfo> pagination) {
                // The list is emptied before the new page is added, so reloading never duplicates
                // rows.
                infos.clear();
                infos.addAll(pagination.getResult());
                for (Iterator<StudentInfo> it = infos.iterator(); it.hasNext(); ) {
                    StudentInfo testUserInfo = it.next();
                    int status = Integer.parseInt(testUserInfo.getApproveState());
                    // Rows with approve state -1, 0 or 3 are dropped, the same states the student
                    // screen treats as having no approved application. For example, states 1, 0,
                    // 2, 3 leave two rows, those with 1 and 2.
                    if (status == -1 || status == 0 || status == 3) {
                        it.remove();
                    }
                }
                LogUtil.i("infos size: " + infos.size());
                // The empty view is chosen after filtering, so a response whose rows were all
                // filtered out also shows it.
                if (infos.isEmpty()) {
                    nodata();
                } else {
                    // The success branch re-shows every view that nodata hides, so the list comes
                    // back after an earlier empty or failed load.
                    imgEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    recyTestinfo.setVisibility(View.VISIBLE);
                    layoutTitle.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs on every successful load, whether or not rows remain.
                mAdapter.loadMoreEnd();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<StudentInfo> data) {
                super.onFailure(resultCode, resultMsg, data);
                nodata();
                layoutTitle.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                nodata();
                layoutTitle.setVisibility(View.GONE);
            }

            // super.onFinish is not called here; the override only ends the refresh animation.
            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Leaves refreshLayout visible, so a pull can still retry from the empty state.
     */
    private void nodata() {
        imgEmpty.setVisibility(View.VISIBLE);
        recyTestinfo.setVisibility(View.GONE);
        layoutTitle.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.btn_new})
    public void onViewClicked(View view) {
        // With no network every click but the back arrow is ignored.
        if (SysUtil.isNetAvailable() || view.getId() == R.id.iv_back) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_new:
                    // When the user returns from this screen, onResume reloads the list.
                    Intent intent = new Intent(this, SelectProposerNewActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Lifecycle callbacks are called directly: onPause when the notice opens, and onResume when it
     * is confirmed, which reloads the list through initData.
     */
    private void initDialog() {
        onPause();
        commonDialog = new CommonDialog(this);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.unexception_exit);
        commonDialog.setMsg(R.string.unexception_logout);
        commonDialog.setLeftBtnGone();
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back, on its first press and not on key repeats, closes a showing notice and
                // resumes. If the notice is not showing, back pauses the screen and shows the
                // notice again.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                        onResume();
                    } else {
                        onPause();
                        commonDialog.show();
                    }

                }
                // Returning false leaves the key event unconsumed, so the dialog's default back
                // handling still runs after this listener.
                return false;
            }
        });
        commonDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResume();
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the screen becomes visible again, including when
        // initDialog calls onResume directly.
        initData();
    }
}
