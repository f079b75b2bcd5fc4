/*
 * Gives each subclass its own private SharedPreferences file, plus a shared JSON format helper for
 * storing objects.
 */
package com.huawei.baselibrary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.baselibrary.common.FoundEnvironment;
import com.huawei.baselibrary.preferences.parcel.IParcelFormat;
import com.huawei.baselibrary.preferences.parcel.ParcelFormatImpl;

/**
 * Found偏好设置
 */
public class FoundPreferences {

    /**
     * Evaluated per instance, so FoundEnvironment.inject must run first, or the name becomes
     * spf_null.
     */
    private final String SPF_TAG = "spf_" + FoundEnvironment.environmentName();

    private final SharedPreferences sharedPreferences;

    protected final IParcelFormat iParcelFormat = new ParcelFormatImpl();

    /**
     * 实例化时，共享配置文件名
     */
    public FoundPreferences() {
        Context ctx = FoundEnvironment.getApplication();
        // For example, spf_com_example_app plus a subclass named UserPrefs gives
        // spf_com_example_appUserPrefs, so subclasses with different simple names get separate
        // files.
        String spfName = SPF_TAG + getClass().getSimpleName();
        sharedPreferences = ctx.getSharedPreferences(spfName, Context.MODE_PRIVATE);
    }

    protected final SharedPreferences spf() {
        return sharedPreferences;
    }

    /**
     * Changes made through the returned editor take effect only after apply or commit.
     */
    protected final SharedPreferences.Editor editor() {
        return sharedPreferences.edit();
    }

}
