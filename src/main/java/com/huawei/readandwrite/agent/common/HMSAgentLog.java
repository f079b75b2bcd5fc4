/*
 * Static debug, info, warning and error logging under one fixed tag, so all agent messages can be
 * filtered together.
 */
package com.huawei.readandwrite.agent.common;

import android.util.Log;

/**
 * Log of the Huawei-ID agent.
 */
public final class HMSAgentLog {

    /**
     * Every method logs under this tag.
     */
    private static final String TAG = "HMSAgent";

    private HMSAgentLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
