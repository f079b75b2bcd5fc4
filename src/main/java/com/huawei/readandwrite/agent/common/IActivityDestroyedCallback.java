/*
 * Callback told when an activity is destroyed, together with the preceding activity.
 */
package com.huawei.readandwrite.agent.common;

import android.app.Activity;

public interface IActivityDestroyedCallback {
    void onActivityDestroyed(Activity activity, Activity preActivity);
}
