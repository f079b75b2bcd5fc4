/*
 * A confirmation dialog that shows a test user's name, gender, age and hospital and asks for
 * agreement to the user terms. The constructor inflates the layout, ticks the agreement box, and
 * wires the row toggle and the terms link. initData fills the text fields, and the caller wires
 * the buttons. The confirm button leaves the dialog open, so the caller reads getChecked and
 * decides when to dismiss.
 */
package com.huawei.readandwrite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.WebViewActivity;
import com.huawei.readandwrite.utils.DateUtils;

/**
 * 测试用户信息确认对话框
 */
public class TestUserDialog extends Dialog {
    private Button leftBtn;
    private Button rightBtn;
    private TextView txtTitle;
    private TextView txtName;
    private TextView txtGender;
    private TextView txtAddress;
    private TextView txtAge;
    private TextView txtAgreement;

    private CheckBox checkBox;
    private LinearLayout layoutCheckbox;

    private Context mContext;

    public TestUserDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        intView();
    }

    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_testuser, null);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        txtTitle = view.findViewById(R.id.txt_title);
        txtName = view.findViewById(R.id.txt_name);
        txtGender = view.findViewById(R.id.txt_gender);
        txtAddress = view.findViewById(R.id.txt_address);
        txtAge = view.findViewById(R.id.txt_age);
        checkBox = view.findViewById(R.id.checkbox);
        layoutCheckbox = view.findViewById(R.id.layout_checkbox);
        txtAgreement = view.findViewById(R.id.txt_user_agreement);

        // The box starts ticked, so getChecked returns true unless the user clears it.
        checkBox.setChecked(true);
        // A click anywhere on the row flips the box, with the same effect as tapping the box
        // itself.
        layoutCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        });
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("txtAgreement");
                // Opens the web page activity with argument 1 from the dialog's own context. The
                // dialog is not dismissed.
                WebViewActivity.startAty(getContext(), 1);
            }
        });
        setContentView(view);
    }

    /**
     * Each value is inserted into a format string from resources. The birthday is turned into an
     * age by DateUtils.getAge, so it is passed in whatever form that helper expects.
     */
    public void initData(String name, String gender, String birthday, String hospital) {
        txtName.setText(String.format(mContext.getString(R.string.text_name), name));
        txtGender.setText(String.format(mContext.getString(R.string.text_gender), gender));
        txtAge.setText(String.format(mContext.getString(R.string.text_age), DateUtils.getAge(birthday)));
        txtAddress.setText(String.format(mContext.getString(R.string.text_address), hospital));
    }

    public void setTitle(String msg) {
        txtTitle.setText(msg);
    }

    public boolean getChecked() {
        return checkBox.isChecked();
    }

    /**
     * Dismisses first, then calls the listener. A null listener just closes the dialog.
     */
    public void setNegativeButton(final View.OnClickListener click) {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestUserDialog.this.dismiss();
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }


    /**
     * Unlike the negative button, this does not dismiss. A null listener leaves the button inert,
     * and the caller must close the dialog itself.
     */
    public void setPositiveButton(final View.OnClickListener click) {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click != null) {
                    click.onClick(v);
                }
            }
        });
    }
}
