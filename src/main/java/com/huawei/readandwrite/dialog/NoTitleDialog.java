/*
 * A two-button prompt built from the no-title layout and left at the window position the dialog
 * theme gives. It offers the same chainable title setters and button setters as the titled
 * variant. Each button dismisses the dialog before passing the click to the caller's listener, and
 * callers show the dialog themselves.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.readandwrite.R;

/**
 * 无标题提示项
 */
public class NoTitleDialog extends Dialog {
    private TextView tvTitle;
    private Button   leftBtn;
    private Button   rightBtn;
    private View     line2;

    /**
     * Unlike LogicDialog, no window attributes are changed here, so gravity and offset come from
     * DialogTheme.
     */
    public NoTitleDialog(Context context) {
        super(context, R.style.DialogTheme);
        intView();
    }

    private void intView() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_no_title, null);
        tvTitle = view.findViewById(R.id.tv_title);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        line2 = view.findViewById(R.id.line2);
        setContentView(view);
    }

    public NoTitleDialog setCommonTitle(@StringRes int strId) {
        return setTitle(getContext().getResources().getString(strId));
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and fills the tv_title view; setTitleGone
     * hides that view entirely.
     */
    public NoTitleDialog setTitle(String msg) {
        tvTitle.setText(msg);
        return this;
    }

    /**
     * Dismissal happens first, so the listener runs while the dialog is already closing. A null
     * listener just dismisses.
     */
    public void setNegativeButton(String text, final View.OnClickListener click) {
        // Showing the left button again here does not restore line2 if setLeftBtnGone ran earlier.
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoTitleDialog.this.dismiss();
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    public void setLeftBtnGone() {
        line2.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
    }

    public void setTitleGone() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setPositiveButton(String text, final View.OnClickListener click) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoTitleDialog.this.dismiss();
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    public void setPositiveButtonColor (int color) {
        rightBtn.setTextColor(color);
    }

    public void setNagativeButtonColor (int color) {
        leftBtn.setTextColor(color);
    }
}
