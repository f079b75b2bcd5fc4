/*
 * Holds application-wide state in static fields. inject stores the Application and the debug flag,
 * and derives the package name and an environment name from them. The static getters only read
 * those fields, so they return null or false until inject has run. versionCode and versionName ask
 * the package manager on every call instead of caching the result.
 */
package com.huawei.baselibrary.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.huawei.baselibrary.Utils.LogUtil;

/**
 * Found环境
 */

public class FoundEnvironment {

    /**
     * 应用上下文
     */
    private static Application application;
    /**
     * 包名
     */
    private static String packageName;
    /**
     * 环境名
     */
    private static String nameOfEnvironment;


    private static boolean isDebug;


    public static void inject(@NonNull Application application, boolean isDebug) {
        FoundEnvironment.application = application;
        FoundEnvironment.isDebug = isDebug;
        packageName = application.getPackageName();
        LogUtil.i(packageName);
        // Replaces each dot with an underscore, so com.example.app becomes com_example_app; the
        // dot is escaped because a bare dot in the regex would match every character.
        nameOfEnvironment = packageName.replaceAll("\\.", "_");
    }

    public static Application getApplication() {
        return application;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String environmentName() {
        return nameOfEnvironment;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static int versionCode() {
        int version = 0;
        try {
            PackageManager pm = getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getApplication().getPackageName(), 0);
            version = pi.versionCode;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return version;
    }


    public static String versionName() {
        String versionValue = "";
        try {
            PackageManager pm = getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getApplication().getPackageName(), 0);
            versionValue = pi.versionName;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return versionValue;
    }


}
