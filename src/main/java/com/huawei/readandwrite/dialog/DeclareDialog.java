/*
 * A dialog near the top of the window with a checkbox row, an agreement text and two buttons.
 * Tapping anywhere in the checkbox row toggles the box, and callers read its state through
 * getChecked. The buttons only forward clicks to the given listeners and never dismiss, so callers
 * must close the dialog themselves.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;

public class DeclareDialog extends Dialog {
    private CheckBox checkBox;
    private TextView tvAgreement;
    private LinearLayout layoutCheckbox;
    private Button leftBtn;
    private Button rightBtn;
    private TextView tvSecret;
    private Context ctx;

    public DeclareDialog(Context context) {
        super(context, R.style.DialogTheme);
        ctx = context;
        intView();
        setViewLayout(context);
    }

    /**
     * Top gravity, with x at 0 and y at the pixel size of dp_461 below the window top.
     */
    private void setViewLayout(@NonNull Context context) {
        Window window = DeclareDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.dp_461); // 新位置Y坐标
        DeclareDialog.this.getWindow().setAttributes(lp);
        DeclareDialog.this.getWindow().setGravity(Gravity.TOP);
    }

    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_declare, null);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        layoutCheckbox = view.findViewById(R.id.declare_layout_checkbox);
        checkBox = view.findViewById(R.id.declare_checkbox);
        tvAgreement = view.findViewById(R.id.declare_agreement);

        // The whole row acts as the checkbox's touch area: each tap flips the checked state.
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
        // A tap on the agreement text only writes a log line.
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("txtAgreement");
            }
        });

        setContentView(view);
    }

    /**
     * Neither button checks this; gating on the box is left to the listeners.
     */
    public boolean getChecked() {
        return checkBox.isChecked();
    }

    /**
     * No dismiss here, unlike the other dialogs; a null click leaves the button inert.
     */
    public void setNegativeButton(final View.OnClickListener click) {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    /**
     * Same as the left button: forwards to click if it is set, and keeps the dialog open.
     */
    public void setPositiveButton(final View.OnClickListener click) {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (click != null) {
                    click.onClick(v);
                }
            }
        });
    }

}
