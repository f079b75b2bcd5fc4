/*
 * Declares the calls an answering activity offers to other code: playback start and stop, the two
 * recording flows, the listen, next, language and revive buttons, the countdown timer, the
 * progress text and the lifecycle hooks. The implementation owns those buttons and that timer, so
 * callers change them only through these methods.
 */
package com.huawei.readandwrite.paper.test_subject.fragment.inter;

public interface InterAnswerActionAct {
    void btnListen(String path);
    void stopListen();
    void rightAnimation();
    void btnNext();
    void btnTwoplusNLanguage();
    void TwoplusNLanguageEnd();
    void setBtnNextEnable(boolean isEnable);
    void setBtnListenEnable(boolean isEnable);
    void setBtnListenBgResource(int resId);
    void setBtnLanguageEnable(boolean isEnable);
    void setBtnLanguageVisible(int visible);
    void setBtnEnableAll(boolean enable);
    void closeSubject();
    void setTextViewLanguageVisible(int visible);
    void startAnimnLabaAndLanguage();
    void setprogressBarLoadingVisible(int visible);
    void fristStartformal();
    void twoplusNStartformal();
    void answerComplete(boolean answerComplete);
    void setAnswerResult(String content);
    void setTextViewLanguage(String language);
    void setState(int state);
    void onActDestory();
    /**
     * The three queries return a boxed Boolean, so a caller that unboxes one into a boolean relies
     * on the implementation never returning null.
     */
    Boolean isBtnNextEnable();

    Boolean isCountDownTimerCancel();

    Boolean isCountDownTimerFinish();

    void stopLabaAndLanguage();

    void reviveAnswer();

    void stopRevive();

    void firstLanguage();

    void countDownTimerCancel();

    void countDownTimerStart();

    void nextQuestion();

    void setProgressTextView(int visible);
    /**
     * Overload taking a position and a total, beside the visibility form.
     */
    void setProgressTextView(int current,int total);

    void onActPause();

    void setBtnReviveEnable(boolean enable);
}
