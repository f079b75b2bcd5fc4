/*
 * Shows an about screen whose phone text opens a confirm dialog that can place a call to a fixed
 * number. init colors the status bar and sets the title. A tap on the phone text calls showDialog,
 * and its confirm button runs callPhone, which first asks SysUtil for call permission and then
 * checks for a SIM identifier before dialing. Missing permission or a missing SIM ends in a toast
 * instead of a call.
 */
package com.huawei.readandwrite.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

public class AboutusActivityNew extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;

    /**
     * Dialed by callPhone as a tel: URI, with no further formatting.
     */
    String phone = "13800000000";
    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus_new;
    }

    @Override
    protected void init() {

        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        title.setText(getResources().getString(R.string.title_about));

    }


    @OnClick({R.id.iv_back, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:
                showDialog();
                break;

            default:
                break;
        }
    }


    public void showDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        TextView btnYes = v.findViewById(R.id.dialog_right_btn);
        TextView btnNo = v.findViewById(R.id.dialog_left_btn);

        // The dialog cannot be dismissed by the back key, so one of the two buttons below must
        // close it.
        MyDialog dialog = new MyDialog(this, 0, 0, v, R.style.DialogTheme);

        dialog.setCancelable(false);
        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastClick rejects leaves the dialog open and places no call.
                if (!isFastClick()) {
                    callPhone();
                    dialog.cancel();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    @SuppressLint("MissingPermission")
    private void callPhone() {
        // The call happens only inside this callback, after the permission request reports back;
        // true means the permission was granted.
        SysUtil.requestCallPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    String iccid = SysUtil.getIccid(AboutusActivityNew.this);

                    // An empty or null ICCID is taken to mean there is no SIM card, and a toast
                    // asks for one instead of dialing.
                    if (!TextUtils.isEmpty(iccid)) {

                        // ACTION_CALL dials at once, without a dialer confirmation step, which is
                        // why the permission result is checked first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(AboutusActivityNew.this, "请插入Sim卡");
                    }
                } else {
                    ToastUtils.showToast(AboutusActivityNew.this, "没有拨打电话权限");

                }


            }

        });


    }
}
