/*
 * Tracks which answer-screen button was pressed last. Each setter clears every flag through
 * setBtnAll before setting its own, so the setters leave at most one flag set. getBtnClick turns
 * that flag into one of the BTN_ codes, which the presenter sends as a Handler message what, or
 * returns -1 when no flag is set.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

public class BtnAnswerManger {
    /**
     * Codes returned by getBtnClick and used as Message.what values; a presenter's btnHandler
     * switches on them.
     */
    static final int BTN_NEXT = 300;
    static final int BTN_REVIVE = 301;
    static final int BTN_LESTEN = 302;
    static final int BTN_LANGUAGE = 303;
    static final int BTN_KEYBACK_CONTINUE = 304;

    private boolean btnNext;
    private boolean btnRevive;
    private boolean btnLesten;
    private boolean btnLanguage;
    private boolean btnkeyBack;

    public void setBtnAll(boolean state) {
        // The chained assignment gives all five flags the same value; setBtnAll(false) is the
        // reset used after a press has been handled.
        btnkeyBack =btnLanguage=btnLesten=btnRevive=btnNext=state;
    }

    public int getBtnClick() {
        // Checked in a fixed priority order, so after setBtnAll(true) BTN_NEXT wins; with no flag
        // set the result is -1.
        if (btnNext) {
            return BTN_NEXT;
        } else if (btnRevive) {
            return BTN_REVIVE;
        } else if (btnLesten) {
            return BTN_LESTEN;
        } else if (btnLanguage) {
            return BTN_LANGUAGE;
        } else if (btnkeyBack) {
            return BTN_KEYBACK_CONTINUE;
        }else return -1;
    }

    public boolean isBtnNext() {
        return btnNext;
    }

    public void setBtnNext(boolean btnNext) {
        // Because the flags are cleared first, passing false also acts as a full reset.
        setBtnAll(false);
        this.btnNext = btnNext;
    }

    public boolean isBtnRevive() {
        return btnRevive;
    }

    public void setBtnRevive(boolean btnRevive) {
        setBtnAll(false);
        this.btnRevive = btnRevive;
    }

    public boolean isBtnLesten() {
        return btnLesten;
    }

    public void setBtnLesten(boolean btnLesten) {
        setBtnAll(false);
        this.btnLesten = btnLesten;
    }

    public boolean isBtnLanguage() {
        return btnLanguage;
    }

    public void setBtnLanguage(boolean btnLanguage) {
        setBtnAll(false);
        this.btnLanguage = btnLanguage;
    }

    public boolean isBtnkeyBack() {
        return btnkeyBack;
    }

    public void setBtnkeyBack(boolean btnkeyBack) {
        setBtnAll(false);
        this.btnkeyBack = btnkeyBack;
    }
}
