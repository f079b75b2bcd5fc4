/*
 * View contract for the answer screen, plus one call that opens its give-up dialog.
 */
package com.huawei.readandwrite.paper.sd_subject.answeraction;

public interface AnswerAction extends AnswerActionView {

    void initDialog();
}
