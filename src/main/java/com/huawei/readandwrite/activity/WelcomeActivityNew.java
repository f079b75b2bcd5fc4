/*
 * Splash screen that makes startup wait for a stored privacy consent and then either logs in
 * automatically or sends the user to the login screen. init exits when this activity is not the
 * task root; otherwise it starts the speech SDK and the HMS connection, restores cached module
 * data, and requests config and splash-image refreshes. Each onResume reads the consent flag
 * again: without consent it shows the privacy panel with two clickable links; with consent,
 * requestPermiss asks for the microphone permission and, once it is granted, queues AUTO_LOGIN on
 * mHandler. autoLogin picks password login, HMS sign-in or the login screen, and loginCallBack
 * posts TO_MAINATY or TO_LOGIN_ATY. The handler cases for those messages start the next activity
 * and finish this one.
 */
package com.huawei.readandwrite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.activity.login.LoginUtilNew;
import com.huawei.readandwrite.agent.HMSAgent;
import com.huawei.readandwrite.agent.common.handler.ConnectHandler;
import com.huawei.readandwrite.app.CacheFile;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.ConfigManager;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PublicManager;
import com.huawei.readandwrite.model.projects.ModulesInfo;
import com.huawei.readandwrite.model.user.UserType;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivityNew extends BaseActivity {


    /**
     * Filled from CacheUserInfo by autoLogin just before the login call.
     */
    String account;
    String password;

    @BindView(R.id.tv_name)
    TextView nameView;
    @BindView(R.id.desc)
    TextView descView;
    @BindView(R.id.privacy_layout)
    ConstraintLayout privacy_layout;
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    /**
     * startLogin is set once a login run has been queued, which stops requestPermiss and the
     * welcome tap from queuing another; the navigation cases reset it. isClick is set by
     * tv_complete and makes a granted permission log in at once instead of after 2 s.
     */
    boolean startLogin = false;
    boolean isFirstOpen = true;
    boolean agreePrivacy = false;
    boolean isClick = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.AUTO_LOGIN://自动登录校验
                    autoLogin();
                    break;
                case Constants.TO_LOGIN_ATY://跳转到登录页面
                    LogUtil.i("2");
                    startLogin = false;
                    LoginActivity.startLogin(WelcomeActivityNew.this, 0);
                    finish();
                    break;
                case Constants.TO_MAINATY://进入主界面
                    startLogin = false;
                    LogUtil.i("  case Constants.TO_MAINATY:");
                    Intent mIntent = new Intent(WelcomeActivityNew.this, MainActivity.class);
                    // On Android 9 (P) and later the main screen is started with
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(mIntent);
                    finish();
                    break;
                case Constants.TO_GUIDE://进入引导页
                    startLogin = false;
                    Intent intent = new Intent(WelcomeActivityNew.this, GuideActicity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome_new;
    }

    @Override
    protected void init() {
        CachePreferences.getInstance().setWriteLog(false);
        // The status bar style follows whether consent was already stored when the screen opens.
        agreePrivacy = CachePreferences.getInstance().isAgreePrivacy();
        if (agreePrivacy) {
            StatusBarHelper.statusBarDarkMode(this);
        } else {
            StatusBarHelper.statusBarLightMode(this);
        }

        //防止在跳转页面时反复初始化启动页
        if (!isTaskRoot()) {
            // The early return also skips the SDK, HMS and network setup for the duplicate
            // instance.
            finish();
            return;
        }
        SpeechUtility.createUtility(WelcomeActivityNew.this, "appid=YOUR_IFLYTEK_APP_ID");
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtil.i("HMS connect end:" + rst);
            }
        });

        //查看缓存数据
        getHomeDataCache();
        //查询配置信息
        PublicManager.getConfigList();
        //刷新启动图
        PublicManager.loadingImage();
        CacheUserInfo.getInstance().setStudInfoVisible(false);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent messageEvent) {
        // The splash event swaps in the downloaded splash image. If the splash file is absent, the current
        // image stays.
        if (messageEvent.getType() == EventBusConstant.TYPE_LOADING_SPLASH) {
            File tempFile = new File(FileUtil.getAppRootPath(ConfigManager.SD_CACHE_PATH), ConfigManager.SPLASH_NAME);
            if (tempFile.exists()) {
                LogUtil.i(tempFile.getAbsolutePath());
                GlideUtils.glideLocalFileToImage(this, iv_splash, tempFile);
            }

        }
    }

    private void getHomeDataCache() {
        // The TypeToken passes the full generic type ArrayList<ModulesInfo> to the cache reader so
        // the elements come back as ModulesInfo.
        Type type = new TypeToken<ArrayList<ModulesInfo>>() {
        }.getType();
        ArrayList<ModulesInfo> modulesInfoList = (ArrayList<ModulesInfo>) FileUtil.getFileDataCache(CacheFile.getFileDataModuesinfo(), type);
        // A null or empty cache leaves the shared module list as it is; otherwise its contents are
        // replaced rather than appended to.
        if (modulesInfoList != null && !modulesInfoList.isEmpty()) {
            CacheFile.getModulesInfoList().clear();
            CacheFile.getModulesInfoList().addAll(modulesInfoList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consent is read on every resume, so coming back from WebViewActivity either shows the
        // panel again or goes on to login. Repeated resumes with consent call requestPermiss
        // again, but startLogin stops a second login from being queued.
        isFirstOpen = CachePreferences.getInstance().isFirstOpen();
        LogUtil.i("tag:自isfirstopen=" + isFirstOpen);


        agreePrivacy = CachePreferences.getInstance().isAgreePrivacy();
        if (agreePrivacy) {
            requestPermiss();
        } else {
            privacy_layout.setVisibility(View.VISIBLE);
            initDesc();
        }

    }

    /**
     * Link over desc3; it opens WebViewActivity with type 1.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            LogUtil.e("onClick(View widget) ");
            if (!isFastClick(200)) {
                LogUtil.e("onClick(View widget) ");
                WebViewActivity.startAty(WelcomeActivityNew.this, 1);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips the default link colour and underline, so the teal colour
            // from the HTML font tag stays visible.
            ds.setUnderlineText(false);
        }
    };
    /**
     * Link over desc4; it opens WebViewActivity with type 0.
     */
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (!isFastClick(200)) {
                WebViewActivity.startAty(WelcomeActivityNew.this, 0);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    private void initDesc() {

        String desc1 = getResources().getString(R.string.wel_desc1);
        String desc2 = getResources().getString(R.string.wel_desc2);
        String desc3 = getResources().getString(R.string.wel_desc3);
        String desc4 = getResources().getString(R.string.wel_desc4);
        StringBuffer sb = new StringBuffer();
        // desc3 and desc4 are coloured teal and separated by the single character "、"; desc4 must
        // stay last for the offsets computed below.
        sb.append(desc1)
                .append(desc2)
                .append("<font color=\"#07A7BA\">").append(desc3).append("</font>").append("、")
                .append("<font color=\"#07A7BA\">").append(desc4).append("</font>");

        descView.setText(Html.fromHtml(sb.toString()));
        String desc = descView.getText().toString();

        SpannableString ss = new SpannableString(descView.getText());
        // Offsets are counted back from the end of the rendered text. Example: with length 50 and
        // desc3 and desc4 both 4 characters long, agreementSpan covers 41 to 45 (desc3), "、" sits
        // at 45 and privacySpan covers 46 to 50. This holds only if fromHtml keeps the lengths of
        // desc3 and desc4 unchanged.
        ss.setSpan(agreementSpan, desc.length() - desc4.length() - desc3.length() - 1, desc.length() - desc4.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(privacySpan, desc.length() - desc4.length(), desc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not send taps to the clickable spans.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        descView.setText(ss);
    }


    private void requestPermiss() {
        // Only a true result moves on; false leaves the splash waiting. Pending AUTO_LOGIN
        // messages are removed first so at most one stays queued. After the user taps tv_complete,
        // login starts at once; otherwise it starts after a 2000 ms splash delay.
        SysUtil.requestMicPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    if (!startLogin) {
                        startLogin = true;
                        mHandler.removeMessages(Constants.AUTO_LOGIN);
                        if (isClick) {
                            autoLogin();
                        } else {
                            mHandler.sendEmptyMessageDelayed(Constants.AUTO_LOGIN, 2000L);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        account = CacheUserInfo.getInstance().getUserAccount();
        password = CacheUserInfo.getInstance().getPassword();

        // A stored account and password take priority; next a stored HMS open id uses signIn; with
        // neither, the login screen opens. Both login calls report through loginCallBack.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            LogUtil.i("导入账号：" + account);
            LoginUtilNew.userLogin(account, password, loginCallBack);
        } else if (!TextUtils.isEmpty(CacheUserInfo.getInstance().getHwOpenId())) {
            LogUtil.i("hwUserId():" + CacheUserInfo.getInstance().getHwOpenId());
            LoginUtilNew.signIn(false, loginCallBack);
        } else {
            LogUtil.i("--------------tologin");
            mHandler.sendEmptyMessage(Constants.TO_LOGIN_ATY);
        }
    }


    @OnClick({R.id.welcome, R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        // Clicks that isFastClick rejects are dropped before any branch runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.welcome:
                LogUtil.e("R.id.welcome:");
                // The welcome tap only queues login when consent is stored and no login run is
                // pending, with the same 2000 ms delay.
                if (agreePrivacy) {
                    if (!startLogin) {
                        startLogin = true;
                        mHandler.removeMessages(Constants.AUTO_LOGIN);
                        mHandler.sendEmptyMessageDelayed(Constants.AUTO_LOGIN, 2000L);
                    }
                }
                break;
            case R.id.tv_cancel:
                // Cancelling stores refusal and closes, so the next launch shows the privacy panel
                // again.
                CachePreferences.getInstance().setAgreePrivacy(false);
                finish();
                break;
            case R.id.tv_complete:
                if (!isClick) {
                    isClick = true;
                }
                // Disabling the button stops a second tap from storing consent and requesting the
                // permission again.
                view.setClickable(false);
                CachePreferences.getInstance().setAgreePrivacy(true);
                requestPermiss();
                break;
        }
    }

    /**
     * Success opens the main screen after 20 ms; both failure and error fall back to the login
     * screen.
     */
    HttpRequestCallback<UserType> loginCallBack = new HttpRequestCallback<UserType>() {
        @Override
        public void onSuccess(UserType data) {
            mHandler.sendEmptyMessageDelayed(Constants.TO_MAINATY, 20L);

        }

        @Override
        public void onFailure(String resultCode, String resultMsg, UserType data) {
            mHandler.sendEmptyMessage(Constants.TO_LOGIN_ATY);
        }

        @Override
        public void onError(Throwable error) {
            mHandler.sendEmptyMessage(Constants.TO_LOGIN_ATY);
        }
    };


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes BACK and HOME key-up events here instead of passing them to the
        // superclass handling.
        switch (keyCode) {
            // 监听返回和HOME
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
