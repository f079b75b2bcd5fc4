/*
 * A general two-button dialog with title and message text from dialog_common. The setters fill the
 * title, message and buttons. Every button setter makes its button visible, and its click handler
 * dismisses first, then runs any listener given. setLeftBtnGone, setTitleGone and the one-argument
 * setPositiveButton hide parts of the layout for simpler forms.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.readandwrite.R;

public class CommonDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMsg;
    private Button leftBtn;
    private Button rightBtn;
    private View line2;

    public CommonDialog(Context context) {
        super(context, R.style.DialogTheme);
        intView();
    }

    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_common, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        line2 = view.findViewById(R.id.line2);
        setContentView(view);
    }

    /**
     * Resolves the string resource and routes it to setTitle(String), which fills tvTitle. Because
     * setTitle(String) is an overload, a call with any other CharSequence reaches Dialog's own
     * setTitle instead.
     */
    public void setCommonTitle(@StringRes int strId) {
        setTitle(getContext().getResources().getString(strId));
    }

    public void setTitle(String msg) {
        tvTitle.setText(msg);
    }

    public void setMsg(@StringRes int strId) {
        setMsg(getContext().getResources().getString(strId));
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setNegativeButton(String text, final View.OnClickListener click) {
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }

            }
        });
    }

    /**
     * Hides the line2 divider together with the left button.
     */
    public void setLeftBtnGone() {
        line2.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
    }

    /**
     * GONE removes the title's space, whereas setNoTitleButton uses INVISIBLE and keeps it.
     */
    public void setTitleGone() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setPositiveButton(String text, final View.OnClickListener click) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    /**
     * Shows both buttons, with the left one fixed as "取消". The left click only dismisses; the
     * right one dismisses and then runs click if it is not null.
     */
    public void setNoTitleButton(String text, final View.OnClickListener click) {
        tvTitle.setVisibility(View.INVISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText("取消");
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Takes a color value as passed to setTextColor, not a color resource id.
     */
    public void setPositiveButtonColor(int color) {
        rightBtn.setTextColor(color);
    }
    public void setNagativeButtonColor(int color){
        leftBtn.setTextColor(color);
    }
    /**
     * Single-button form: hides the left button and divider, and the right button only dismisses.
     */
    public void setPositiveButton(String text) {
        setLeftBtnGone();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
