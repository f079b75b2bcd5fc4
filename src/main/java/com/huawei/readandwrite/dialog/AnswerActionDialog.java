/*
 * A one-button dialog whose button text can be overridden. A click closes the dialog and then runs
 * an optional listener.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.huawei.readandwrite.R;

public class AnswerActionDialog extends Dialog {
    private Button knowBtn;
    private String buttonMsg;
    private String contentMsg;

    public AnswerActionDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        intView();
    }

    /**
     * buttonMsg is assigned before intView, which reads it to label the button.
     */
    public AnswerActionDialog(@NonNull Context context, String buttonMsg) {
        super(context, R.style.DialogTheme);
        this.buttonMsg = buttonMsg;
        intView();
    }

    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_answer, null);
        knowBtn = view.findViewById(R.id.toast_know_btn);
        // Null or empty text, as with the one-argument constructor, keeps the label from the
        // layout.
        if (!TextUtils.isEmpty(buttonMsg)) {
            knowBtn.setText(buttonMsg);
        }
        setContentView(view);
    }

    /**
     * Until this is called, the button has no listener from this class; a null listener still
     * dismisses the dialog.
     */
    public void setPositiveButton(final View.OnClickListener click) {
        knowBtn.setOnClickListener(new View.OnClickListener() {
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
