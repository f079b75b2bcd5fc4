/*
 * A single-button notice dialog that uses the toast layout. The button closes the dialog and then
 * runs the listener set through setPositiveButton.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.huawei.readandwrite.R;

public class ToastDialog extends Dialog {
    private Button knowBtn;

    public ToastDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        intView();
    }

    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_toast, null);
        knowBtn = view.findViewById(R.id.toast_know_btn);
        setContentView(view);
    }

    /**
     * Until this is called, the button has no listener and clicking it does not close the dialog.
     * A null listener only dismisses.
     */
    public void setPositiveButton(final View.OnClickListener click) {
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastDialog.this.dismiss();
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }
}
