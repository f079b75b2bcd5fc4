package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the speech service's entry point: createUtility registers the app (the
 * "appid=…" parameters are kept) once per process.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(context, params);
        }
        return utility;
    }
}
