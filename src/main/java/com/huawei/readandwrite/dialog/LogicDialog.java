/*
 * A two-button confirmation dialog with a title, placed near the top of the screen. The
 * constructor inflates the layout and positions the window. Callers then set the title and
 * buttons, chaining from setTitle or setCommonTitle, and show the dialog themselves. Each button
 * dismisses the dialog before handing the click to the caller's listener.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.readandwrite.R;

/**
 * 带标题dialog
 */
public class LogicDialog extends Dialog {
    private TextView tvTitle;
    private Button   leftBtn;
    private Button   rightBtn;
    private View line2;

    public LogicDialog(Context context) {
        super(context, R.style.DialogTheme);
        intView();
        setViewLayout(context);
    }

    /**
     * With gravity TOP, lp.y is measured down from the top edge, so the window sits the dp_461
     * dimension below it.
     */
    private void setViewLayout(@NonNull Context context) {

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.dp_461);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.TOP);

    }

    private void intView() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_logic, null);
        tvTitle = view.findViewById(R.id.tv_title);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        line2 = view.findViewById(R.id.line2);
        setContentView(view);
    }

    /**
     * Resolves the string resource and delegates to setTitle, so it returns this for chaining.
     */
    public LogicDialog setCommonTitle(@StringRes int strId) {
        return setTitle(getContext().getResources().getString(strId));
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence). It
     * writes into the inflated title view, not the window title.
     */
    public LogicDialog setTitle(String msg) {
        tvTitle.setText(msg);
        return this;
    }

    /**
     * A null listener is allowed, and the click then only dismisses. Calling this again replaces
     * the previous listener.
     */
    public void setNegativeButton(String text, final View.OnClickListener click) {
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogicDialog.this.dismiss();
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    /**
     * Hides line2 together with the left button, so only the right button remains.
     */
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
                LogicDialog.this.dismiss();
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    /**
     * Takes a resolved color value, not a resource id, because it goes straight to setTextColor.
     */
    public void setPositiveButtonColor (int color) {
        rightBtn.setTextColor(color);
    }

    public void setNagativeButtonColor (int color) {
        leftBtn.setTextColor(color);
    }
}
