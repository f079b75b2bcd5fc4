package com.huawei.readandwrite.paper.base;

/**
 * Lifecycle hooks a presenter receives from the screen that owns it.
 */
public interface BaseView {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
