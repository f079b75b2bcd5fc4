/*
 * Hosts the answering screen for one paper group. It keeps the display on and builds a presenter
 * that loads the group and swaps question fragments into the layout. It then shows the title,
 * student details and progress text that the presenter pushes back through the view methods. Back
 * presses and the back image open a confirm dialog: its negative button asks the presenter to give
 * up the task, and its positive button closes the dialog. Showing the dialog goes with onPause,
 * which pauses the visible question fragment, and closing it goes with onResume, which makes that
 * fragment reset its data.
 */
package com.huawei.readandwrite.paper.sd_subject.answeraction;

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
import com.huawei.readandwrite.utils.StatusBarUtils;

/**
 * 题型操作界面
 */
public class AnswerActionActivity extends BaseActivity implements AnswerAction {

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
    private CommonDialog commonDialog;
    AnswerActionPres<AnswerAction> answerActionPresenter;

    @Override
    protected int getContentViewId() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_read_and_write;
    }

    @Override
    protected void init() {
        // 状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        // 字体颜色
        StatusBarHelper.statusBarDarkMode(this);
        // The presenter keeps this activity both as its context and, after onAttach, as its view,
        // so every call it makes back to the screen lands on these methods.
        answerActionPresenter = new AnswerActionPresenter<>(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // onAttach must run before initData, because initData writes the title, student details
        // and progress through the attached view at once and would hit a null view otherwise. Type
        // 1 makes the presenter report completion of this single group rather than close the whole
        // task.
        answerActionPresenter.onAttach(this);
        //初始化数据
        answerActionPresenter.initData(fragmentManager, 1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The presenter ignores this on the first resume after init, since no pause has happened
        // yet; on later resumes it resets the visible question fragment.
        answerActionPresenter.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.i("tag-onPause()");
        super.onPause();
        answerActionPresenter.onPause();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never closes the screen directly. The first
        // press builds and shows the dialog, and initDialog pauses on its own. Later presses
        // toggle the dialog, pausing when it appears and resuming when it goes.
        if (commonDialog == null) {
            initDialog();
        } else {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
                onResume();
            } else {
                commonDialog.show();
                onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        answerActionPresenter.onDestroy();
    }

    @Override
    public void initDialog() {
        // Pausing before the dialog appears stops the current question fragment while the dialog
        // is up.
        onPause();
        commonDialog = new CommonDialog(this);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.forgive_test);
        commonDialog.setMsg(R.string.forgive_detail);
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of zero skips the auto-repeat events of a held key, so one press
                // dismisses the dialog once and resumes the fragment once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                        onResume();
                    } else {
                        commonDialog.show();
                    }
                }
                return false;
            }
        });
        commonDialog.setNegativeButton("放弃", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The screen closes only when the give-up request succeeds, inside the presenter's
                // callback; on failure a toast appears and the screen stays.
                answerActionPresenter.giveUpTask();
            }
        });
        commonDialog.setPositiveButton("继续", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                onResume();
            }
        });
        commonDialog.show();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                // Unlike onBackPressed, toggling here calls neither onPause nor onResume; only the
                // first click, which goes through initDialog, pauses the fragment.
                if (commonDialog != null) {
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    } else {
                        commonDialog.show();
                    }
                } else {
                    initDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setTxtTitle(String paperGroupName) {
        txtTitle.setText(paperGroupName);
    }

    @Override
    public void setStudentInfo(String name, String gender, String age, String classCode) {
        txtName.setText(name);
        txtGender.setText(gender);
        txtAge.setText(age);
        txtClassCode.setText(classCode);
    }

    @Override
    public void setProgress(String progress) {
        txtProgress.setText(progress);
    }
}
