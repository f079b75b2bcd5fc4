/*
 * Callback invoked with the activity that has just resumed.
 */
package com.huawei.readandwrite.agent.common;

import android.app.Activity;

public interface IActivityResumeCallback {
    void onActivityResume(Activity activity);
}
