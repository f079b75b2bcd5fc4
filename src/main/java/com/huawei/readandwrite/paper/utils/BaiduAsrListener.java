package com.huawei.readandwrite.paper.utils;

import android.os.Handler;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.app.Constants;

public class BaiduAsrListener extends MessageStatusRecogListener {

    private long lastSendTime;

    public BaiduAsrListener(Handler handler) {
        super(handler);
    }

    @Override
    public void onAsrBegin() {
        super.onAsrBegin();
    }

    @Override
    public void onAsrEnd() {
        super.onAsrEnd();
    }

    /**
     * 识别的中间结果
     */
    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        super.onAsrPartialResult(results, recogResult);
        // Queued on every partial result, so a burst of partial results leaves several delayed
        // CHILD_SILENCE messages pending.
        handler.sendEmptyMessageDelayed(Constants.CHILD_SILENCE, 1000L);
        long now = System.currentTimeMillis();
        // lastSendTime starts at 0, so the first partial result always sends. Example: partial
        // results at 0, 400 and 1200 ms send CHILD_SPEAKING at 0 and 1200 only.
        if (now - lastSendTime > 1000L) {// 至多每秒发送一次
            handler.sendEmptyMessage(Constants.CHILD_SPEAKING);
            lastSendTime = now;
        }
        // Only the first candidate text is forwarded, as SPEECH_Partial.
        handler.obtainMessage(Constants.SPEECH_Partial, results[0]).sendToTarget();
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        super.onAsrFinalResult(results, recogResult);
        LogUtil.e("  recogResult :" + recogResult.toString());
        handler.obtainMessage(Constants.SPEECH_COMPLETE, results[0]).sendToTarget();
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        super.onAsrFinishError(errorCode, subErrorCode, descMessage, recogResult);
        // A failed recognition sends SPEECH_COMPLETE with an empty text, so the receiver gets the
        // same message code on success and on failure.
        handler.obtainMessage(Constants.SPEECH_COMPLETE, "").sendToTarget();
    }


    @Override
    public void onAsrFinish(RecogResult recogResult) {
        super.onAsrFinish(recogResult);
    }

    @Override
    public void onAsrLongFinish() {
        super.onAsrLongFinish();
    }

}
