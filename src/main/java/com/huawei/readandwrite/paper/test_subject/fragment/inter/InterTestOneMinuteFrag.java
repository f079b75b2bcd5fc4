/*
 * Contract for a one-minute reading question page. Besides the shared answer contracts, it takes
 * an OptionsOneMinuteReadAdapter and a background image and supplies a SubPaperEntity. Unlike
 * InterTestReadFrag, it has no setSubjectTextView.
 */
package com.huawei.readandwrite.paper.test_subject.fragment.inter;

import com.huawei.readandwrite.adapter.OptionsOneMinuteReadAdapter;
import com.huawei.readandwrite.model.subject.SubPaperEntity;

public interface InterTestOneMinuteFrag extends InterTestAnswerActionView, InterTestAnswerActionFrag {
    void setAdapter(OptionsOneMinuteReadAdapter adapter);

    SubPaperEntity getSubPaperEntity();

    void setBackgroundResource(int resId);
}
