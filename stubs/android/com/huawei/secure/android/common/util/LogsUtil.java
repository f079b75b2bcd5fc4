package com.huawei.secure.android.common.util;

import android.util.Log;

/**
 * Stand-in for the secure library's log: writes to android.util.Log; a message marked for
 * proguarding (needProguard, or the proguardMsg part) is masked first.
 */
public final class LogsUtil {

    private LogsUtil() {
    }

    public static void d(String tag, String msg, boolean needProguard) {
        Log.d(tag, text(msg, needProguard));
    }

    public static void d(String tag, String msg, Throwable tr, boolean needProguard) {
        Log.d(tag, text(msg, needProguard), tr);
    }

    public static void d(String tag, String msg1, String msg2, Throwable tr) {
        Log.d(tag, msg1 + msg2, tr);
    }

    public static void d(String tag, String noProguardMsg, String proguardMsg) {
        Log.d(tag, noProguardMsg + mask(proguardMsg));
    }

    public static void i(String tag, String msg, boolean needProguard) {
        Log.i(tag, text(msg, needProguard));
    }

    public static void i(String tag, String msg, Throwable tr, boolean needProguard) {
        Log.i(tag, text(msg, needProguard), tr);
    }

    public static void i(String tag, String msg1, String msg2, Throwable tr) {
        Log.i(tag, msg1 + msg2, tr);
    }

    public static void i(String tag, String noProguardMsg, String proguardMsg) {
        Log.i(tag, noProguardMsg + mask(proguardMsg));
    }

    public static void w(String tag, String msg, boolean needProguard) {
        Log.w(tag, text(msg, needProguard));
    }

    public static void w(String tag, String msg, Throwable tr, boolean needProguard) {
        Log.w(tag, text(msg, needProguard), tr);
    }

    public static void w(String tag, String msg1, String msg2, Throwable tr) {
        Log.w(tag, msg1 + msg2, tr);
    }

    public static void w(String tag, String noProguardMsg, String proguardMsg) {
        Log.w(tag, noProguardMsg + mask(proguardMsg));
    }

    public static void e(String tag, String msg, boolean needProguard) {
        Log.e(tag, text(msg, needProguard));
    }

    public static void e(String tag, String msg, Throwable tr, boolean needProguard) {
        Log.e(tag, text(msg, needProguard), tr);
    }

    public static void e(String tag, String msg1, String msg2, Throwable tr) {
        Log.e(tag, msg1 + msg2, tr);
    }

    private static String text(String msg, boolean needProguard) {
        return needProguard ? mask(msg) : msg;
    }

    /**
     * Masks all but the first and last character.
     */
    private static String mask(String text) {
        if (text == null || text.length() <= 2) {
            return text == null ? null : text.replaceAll(".", "*");
        }
        return text.charAt(0) + text.substring(1, text.length() - 1).replaceAll(".", "*") + text.charAt(text.length() - 1);
    }
}
