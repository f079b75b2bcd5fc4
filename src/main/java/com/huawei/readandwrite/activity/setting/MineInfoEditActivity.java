/*
 * Edits the cached user's nickname, phone number and avatar and saves them to the server. init
 * fills the fields from CacheUserInfo; tapping the avatar offers camera or gallery, whose results
 * go through a crop step in onActivityResult that marks the avatar as changed. Saving uploads the
 * cropped image when it changed, then sends the edited user in upDataUserInfo, which on success
 * replaces the cached user. Leaving by the back button or key sets keyBack and asks whether to
 * save when anything differs from the cache, so a successful save then also closes the screen.
 */
package com.huawei.readandwrite.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.dialog.ChoseTextDialog;
import com.huawei.readandwrite.dialog.LogicDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.UserManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.user.ImageInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.ImageUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.StringUtil;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.secure.android.common.anonymization.Anonymizer;

import java.io.File;

public class MineInfoEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.Btn_Save)
    Button BtnSave;
    private String[] dialogChoseNames;
    /**
     * The cropped avatar file resolved from its URI just before upload.
     */
    private File file;
    /**
     * Avatar URL sent with the user update; it starts as the cached URL and is replaced by the
     * uploaded file's web path.
     */
    private String imageHeadUrl = "";
    /**
     * Set only after a successful crop and cleared after a successful save, so the same image is
     * not uploaded twice.
     */
    Boolean isIvHeadChange = false;//头像是否发生改变
    Context mContext;
    Activity mActivity;
    /**
     * True when the save was started by leaving the screen, so success closes it; the Save button
     * clears it so the user stays.
     */
    Boolean keyBack = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_edit;
    }

    @Override
    protected void init() {
        mActivity = this;
        mContext = this;
        imageHeadUrl = CacheUserInfo.getInstance().getUserInfo().getImage();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);//状态栏颜色
        StatusBarHelper.statusBarDarkMode(this);
        tvTitle.setText("个人信息");
        tvName.setText(CacheUserInfo.getInstance().getUserInfo().getNickname().trim());
        tvPhone.setText(CacheUserInfo.getInstance().getUserInfo().getPhoneNumber().trim());
        GlideUtils.glidePhoto(mContext, imageHeadUrl, ivHead);
        dialogChoseNames = new String[]{
                getString(R.string.user_tv_photograph),
                getString(R.string.user_tv_chosepicture),
                getString(R.string.user_tv_cancel)};

    }

    @OnClick({R.id.iv_head, R.id.Btn_Save, R.id.iv_back})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a rapid repeated tap.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                hideInput(view);
                keyBack = true;
                showReminder();
                break;
            case R.id.iv_head:
                showCameraDialog();
                break;
            case R.id.Btn_Save:
                hideInput(view);
                // Without a network connection the Save tap does nothing.
                if (SysUtil.isNetAvailable()) {
                    keyBack = false;
                    upDataImageFile();
                }
                break;
            default:
                break;
        }


    }

    /**
     * 弹出拍照相册dialog
     */
    private void showCameraDialog() {
        ChoseTextDialog choseTextDialog = new ChoseTextDialog(this);
        choseTextDialog.setViewAndOnClickListener(dialogChoseNames, new ChoseTextDialog.SetOnclickListener() {
            @Override
            public void CallBackChoseOne() {
                SysUtil.requestCameraPermissions(MineInfoEditActivity.this, new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            // The camera result comes back through onActivityResult with
                            // REQUEST_CAMERA.
                            ImageUtils.openCameraImage(mActivity);
                        } else {
                            showToastShort("请先打开相机权限，否则无法使用！");
                        }
                    }
                });
            }

            @Override
            public void CallBackChoseTwo() {
                SysUtil.requestSDPermissions(MineInfoEditActivity.this, new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            ImageUtils.openGallery(mActivity);
                        } else {
                            showToastShort("请先打开SD卡权限，否则无法使用！");
                        }
                    }
                });
            }

            @Override
            public void CallBackChoseCancel() {

            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择图片的回调
        if (resultCode == RESULT_CANCELED) {
            // A cancelled camera, gallery or crop screen leaves the current avatar and flag
            // untouched.
            return;
        }
        switch (requestCode) {
            // The camera case crops the URI ImageUtils kept when opening the camera, while the
            // gallery case crops the URI in the returned intent; only the crop result changes the
            // avatar.
            case ImageUtils.REQUEST_CAMERA: {
                if (ImageUtils.imageUriFromCamera != null) {
                    ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                }
            }
            break;
            case ImageUtils.REQUEST_GALLERY: {
                if (data != null && data.getData() != null)
                    ImageUtils.cropImage(this, data.getData());
            }
            break;
            case ImageUtils.REQUEST_CROP: {
                // The cropped image is only shown here; nothing is uploaded until the user saves.
                if (ImageUtils.cropImageUri != null) {
                    LogUtil.i("tag-裁剪图片后结果：" + ImageUtils.cropImageUri);
                    isIvHeadChange = true;
                    GlideUtils.glidePhoto(mContext, ImageUtils.cropImageUri, ivHead);
                }
            }
            break;
        }

    }


    /**
     * 上传头像图片,
     */
    private void upDataImageFile() {
        // If the avatar was not changed the upload is skipped and the update goes out with the
        // current imageHeadUrl.
        if (isIvHeadChange && ImageUtils.cropImageUri != null) {
            file = new File(ImageUtils.getUriFilePath(mContext, ImageUtils.cropImageUri));
            // When the cropped file does not exist, neither the upload nor the user update runs.
            if (file.exists()) {
                LogUtil.i("tag-filename:" + file.getAbsolutePath());
                UserManager.uploadFile(file, new HttpRequestCallback<ResponseBody<ImageInfo>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseBody<ImageInfo> imageInfo) {
                        LogUtil.i("tag-文件上传成功:" + imageInfo.toString());
                        // The user update is chained only on upload success, so the new web path
                        // is saved together with the name and phone; a failed upload stops here
                        // with a toast.
                        imageHeadUrl = imageInfo.getContent().getDfsWebPath();
                        upDataUserInfo();
                    }

                    @Override
                    public void onFinish() {
                        LogUtil.i("tag-文件上传完成-onFinish():");
                        // This closes the upload's loading dialog; the user update shows and
                        // closes its own.
                        closeLoadingDialog();
                    }


                    @Override

                    public void onFailure(String resultCode, String resultMsg, ResponseBody<ImageInfo> data) {
                        super.onFailure(resultCode, resultMsg, data);
                        showToastShort("头像上传失败!");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.i("tag-文件上传失败-onFinish():");
                        showToastShort("头像上传失败,请稍后再试!");

                    }
                });
            }

        } else {
            upDataUserInfo();
        }
    }

    /**
     * 更新用户信息入参
     */
    private void upDataUserInfo() {
        String name = tvName.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();

        // A nickname is required, and it is checked only after any avatar upload has already
        // finished.
        if (TextUtils.isEmpty(name)) {
            showToastShort("请设置昵称");
            return;
        }
        //手机号输入时非空必须为合法手机号
        if (phone.length() > 0 && !StringUtil.isPhone(phone)) {
            showToastShort("请输入正确的手机号");
            return;
        }
        // The masked values are used only for logging, so the raw name and phone are not written
        // to the log.
        String maskname = Anonymizer.maskName(name);
        String maskphone = Anonymizer.maskPhone(phone);
        LogUtil.d("tag+maskname=" + maskname);
        LogUtil.d("tag+maskphone=" + maskphone);
        // A copy of the cached user is sent, so the cache keeps the saved values until the server
        // accepts the new ones.
        UserInfo userInfo = new Gson().fromJson(new Gson().toJson(CacheUserInfo.getInstance().getUserInfo()), UserInfo.class);
        userInfo.setImage(imageHeadUrl);
        userInfo.setNickname(name);
        userInfo.setPhoneNumber(phone);
        LogUtil.i("tag-用户信息更新入参：" + userInfo.toString());
        UserManager.ModifyUser(userInfo, new HttpRequestCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.i("tag-用户信息更新成功：" + userInfo.toString());
                // The server's returned user replaces the cache, which showReminder compares
                // against afterwards.
                CacheUserInfo.getInstance().setUserInfo(userInfo);
                showToastShort("保存成功！");
                isIvHeadChange = false;
                // After a save started from the back path, success also closes the screen; on
                // failure the user stays and can try again.
                if (keyBack) {
                    finish();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();

            }

            @Override
            public void onFailure(String resultCode, String resultMsg, UserInfo data) {
                // Shows the message the server returned rather than a fixed text.
                showToastShort(resultMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                showToastShort("未知异常，稍后再试!");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh event is sent whenever the screen is destroyed, whether or not anything was
        // saved.
        sendEventBusMassage(EventBusConstant.REFRESH_USERINFO);
    }

    //监听返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and routed through the save prompt; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBack = true;
            showReminder();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void showReminder() {
        String name = tvName.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        // Trimmed field text is compared with the cached values, which init also displayed
        // trimmed; for example a cached nickname "Amy" against a field reading "Amy " counts as
        // unchanged, so with no avatar change the screen just closes.
        if (!CacheUserInfo.getInstance().getUserInfo().getNickname().equals(name) ||
                !CacheUserInfo.getInstance().getUserInfo().getPhoneNumber().equals(phone)
                || isIvHeadChange) {
            LogicDialog logicDialog = new LogicDialog(this);
            logicDialog.setTitle("是否保存此次编辑？");
            logicDialog.setNagativeButtonColor(getColor(R.color.color_8d92a3));
            logicDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel throws away the edits and closes without saving.
                    finish();
                }
            });
            logicDialog.setPositiveButtonColor(getColor(R.color.color_07a7ba));
            logicDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs the same save path as the Save button, but without its network check
                    // and with keyBack still true, so a successful save closes the screen.
                    logicDialog.dismiss();
                    upDataImageFile();
                }
            });
            logicDialog.show();
        } else finish();
    }


}
