/*
 * Lists what a question fragment responds to: button handlers, starting a recording, resetting
 * data, state callbacks, the toast dialog and the pause flag. It also exposes the task id and the
 * flag value, which TestPaperReadFragment uses to choose a view.
 */
package com.huawei.readandwrite.paper.test_subject.fragment.inter;

public interface InterTestAnswerActionFrag {
    void btnLanguage();


    void btnLesten();

    void btnRevive();

    void btnNext();

    void startSoundRecording();

    void resetData();

    void callbackState(int state);

    void showToastDialog();

    void closeToastDialog();

    int getTaskId();

    int getFlag();

    void showaOptions(int visibility);

    void setisOnpause(boolean isOnpause);
}
