/*
 * Shows the account's avatar, name and masked phone number, and handles taps on the profile, info,
 * update, feedback, about and sign-out rows. setPersonInfo reads the cached account from
 * CacheUserInfo on every onResume and on a REFRESH_USERINFO event. It picks one of three cases:
 * student account, logged-in user or no login. It also sets isLogin, which the click handler
 * checks before opening most screens. updataVersion asks VersionManager for the latest version.
 * Called from init with false, it only shows or hides the new-version badge; called from the
 * update row with true, it also shows a toast or opens the update dialog.
 */
package com.huawei.readandwrite.activity.main_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.activity.setting.AboutusActivityNew;
import com.huawei.readandwrite.activity.setting.FeedbackActivityNew;
import com.huawei.readandwrite.activity.setting.MineInfoEditActivity;
import com.huawei.readandwrite.activity.student.AddStudentActivity;
import com.huawei.readandwrite.activity.student.TestinfoEditNewActivity;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.appUpdata.UpdateApkFragment;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.VersionManager;
import com.huawei.readandwrite.model.appUpdata.VersinEntity;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    //昵称
    @BindView(R.id.tv_name)
    TextView tv_name;

    //电话号码
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    /**
     * The sign-out row; setPersonInfo sets its label, colour and selected state from the login
     * state.
     */
    @BindView(R.id.manager_signout)
    TextView login_btn;
    @BindView(R.id.Rl_Title)
    public RelativeLayout rlTitle;
    /**
     * Badge whose visibility updataVersion sets from each version check.
     */
    @BindView(R.id.img_new_version)
    public ImageView imgNewVersion;

    //是否是登录账号
    private boolean isLogin = false;
    Unbinder unbinder;

    @BindView(R.id.tv_manger)
    TextView tvManger;

    /**
     * Stores the flag in the arguments Bundle under the key "updateApk".
     */
    public static MineFragment newInstance(boolean updateApk) {
        MineFragment f = new MineFragment();
        Bundle b = new Bundle();
        b.putBoolean("updateApk", updateApk);
        f.setArguments(b);
        return f;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine_land;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarHelper.statusBarDarkMode(getActivity());
        // The version label is fixed text and is not read from the installed package.
        txtVersion.setText("V2.0.0");
        // Student accounts see an edit-own-info label on this row; other accounts see the
        // tested-person management label.
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            tvManger.setText("修改个人信息");
        } else {
            tvManger.setText("被测人管理");
        }
        //判断是否有更新apk并获取显示更新状态
        updataVersion(false);

    }

    /**
     * The base class handles the event first; only REFRESH_USERINFO triggers a re-read of the
     * cached account here.
     */
    @Override
    public void onReceive(EventBusEvent messageEvent) {
        super.onReceive(messageEvent);
        if (messageEvent.getType() == EventBusConstant.REFRESH_USERINFO) {
            setPersonInfo();
        }
    }

    //刷新本界面的个人信息
    @SuppressLint("SetTextI18n")
    private void setPersonInfo() {
        // The student check runs before isLogin(), so a student account always takes the first
        // branch.
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            StudentInfo userInfo = CacheUserInfo.getInstance().getStudentUser();
            //展示登录账号的头像
            GlideUtils.glidePhoto(getContext(), "", ivHead);
            String nickName = userInfo.getName();
            // An empty name leaves the label with whatever text it already had.
            if (!TextUtils.isEmpty(nickName)) {
                tv_name.setText(nickName.trim());
            }
            String phone = userInfo.getParentPhone();
            if (!TextUtils.isEmpty(phone)) {
                tv_phone.setVisibility(View.VISIBLE);
                // Only 11-character numbers are masked: "12345678901" becomes "123" + "****" +
                // "8901"; numbers of any other length are shown in full.
                if (phone.length() == 11) {
                    tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                } else {
                    tv_phone.setText(phone);
                }
            } else {
                // The row is hidden and cleared so a number from an earlier account does not stay
                // on screen.
                tv_phone.setVisibility(View.GONE);
                tv_phone.setText("");
            }
            isLogin = true;
        } else if (CacheUserInfo.getInstance().isLogin()) {
            UserInfo userInfo = CacheUserInfo.getInstance().getUserInfo();
            //展示登录账号的头像
            String headimg = userInfo.getImage();
            GlideUtils.glidePhoto(getContext(), headimg, ivHead);
            String nickName = userInfo.getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                tv_name.setText(nickName.trim());
            }
            String phone = userInfo.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                tv_phone.setVisibility(View.VISIBLE);
                if (phone.length() == 11) {
                    tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                } else {
                    tv_phone.setText(phone);
                }
            } else {
                tv_phone.setVisibility(View.GONE);
                tv_phone.setText("");
            }
            isLogin = true;
        } else {
            isLogin = false;
            //默认头像
            GlideUtils.glidePhoto(getContext(), "", ivHead);
            tv_name.setText(getContext().getResources().getString(R.string.login_text_unlogin));
            tv_phone.setText("");
            tv_phone.setVisibility(View.GONE);
            isLogin = false;
            // Only the logged-out branch changes the button's label and colour; the logged-in
            // branches leave them as they were.
            login_btn.setText(getContext().getResources().getString(R.string.login_text_2));
            login_btn.setTextColor(getActivity().getColor(R.color.white));
        }
        // The selected state is true exactly when no one is logged in.
        login_btn.setSelected(!isLogin);
    }


    @OnClick({R.id.Rl_Title, R.id.tv_personinfo, R.id.img_new_version, R.id.tv_about, R.id.tv_appUpdate, R.id.tv_feedback, R.id.manager_signout})
    public void onViewClicked(View view) {
        // With no network the whole tap is dropped, sign-out included; repeated fast taps are
        // dropped too.
        if (!SysUtil.isNetAvailable()) return;
        if (isFastClick()) return;
        switch (view.getId()) {
            // When logged out, the header closes the host activity and opens LoginActivity; when
            // logged in, it opens the screen for editing the account.
            case R.id.Rl_Title:
                if (!isLogin) {
                    getActivity().finish();
                    LoginActivity.startLogin(getContext(), 0);
                } else {
                    //跳转
                    if (CacheUserInfo.getInstance().isStudentAccount()) {
                        getStudentInfo();
                    } else {
                        startActivity(new Intent(getContext(), MineInfoEditActivity.class));
                    }
                }
                break;
            case R.id.tv_appUpdate:
                if (!isLogin) {
                    showToastShort("用户未登录，请先登录");
                } else {
                    updataVersion(true);
                }
                break;
            case R.id.tv_personinfo:
                if (!isLogin) {
                    showToastShort("用户未登录，请先登录");
                } else {
                    if (CacheUserInfo.getInstance().isStudentAccount()) {
                        getStudentInfo();
                    } else {
                        startActivity(new Intent(getContext(), TestinfoEditNewActivity.class));
                    }
                }
                break;
            case R.id.tv_feedback:
                if (!isLogin) {
                    showToastShort("用户未登录，请先登录");
                } else {
                    startActivity(new Intent(getContext(), FeedbackActivityNew.class));
                }
                break;
            case R.id.tv_about:
                if (!isLogin) {
                    showToastShort("用户未登录，请先登录");
                } else {
                    startActivity(new Intent(getContext(), AboutusActivityNew.class));
                }
                break;
            //退出登录
            case R.id.manager_signout:
                // The activity is closed and the cache cleared before the login screen opens.
                // isLogin is this fragment's own field, so the toast reflects the state before
                // sign-out.
                getActivity().finish();
                CacheUserInfo.getInstance().loginOut();
                if (isLogin) {
                    showToastShort("你当前的账号已退出");
                }
                LoginActivity.startLogin(getContext(), 0);
                break;
            default:
                break;
        }
    }

    private void getStudentInfo() {
        Intent intent = new Intent(getContext(), AddStudentActivity.class);
        startActivity(intent);
    }

    //获取apk是否有更新
    private void updataVersion(final boolean showResult) {
        // The callback runs after the request returns, so it changes the badge only then.
        VersionManager.checkAppVersionNew(new HttpRequestCallback<VersinEntity>() {
            @Override
            public void onSuccess(VersinEntity model) {
                // An upgrade code of 0 is treated as already up to date; any other value shows the
                // badge.
                if (model.getUpgradeCode() == 0) {
                    if (showResult) {
                        showToastLong("已是最新版本");
                    }
                    imgNewVersion.setVisibility(View.GONE);
                } else {
                    imgNewVersion.setVisibility(View.VISIBLE);
                    if (showResult) {
                        UpdateApkFragment updateApkFragment = (UpdateApkFragment) UpdateApkFragment.newInstance(model.getVersion());
                        // The answer may come after the state is saved (the user has left), so the
                        // dialog is added allowing state loss and shows when the user comes back.
                        getChildFragmentManager().beginTransaction().add(updateApkFragment, "updateApk").commitAllowingStateLoss();
                    }

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are shown only for a check the user asked for; the check started by init
                // fails silently.
                if (showResult) {
                    if (throwable instanceof ConnectException) {
                        showToastShort("请检查网络连接");
                    } else if (throwable instanceof JSONException) {
                        showToastShort("数据解析错误");
                    } else if (throwable instanceof SocketTimeoutException) {
                        showToastShort("网络超时");
                    } else {
                        // Errors of any other type show their own message text.
                        showToastShort(throwable.getMessage());
                    }
                }
            }

        });
    }


    @Override
    public void onResume() {
        LogUtil.i("onResume");
        super.onResume();
        // Refreshing after super.onResume means edits made on another screen appear when the user
        // returns here.
        setPersonInfo();
    }


}
