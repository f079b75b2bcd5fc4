/*
 * Keeps one process-wide stack of Activity objects: addActivity pushes the given instance and
 * removeActivity drops it, and callers reach the shared manager through getAppManager.
 */
package com.huawei.baselibrary.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of running activities: each adds itself when created and removes itself when
 * destroyed.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // Lazily creates the single instance; the second null check inside the lock stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
