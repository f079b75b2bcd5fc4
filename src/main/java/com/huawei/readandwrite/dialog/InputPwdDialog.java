/*
 * A password prompt pinned near the top of the screen that checks typed text against the password
 * held in CacheUserInfo. The constructor inflates the layout and positions the window.
 * setViewAndOnClickListener then wires both buttons and shows the dialog, so callers need no
 * separate show() call. On a match the dialog closes, the caller's callback runs, and the cached
 * student-info visibility flag is set to true.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheUserInfo;

/**
 * 输入密码提示项
 */
public class InputPwdDialog extends Dialog {
    private TextView tvTitle;
    private Button   leftBtn;
    private Button   rightBtn;
    private View     line2;

    private Context ctx;
    private EditText etPwd;

    public InputPwdDialog(Context context) {
        super(context, R.style.DialogTheme);
        ctx = context;
        intView();
        setViewLayout(context);
    }

    /**
     * With gravity TOP, lp.y is an offset down from the top edge, so the dialog sits the dp_461
     * dimension below it, with no horizontal shift.
     */
    private void setViewLayout(@NonNull Context context) {

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.dp_461);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.TOP);

    }

    private void intView () {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_inputpwd, null);
        tvTitle = view.findViewById(R.id.tv_title);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        line2 = view.findViewById(R.id.line2);
        etPwd = view.findViewById(R.id.et_pwd);
        setContentView(view);
    }

    /**
     * Ends by calling show(), so each call both rewires the two buttons and displays the dialog.
     */
    public void setViewAndOnClickListener(final SetOnclickListener click) {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPwdDialog.this.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the confirm button does nothing: no check, no message and
                // no dismissal.
                if(click != null) {
                    // The input is trimmed before comparing, so surrounding spaces are ignored.
                    // The visibility flag is set only after the callback returns.
                    if(CacheUserInfo.getInstance().getPassword().equals(etPwd.getText().toString().trim())) {
                        InputPwdDialog.this.dismiss();
                        click.CallBackSuccess();
                        CacheUserInfo.getInstance().setStudInfoVisible(true);
                    } else {
                        // The same trimmed text decides which message appears, so whitespace-only
                        // input gets the enter-password prompt rather than the wrong-password one.
                        if(TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                            Toast.makeText(ctx, "请输入密码", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(ctx, "密码错误", Toast.LENGTH_SHORT).show();

                        }
                        // The keyboard is hidden only on failure, and the dialog stays open for
                        // another try.
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        show();
    }

    public interface SetOnclickListener {
        void CallBackSuccess();
    }
}
