/*
 * Declares the services an answering screen gives to the code behind its question fragments. These
 * cover loading dialogs, uploading a PaperAnswer with an HttpRequestCallback, the Baidu speech
 * recognizer and the evaluation type, and text-to-speech playback. They also cover button states,
 * the countdown timer and the progress text. setBaseHandler hands over an android Handler, and
 * several calls report playback, speech, timer and paper state.
 */
package com.huawei.readandwrite.paper.test_subject.fragment.inter;

import android.os.Handler;

import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.model.answer.PaperAnswer;

/**
 * 作答界面 控件 需要调用的接口
 */
public interface InterTestAnswerActionView {
    void fristStartformal();

    void twoplusNStartformal();

    void showLoadingDialog();

    void uploadAnswer(PaperAnswer paperAnswer, HttpRequestCallback httpRequestCallback);

    void btnLestenCallback(String mideaFileName);

    void btnNextCallback();

    void closeLoadingDialog();

    /**
     * The recognizer is started with both the wav path and the expected text. Stopping, cancelling
     * and releasing it are three separate calls.
     */
    void startBaiduAsr(String wavPath, String text);

    void setBtnListenBgResource(int resId);

    void stopBaiduAsr();

    boolean isPlaying();
    boolean isSpeeching();

    void setBtnListenEnable(boolean enable);

    void setBtnNextEnable(boolean enable);

    void btnNext();

    void rightAnimation();

    void setTextViewLanguage(String language);

    void setBtnLanguageVisible(int visible);

    void setTextViewLanguageVisible(int visible);

    void btnTwoplusNLanguage();

    void twoplusNLanguageEnd();

    void setBtnLanguageEnable(boolean enable);

    void startAnimnLabaAndLanguage();

    void stopLabaAndLanguage();

    void firstLanguage();

    void reviveAnswer();

    void btnRevive();

    void realeaseBaiduAsr();

    void setIseType(String type);

    void answerComplete(boolean answerComplete);

    void stopTts();

    void setAnswerResult(String answerResult);

    void cancelBaiduAsr();

    void keyBackContinue();

    void stopRevive();

    void paperComplete();

    /**
     * playTts comes in two forms: text alone, or an int tag together with the text.
     */
    void playTts(String question);

    void playTts(int tag, String ttsString);

    void onActDestory();

    void setProgressTextView(int visible);

    /**
     * In this overload the two ints are an index and a max, while the one-int form sets a
     * visibility.
     */
    void setProgressTextView(int index, int max);

    void countDownTimerCancel();

    void countDownTimerStart();

    void setBtnEnableAll(boolean enable);

    void nextQuestion();

    void setBtnReviveEnable(boolean enable);

    void setBaseHandler(Handler handler);

    /**
     * Like the other query here, this returns a boxed Boolean, so unboxing it assumes the
     * implementation never returns null.
     */
    Boolean isCountDownTimerFinish();

    Boolean isCountDownTimerCancel();

    void setllWaterMarkVisible(int visible);
}
