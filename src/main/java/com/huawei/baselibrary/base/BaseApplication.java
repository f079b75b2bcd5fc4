package com.huawei.baselibrary.base;

import android.app.Application;

/**
 * Keeps the running application as a singleton, so code without a Context can reach one.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
