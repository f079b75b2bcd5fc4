package com.baidu.aip.asrwakeup3.core.recog.listener;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;

/**
 * Stand-in for the speech-recognition service's listener. One recognition calls, in this order:
 * onAsrReady, onAsrBegin, onAsrPartialResult (zero or more), onAsrEnd, onAsrFinalResult, onAsrFinish;
 * a recognition that hears nothing ends with onAsrFinishError, then onAsrExit.
 */
public interface IRecogListener {

    void onAsrReady();

    void onAsrBegin();

    void onAsrEnd();

    void onAsrPartialResult(String[] results, RecogResult recogResult);

    void onAsrFinalResult(String[] results, RecogResult recogResult);

    void onAsrFinish(RecogResult recogResult);

    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult);

    void onAsrLongFinish();

    void onAsrExit();
}
