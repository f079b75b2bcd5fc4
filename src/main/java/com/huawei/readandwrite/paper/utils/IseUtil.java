/*
 * Wraps an iFlytek SpeechEvaluator as one shared instance reached through getIseUtil(), which
 * creates it on first use through a nested holder class. A caller sets the Handler and the
 * evaluation category first. startSpeech then stops any running evaluation, applies the parameters
 * with the given wav path and starts evaluating the sentence. The final result is parsed as XML
 * and posted to the Handler as SPEECH_COMPLETE_XUNFEI. onDestroy releases the evaluator, and the
 * next startSpeech builds a new one.
 */
package com.huawei.readandwrite.paper.utils;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.xunfei.result.Result;
import com.huawei.readandwrite.xunfei.result.xml.XmlResultParser;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

public class IseUtil {
    boolean isDetory = false;
    /**
     * Values for the evaluator's category parameter. The constructor starts with WORD.
     */
    public static final String SYLLABLE = "read_syllable";
    public static final String WORD = "read_word";
    public static final String SENTENCE = "read_sentence";
    /**
     * Read only when setIseParams runs, so a change takes effect at the next startSpeech.
     */
    private String ise_category;
    private SpeechEvaluator mIse;
    /**
     * Holds the result string of the final callback. Earlier callbacks never set it.
     */
    private String mLastResult;
    /**
     * Target of every result message. Because the instance is shared, the Handler set most
     * recently receives results, whichever caller started the evaluation.
     */
    private Handler mHandler;

    public IseUtil() {
        ise_category = WORD;
        isDetory = true;
        // Created with no init listener. If onDestroy later nulls it, startSpeech recreates it.
        mIse = SpeechEvaluator.createEvaluator(BaseApplication.getInstance(), null);
    }

    public void setIse_category(String category) {
        LogUtil.e("setIse_category");
        this.ise_category = category;
    }

    public void setHandler(Handler handler) {
        LogUtil.e("setHandler");
        this.mHandler = handler;
    }

    private static class Single {
        private static IseUtil iseUtil = new IseUtil();
    }

    public static IseUtil getIseUtil() {
        return Single.iseUtil;
    }

    /**
     * Applies every parameter before each evaluation, because startSpeech calls this each time.
     * vad_bos and vad_eos are the silence limits in milliseconds before and after speech. wavPath
     * goes to ise_audio_path with a wav audio format.
     */
    public void setIseParams(String wavPath) {
        LogUtil.e("setIseParams:" + wavPath);
        mIse.setParameter("language", "cn_us");//设置语言
        mIse.setParameter("category", WORD);
        mIse.setParameter("category", ise_category);
        mIse.setParameter("text_encoding", "utf-8");
        mIse.setParameter("vad_bos", "5000");
        mIse.setParameter("vad_eos", "1800");
        mIse.setParameter("speech_timeout", "-1");
        mIse.setParameter("result_level", "complete");
        mIse.setParameter("audio_format", "wav");
        mIse.setParameter("ise_audio_path", wavPath);
        mIse.setParameter("plev", "0");
    }

    public void startSpeech(String wAVfilePath, String sentence) {
        if (mIse == null) { // 上次退出时已释放
            mIse = SpeechEvaluator.createEvaluator(BaseApplication.getInstance(), null);
        }
        // An evaluation that is still running is stopped before the parameters change and a new
        // one starts.
        stopSpeech();
        setIseParams(wAVfilePath);
        LogUtil.e("tag：ret:startSpeech");
        if (mIse != null) {
            // The return code is only logged. The result otherwise reaches callers through
            // mEvaluatorListener.
            int ret = mIse.startEvaluating(sentence, null, mEvaluatorListener);
            LogUtil.e(" ret:" + ret + "  " + sentence);
        }
    }

    public void stopSpeech() {
        if (mIse != null) {
            LogUtil.e("tag-stopSpeech(): " + mIse.isEvaluating());
            if (mIse!=null&&mIse.isEvaluating()) {
                mIse.stopEvaluating();
            }
        }
    }

    /**
     * Calls cancel instead of stopEvaluating, and only while an evaluation is running.
     */
    public void cancelSpeech() {
        if (mIse != null) {
            LogUtil.e("tag-cancelSpeech(): " + mIse.isEvaluating());
            if (mIse.isEvaluating()) {
                mIse.cancel();
            }
        }
    }

    /**
     * Returns false once onDestroy has released the evaluator.
     */
    public boolean isSpeeching() {
        return mIse != null ? mIse.isEvaluating() : false;
    }

    /**
     * Every user of getIseUtil() shares this evaluator; the next startSpeech creates a new one.
     */
    public void onDestroy() {
        if (mIse != null) {// 退出时释放连接
            mIse.destroy();
            mIse = null;
        }
    }

    /**
     * One listener serves every evaluation started here, so results always go to the Handler set
     * at the moment they arrive.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            LogUtil.e("evaluator result :" + isLast);

            // Only the final callback is handled. An empty result string posts no message, so the
            // Handler hears nothing for that evaluation.
            if (isLast) {
                String resultString = result.getResultString();
                mLastResult = "" + resultString;
                if (!TextUtils.isEmpty(mLastResult)) {
                    XmlResultParser resultParser = new XmlResultParser();
                    Result result_ise = resultParser.parse(mLastResult);
                    // setHandler must have been called before an evaluation ends, because mHandler
                    // is not checked. SPEECH_COMPLETE_XUNFEI carries the parsed Result, or null when onError
                    // fires.
                    mHandler.obtainMessage(Constants.SPEECH_COMPLETE_XUNFEI, result_ise).sendToTarget();
                }
                LogUtil.e("评测结束");
            }
        }

        @Override
        public void onError(SpeechError error) {
            LogUtil.d("evaluator over");
            // Only a non-null error posts a message. A null error is only logged.
            if (error != null) {
                LogUtil.d("error:" + error.getErrorCode() + "," + error.getErrorDescription());
                mHandler.obtainMessage(Constants.SPEECH_COMPLETE_XUNFEI, null).sendToTarget();
            } else {
                LogUtil.d("evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtil.e("evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtil.e("evaluator stoped");

        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

}
