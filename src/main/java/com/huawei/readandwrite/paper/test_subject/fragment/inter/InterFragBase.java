/*
 * Joins the answer-view and fragment-action contracts with the question text, adapter,
 * paper-entity and background calls. Its own methods are the union of those in InterTestReadFrag
 * and InterTestOneMinuteFrag.
 */
package com.huawei.readandwrite.paper.test_subject.fragment.inter;

import com.huawei.readandwrite.adapter.OptionsOneMinuteReadAdapter;
import com.huawei.readandwrite.model.subject.SubPaperEntity;

public interface InterFragBase extends InterTestAnswerActionView, InterTestAnswerActionFrag {
    void setSubjectTextView(String content);

    void setAdapter(OptionsOneMinuteReadAdapter adapter);

    SubPaperEntity getSubPaperEntity();

    void setBackgroundResource(int resId);
}
