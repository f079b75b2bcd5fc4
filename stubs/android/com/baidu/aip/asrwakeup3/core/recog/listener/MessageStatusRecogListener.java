package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;

/**
 * Stand-in for the speech-recognition service's listener that reports to a handler: it keeps the
 * handler for its subclasses (which send their own messages) and logs each step.
 */
public class MessageStatusRecogListener implements IRecogListener {

    private static final String TAG = "MessageStatusRecog";

    protected Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrReady() {
        Log.i(TAG, "ready");
    }

    @Override
    public void onAsrBegin() {
        Log.i(TAG, "speech begins");
    }

    @Override
    public void onAsrEnd() {
        Log.i(TAG, "speech ends");
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        Log.i(TAG, "partial result: " + results[0]);
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        Log.i(TAG, "final result: " + results[0]);
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
        Log.i(TAG, "finished");
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        Log.i(TAG, "finished with error " + errorCode + "/" + subErrorCode + ": " + descMessage);
    }

    @Override
    public void onAsrLongFinish() {
        Log.i(TAG, "long speech finished");
    }

    @Override
    public void onAsrExit() {
        Log.i(TAG, "exit");
    }
}
