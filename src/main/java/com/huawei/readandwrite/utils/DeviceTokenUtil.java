/*
 * Reads ANDROID_ID first and turns to private preferences only when that is empty. On those
 * devices a random id is made on the first call and returned on every later one.
 */
package com.huawei.readandwrite.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this device: the system's Android id, or else a random id kept in the app's
 * preferences.
 */
public class DeviceTokenUtil {

    private static final String PREFS = "device_token";
    private static final String KEY = "device_id";

    private DeviceTokenUtil() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY, "");
        if (TextUtils.isEmpty(id)) {
            // A UUID without its dashes, 32 hex characters; apply writes it in the background, and
            // it stays until the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
