package com.huawei.readandwrite.paper.utils;

import android.os.CountDownTimer;

public class MyCountDownTimer extends CountDownTimer {


    /**
     * Starts true, so a timer that was never started counts as finished. It turns false at the
     * first tick and true again in onFinish. A cancelled timer keeps reporting false.
     */
    private boolean isCountFinish = true;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public boolean isCountFinish() {
        return isCountFinish;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        isCountFinish=false;
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        isCountFinish=true;
    }


    interface CuntDownTimerCallBack {
         boolean isCountFinish();
    }
}
