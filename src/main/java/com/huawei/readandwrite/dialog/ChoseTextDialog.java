/*
 * A three-choice dialog pinned near the top of the window, with two options and a cancel entry.
 * Callers fill it in one of two ways. setViewAndOnClickListener labels all three views from an
 * array, routes clicks to a SetOnclickListener and then dismisses. The per-view setters take a
 * plain click listener and do not dismiss. Each setter returns the dialog for chaining.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;

/**
 * 描述:获取抽背的课文设置提示框<br>
 */

public class ChoseTextDialog extends Dialog {
    private TextView tvOne;
    private TextView tvTwo;

    private TextView tvCancel;


    public ChoseTextDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        inintView();
        setViewLayout(context);
    }

    /**
     * Top gravity with x at 0 and y set to the pixel size of dp_391, so the dialog sits that far
     * below the top of the window.
     */
    private void setViewLayout(@NonNull Context context) {
        Window window = ChoseTextDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.dp_391); // 新位置Y坐标
        ChoseTextDialog.this.getWindow().setAttributes(lp);
        ChoseTextDialog.this.getWindow().setGravity(Gravity.TOP);
    }

    private void inintView() {
        View view = getLayoutInflater().inflate(R.layout.chose_text_dialog, null);
        tvOne = view.findViewById(R.id.tv_one);
        tvTwo = view.findViewById(R.id.tv_two);
        tvCancel = view.findViewById(R.id.tv_cancel);
        setContentView(view);
    }

    /**
     * text needs at least three entries: index 0 labels tvOne, 1 labels tvTwo and 2 labels the
     * cancel view; a shorter array throws ArrayIndexOutOfBoundsException. callBack is not checked
     * for null, and each click calls it before dismissing.
     */
    public ChoseTextDialog setViewAndOnClickListener(String[] text, final SetOnclickListener callBack) {
        LogUtil.i("tagtext[0]=" + text[0]);
        tvOne.setText(text[0]);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.CallBackChoseOne();
                dismiss();
            }
        });
        tvTwo.setText(text[1]);
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.CallBackChoseTwo();
                dismiss();
            }
        });

        tvCancel.setText(text[2]);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.CallBackChoseCancel();
                dismiss();
            }
        });
        return this;
    }

    /**
     * One method per view, called by the handlers that setViewAndOnClickListener installs.
     */
    public interface SetOnclickListener {
        void CallBackChoseOne();

        void CallBackChoseTwo();

        void CallBackChoseCancel();
    }

    /**
     * Replaces any listener set earlier for tvOne. click must not be null, and the dialog stays
     * open unless the listener closes it.
     */
    public ChoseTextDialog setChoseOne(String text, final View.OnClickListener click) {

        tvOne.setText(text);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(v);
            }
        });
        return this;
    }

    /**
     * Same rules as setChoseOne, applied to tvTwo.
     */
    public ChoseTextDialog setChoseTwo(String text, final View.OnClickListener click) {
        tvTwo.setText(text);
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(v);
            }
        });
        return this;
    }

    /**
     * Same rules for the cancel view; it also leaves the dialog open.
     */
    public ChoseTextDialog setChoseCancel(String text, final View.OnClickListener click) {
        tvCancel.setText(text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(v);
            }
        });
        return this;
    }
}
