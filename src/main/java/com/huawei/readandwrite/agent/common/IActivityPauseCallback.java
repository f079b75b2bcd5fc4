/*
 * Callback invoked with the activity that has just paused.
 */
package com.huawei.readandwrite.agent.common;

import android.app.Activity;

public interface IActivityPauseCallback {
    void onActivityPause(Activity activity);
}
