/*
 * A one-button dialog inflated from dialog_bluetooth; setNegativeButton makes its btn_sure button
 * close the dialog and then run an optional listener.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.huawei.readandwrite.R;

public class BlueToothDialog extends Dialog {
    private Button sureBtn;


    public BlueToothDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        intView();
    }



    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_bluetooth, null);
        sureBtn = view.findViewById(R.id.btn_sure);
        setContentView(view);
    }

    /**
     * Without this call the button has no listener from this class; passing null makes the button
     * just dismiss the dialog.
     */
    public void setNegativeButton(final View.OnClickListener click) {
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }

            }
        });
    }

}
