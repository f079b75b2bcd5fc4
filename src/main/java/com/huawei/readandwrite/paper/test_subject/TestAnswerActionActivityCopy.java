/*
 * Hosts the answering screen as a thin view for a presenter. init attaches the presenter and gives
 * it the fragment manager, and the presenter reports back through setTxtTitle, setStudentInfo and
 * setProgress. Activity lifecycle events are forwarded so the presenter pauses and resumes with
 * the screen. A give-up dialog, opened from the back key or the back icon, pauses the presenter
 * while it shows. Continuing resumes the presenter, and giving up calls testGiveUpTask.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerAction;
import com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerActionPres;
import com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerActionPresenter;
import com.huawei.readandwrite.utils.StatusBarUtils;

/**
 * @Description: 答题界面
 */

public class TestAnswerActionActivityCopy extends BaseActivity implements AnswerAction {

    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_classCode)
    TextView txtClassCode;
    @BindView(R.id.txt_number)
    TextView txtProgress;

    /**
     * Created in init and used by every lifecycle method and dialog action, so init must run
     * before any of them.
     */
    private AnswerActionPres<AnswerAction> answerActionPresenter;
    /**
     * Created by the first back press or back tap and reused after that. Whether it is showing
     * decides if a later press pauses or resumes the presenter.
     */
    private CommonDialog commonDialog;

    @Override
    protected int getContentViewId() {
        //设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_read_and_write;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        answerActionPresenter = new AnswerActionPresenter<>(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        answerActionPresenter.onAttach(this);
        answerActionPresenter.initData(fragmentManager,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the presenter pauses and resumes with the screen. The
        // dialog code below pauses and resumes the presenter alone.
        answerActionPresenter.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("tag-onStop()");
    }

    @Override
    protected void onPause() {
        LogUtil.i("tag-onPause()");
        super.onPause();
        // The presenter is paused after the activity itself.
        answerActionPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed last, after the activity's own teardown.
        answerActionPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly. The first
        // press builds and shows the dialog, and later presses toggle it and pause or resume the
        // presenter to match.
        if (commonDialog == null) {
            initDialog();
        } else {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
                answerActionPresenter.onResume();
            } else {
                commonDialog.show();
                answerActionPresenter.onPause();
            }
        }
    }

    @Override
    public void initDialog() {
        // The presenter is paused before the dialog appears.
        answerActionPresenter.onPause();
        commonDialog = new CommonDialog(this);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.forgive_test);
        commonDialog.setMsg(R.string.forgive_detail);
        // Handles back events while the dialog has focus: a showing dialog closes and the
        // presenter resumes. Returning false lets the dialog's normal key handling run as well.
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                        answerActionPresenter.onResume();
                    } else {
                        commonDialog.show();
                    }
                }
                return false;
            }
        });
        // Giving up leaves the dialog open and leaves what follows to testGiveUpTask.
        commonDialog.setNegativeButton("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerActionPresenter.testGiveUpTask();
            }
        });
        commonDialog.setPositiveButton("继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                answerActionPresenter.onResume();
            }
        });
        commonDialog.show();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        // Taps that isFastClick flags are ignored.
        if (isFastClick()) {
            return;
        }
        // As in onBackPressed, toggling here resumes or pauses the presenter to match.
        if (view.getId()==R.id.img_back){
                if (commonDialog != null) {
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                        answerActionPresenter.onResume();
                    } else {
                        commonDialog.show();
                        answerActionPresenter.onPause();
                    }
                } else {
                    this.initDialog();
                }
        }
    }
    @Override
    public void setTxtTitle(String PaperGroupName) {
        // Filled by the presenter with the paper group name.
        txtTitle.setText(PaperGroupName);
    }
    @Override
    public void setStudentInfo(String name, String sex, String age, String classCode) {
        // Each value is shown as given, with no formatting here.
        txtName.setText(name);
        txtGender.setText(sex);
        txtAge.setText(age);
        txtClassCode.setText(classCode);
    }
    @Override
    public void setProgress(String progress) {
        // The progress text arrives already formatted from the presenter.
        txtProgress.setText(progress);
    }

}
