package com.huawei.readandwrite.activity;

import android.content.Intent;
import android.view.View;

import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.app.CacheUserInfo;

/**
 * 引导页: a first-run page that the splash opens in place of the login check. Its button goes on
 * to the main screen when a login is cached, otherwise to the login page.
 */
public class GuideActicity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheUserInfo.getInstance().isLogin()) {
                    startActivity(new Intent(GuideActicity.this, MainActivity.class));
                } else {
                    LoginActivity.startLogin(GuideActicity.this, 0);
                }
                finish();
            }
        });
    }
}
