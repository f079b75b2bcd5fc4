/*
 * Contract implemented by TestPaperReadFragment: the shared answer contracts plus the question
 * text, the background image and a SubPaperEntity getter.
 */
package com.huawei.readandwrite.paper.test_subject.fragment.inter;

import com.huawei.readandwrite.model.subject.SubPaperEntity;

public interface InterTestReadFrag extends InterTestAnswerActionView, InterTestAnswerActionFrag {

    void setSubjectTextView(String title);

    SubPaperEntity getSubPaperEntity();

    void setBackgroundResource(int resId);
}
