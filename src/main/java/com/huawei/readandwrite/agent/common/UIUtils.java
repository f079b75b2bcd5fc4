/*
 * Reports whether an activity's window carries FLAG_FULLSCREEN by masking its layout flags and
 * comparing the result to that flag.
 */
package com.huawei.readandwrite.agent.common;

import android.app.Activity;
import android.view.WindowManager;

public final class UIUtils {


    public static boolean isActivityFullscreen(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
