/*
 * Singleton for app-wide settings persisted through PreferencesUtils: privacy agreement, first
 * launch, update-log flag, splash URL, centre id, per-task candidate visibility and log writing.
 * Most boolean getters read storage on every call, while the string getters keep an in-memory copy
 * and read storage only while that copy is empty. Setters for stored values write storage and then
 * update the field where one exists. The permission flag and the device id live only in memory.
 */
package com.huawei.readandwrite.app;

import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.PreferencesUtils;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.utils.DeviceTokenUtil;

/**
 * sharedPreferences 本地存储
 */

public class CachePreferences {

    private CachePreferences() {
    }

    /**
     * Holder class: the instance and its PreferencesUtils are created when code first touches
     * Single.
     */
    private static class Single {
        private static CachePreferences cachePreferences = new CachePreferences();
        private static PreferencesUtils preferencesUtils = new PreferencesUtils();
    }

    public static CachePreferences getInstance() {
        return Single.cachePreferences;
    }

    private boolean isChecked = true;
    private String splashUrl;
    private String centerId="";//考试中心id
    private boolean isPermissionsRequested = false;//权限申请
    private String sbId = "";
    private boolean isFirstOpen = true;
    private boolean agreePrivacy = false;
    public static final String AGREE_KEY = "agree_key";
    private static final String CENTER_ID_KEY = "centerId";
    private static final String SPLASH_URL_KEY = "splash_url";
    private static final String UPDATE_LOG_KEY = "app_update_log";
    private static final String FIRST_OPEN = "isFirstOpen";
    private static final String SHOW_KEY = "113";//查看考生信息是否展示

    /**
     * Reads storage on every call, defaulting to false, so the field only mirrors the last value
     * read or set.
     */
    public boolean isAgreePrivacy() {
        agreePrivacy = Single.preferencesUtils.getBoolean(AGREE_KEY, false);
        return agreePrivacy;
    }

    public void setAgreePrivacy(boolean agreePrivacy) {
        Single.preferencesUtils.saveBoolean(AGREE_KEY, agreePrivacy);
        this.agreePrivacy = agreePrivacy;
    }


    /**
     * Defaults to true, so a value that was never saved counts as a first open.
     */
    public boolean isFirstOpen() {
        isFirstOpen = Single.preferencesUtils.getBoolean(FIRST_OPEN, true);
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        Single.preferencesUtils.saveBoolean(FIRST_OPEN, firstOpen);
        isFirstOpen = firstOpen;
    }

    /**
     * No default is passed here, so an unsaved key returns whatever
     * PreferencesUtils.getBoolean(String) yields.
     */
    public boolean isChecked() {
        isChecked = Single.preferencesUtils.getBoolean(UPDATE_LOG_KEY);
        return isChecked;
    }

    public void setChecked(boolean checked) {
        Single.preferencesUtils.saveBoolean(UPDATE_LOG_KEY, checked);
        isChecked = checked;
    }

    /**
     * Storage is read only while the cached copy is null or empty, so a stored empty value is read
     * again on each call.
     */
    public String getSplashUrl() {
        if (TextUtils.isEmpty(splashUrl)) {
            splashUrl = Single.preferencesUtils.getString(SPLASH_URL_KEY);
        }
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        Single.preferencesUtils.saveString(SPLASH_URL_KEY, splashUrl);
        this.splashUrl = splashUrl;
    }

    /**
     * The field starts as "", so the first call always reads storage.
     */
    public String getCenterId() {
        if (TextUtils.isEmpty(centerId)) {
            centerId=Single.preferencesUtils.getString(CENTER_ID_KEY);
        }
        return centerId;
    }

    public void setCenterId(String centerId) {
        Single.preferencesUtils.saveString(CENTER_ID_KEY, centerId);
        this.centerId = centerId;
    }
    /**
     * Held in memory only, so this returns false again after the process restarts.
     */
    public boolean isPermissionsRequested() {
        return isPermissionsRequested;
    }

    public void setPermissionsRequested(boolean isPermissionsRequested) {
        this.isPermissionsRequested = isPermissionsRequested;
    }

    /**
     * Computed from the device on first use and kept in memory, never saved; the value is logged
     * on every call.
     */
    public String getsbId() {
        if (TextUtils.isEmpty(sbId)) {
            sbId = DeviceTokenUtil.getDeviceInfo(BaseApplication.getInstance().getApplicationContext());
        }
        LogUtil.i("tag-device_id:" + sbId);
        return sbId;
    }
    //设置考生信息是否显示
    public boolean isSHOW(String taskId) {
        // Each task gets its own key, SHOW_KEY followed directly by taskId; the default of true
        // shows the info when nothing was saved.
        return Single.preferencesUtils.getBoolean(SHOW_KEY + taskId, true);
    }

    public void setSHOW(String taskId, boolean show) {
        Single.preferencesUtils.saveBoolean(SHOW_KEY + taskId, show);
    }
    //设置日志是否写入本地
    private static final String WRITE_LOG="isWriteLog";
    public boolean isWriteLog() {
        return Single.preferencesUtils.getBoolean(WRITE_LOG,false);
    }
    public void setWriteLog(boolean writeLog) {
        Single.preferencesUtils.saveBoolean(WRITE_LOG, writeLog);
    }

}
