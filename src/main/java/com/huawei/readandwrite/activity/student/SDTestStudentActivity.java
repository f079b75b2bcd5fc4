/*
 * Shows the logged-in student's own record, lets them apply for a test or start one, and shows the
 * assessment center's details. onResume fetches the record with type 0, and updateUI redraws it,
 * tagging btn_new "create" or "test" from the approve state. onViewClicked reads that tag:
 * "create" applies through createTest, and otherwise, once the agreement box is ticked, the record
 * is fetched again with type 1 to decide how to start. studentInfo begins as the cached student
 * user and is replaced by every non-null fetch. Starting follows the teacher list screen: a test
 * running on this device is cancelled with an exit notice, one running elsewhere gets a
 * cannot-test dialog, and any other state opens the paper screen.
 */
package com.huawei.readandwrite.activity.student;

import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PublicManager;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.projects.CenterInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.sd_subject.PaperSubjectTypeActivity;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

/**
 * 学生查询自己的测试信息
 */
public class SDTestStudentActivity extends BaseActivity {


    @BindView(R.id.layout_empty)
    LinearLayout imgEmpty;
    @BindView(R.id.info_layout)
    ConstraintLayout info_layout;
    @BindView(R.id.btn_new)
    Button btn_new;
    @BindView(R.id.student_name)
    TextView student_name;
    @BindView(R.id.student_gender)
    TextView student_gender;
    @BindView(R.id.student_age)
    TextView student_age;
    @BindView(R.id.student_grade)
    TextView student_grade;
    @BindView(R.id.student_address)
    TextView student_address;
    @BindView(R.id.student_state)
    TextView student_state;
    @BindView(R.id.img_sd)
    ImageView imgsd;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.txt_teacher)
    TextView txtTeacher;
    @BindView(R.id.txt_tel)
    TextView txtTel;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.layout_checkbox)
    LinearLayout layoutCheckbox;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_title)
    TextView txtTitle;

    private CommonDialog commonDialog;
    /**
     * Set from the user cache in init; getStudentInfo and createTest read its id, so those calls
     * depend on it being set.
     */
    private StudentInfo studentInfo;

    @Override
    protected int getContentViewId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        return R.layout.activity_sd_test_student;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        txtTitle.setText("深大读写能力测评");
        studentInfo = CacheUserInfo.getInstance().getStudentUser();
        // The whole row toggles the checkbox, so a tap on its label also changes it.
        layoutCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        });

        // The student record is not fetched here; onResume does that with type 0.
        getCenterInfo();
    }

    /**
     * 请求学生信息
     *
     * @param type 0,是正常查信息 1，则是点击开始测试
     */
    private void getStudentInfo(final int type) {
        // onFinish runs whether or not the request succeeded. On failure it redraws from the last
        // known studentInfo, but starts no test from it.
        StudentInfoManager.getStudent(studentInfo.getId(), new HttpRequestCallback<StudentInfo>() {
            // Set only when a non-null record arrives; the start path of type 1 needs it, while
            // type 0 does not.
            boolean fetched;

            @Override
            public void onSuccess(StudentInfo selectedInfo) {
                if (selectedInfo != null) {
                    studentInfo = selectedInfo;
                    fetched = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (type == 0) {
                    LogUtil.e(studentInfo.toString());
                    updateUI();
                } else if (type == 1 && fetched) {
                    // The same rules as the teacher list. For example, state "2" with a device
                    // equal to this device's id cancels the old test, "2" with another device
                    // shows the cannot-test dialog, and "1" opens the paper screen.
                    if ("2".equals(studentInfo.getTestState())) {
                        if (CachePreferences.getInstance().getsbId().equals(studentInfo.getDevice())) {
                            LogUtil.i("tag-上次异常退出，重新测试！");
                            cancelErrOrTask();
                        } else {
                            showDialog();
                        }
                    } else {
                        PaperSubjectTypeActivity.startPaperSubjectTypeActivity(SDTestStudentActivity.this, studentInfo);
                    }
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
     * 根据审核状态和测试状态刷新界面
     */
    private void updateUI() {
        int status = Integer.parseInt(studentInfo.getApproveState());
        // Approve states -1, 0 and 3 show the empty view and turn the button into an application
        // button. For example, state "0" gives the "create" tag and state "1" shows the student
        // details.
        if (status == -1 || status == 0 || status == 3) {
            imgEmpty.setVisibility(View.VISIBLE);
            info_layout.setVisibility(View.GONE);
            btn_new.setText(R.string.apply_create);
            // onViewClicked compares the tag with "create" to choose between createTest and the
            // test path.
            btn_new.setTag("create");
            // The agreement box is cleared, so it has to be ticked again before a later test
            // start.
            checkBox.setChecked(false);
            return;
        }
        imgEmpty.setVisibility(View.GONE);
        info_layout.setVisibility(View.VISIBLE);
        student_name.setText(String.format(getString(R.string.text_name), studentInfo.getName()));
        student_gender.setText(String.format(getString(R.string.text_gender), studentInfo.getGender()));
        student_age.setText(String.format(getString(R.string.text_age), DateUtils.getAge(studentInfo.getBirthday())));
        student_grade.setText(String.format(getString(R.string.text_classcode), studentInfo.getGrade()));
        student_address.setText(String.format(getString(R.string.text_address), studentInfo.getCity()));
        // Test states other than "0", "1" and "2" leave student_state with its earlier text and
        // color.
        if ("0".equals(studentInfo.getTestState())) {
            student_state.setTextColor(getColor(R.color.color_7bd72e));
            student_state.setText("已通过");
        } else if ("2".equals(studentInfo.getTestState())) {
            student_state.setTextColor(getColor(R.color.red_ff3333));
            student_state.setText("测试中");
        } else if ("1".equals(studentInfo.getTestState())) {
            student_state.setTextColor(getColor(R.color.color_2cb3ff));
            student_state.setText("未完成");
        }
        btn_new.setText(R.string.apply_test);
        // Any tag other than "create" makes onViewClicked take the test path, which needs the
        // checkbox ticked.
        btn_new.setTag("test");
    }


    /**
     * Cancels using the record from the latest fetch. onFinish opens the exit notice whatever the
     * result.
     */
    private void cancelErrOrTask() {
        StudentInfoManager.CancelStudent(studentInfo, new HttpRequestCallback<ResponseBody<StudentInfo>>() {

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
        PublicManager.getCenter(CachePreferences.getInstance().getCenterId(),
                new HttpRequestCallback<ResponseBody<CenterInfo>>() {
                    @Override
                    public void onSuccess(ResponseBody<CenterInfo> centerInfoResponseBody) {
                        CenterInfo centerInfo = centerInfoResponseBody.getContent();
                        String img = centerInfo.getImage();
                        if (!TextUtils.isEmpty(img)) {
                            GlideUtils.glideUrlToImage(SDTestStudentActivity.this, imgsd, img);
                        }
                        // Two full-width spaces indent the first line of the description.
                        txtDetail.setText("　　" + centerInfo.getDescription());
                        txtTeacher.setText(String.format(getString(R.string.contact_teacher), centerInfo.getContactName()));
                        txtTel.setText(String.format(getString(R.string.contact_tel), centerInfo.getContactTel()));
                        txtEmail.setText(String.format(getString(R.string.contact_email), centerInfo.getContactEmail()));
                    }
                });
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
                    // A null or unset tag is not equal to "create", so it also takes the test
                    // path.
                    if (TextUtils.equals("create", (String) view.getTag())) {
                        createTest();
                    } else {
                        if (checkBox.isChecked()) {
                            // Type 1 fetches a fresh record before deciding, so the start decision
                            // uses the server's current test state rather than the displayed one.
                            getStudentInfo(1);
                        } else {
                            ToastUtils.showToast(this, getString(R.string.toast_please_agree_protocal));
                        }
                    }
                    break;
            }
        }
    }

    private void createTest() {
        // On success the record is fetched again with type 0, so updateUI can switch the button to
        // the test state. Failure shows nothing from this callback.
        StudentInfoManager.applyNew(studentInfo.getId(), new HttpRequestCallback<ResponseBody<StudentInfo>>() {
            @Override
            public void onSuccess(ResponseBody<StudentInfo> responseBody) {
                ToastUtils.showToast(SDTestStudentActivity.this, "申请成功");
                getStudentInfo(0);
            }
        });
    }

    private void initDialog() {
        // Lifecycle callbacks are called directly: onPause when the notice opens, and onResume
        // when it is confirmed, which refetches the record with type 0.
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
        // The record is refetched and redrawn each time the screen becomes visible again,
        // including after the exit notice calls onResume.
        getStudentInfo(0);
    }
}
