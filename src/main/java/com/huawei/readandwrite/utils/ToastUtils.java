/*
 * Every overload ends in showToast(Context, String). The context-free ones use the application
 * singleton, and string resources are resolved to text before the thread check.
 */
package com.huawei.readandwrite.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.huawei.baselibrary.base.BaseApplication;

/**
 * Short toasts through the application context; a call from another thread is posted to the
 * main thread.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String msg) {
        showToast(BaseApplication.getInstance(), msg);
    }

    public static void showToast(@StringRes int resId) {
        showToast(BaseApplication.getInstance(), resId);
    }

    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String msg) {
        final Context appContext = context.getApplicationContext();
        // A Toast needs a thread with a Looper. Comparing loopers sends every call made off the
        // main thread to the main thread through a Handler, where the toast is shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void ToastMessage(Context context, String msg) {
        showToast(context, msg);
    }
}
