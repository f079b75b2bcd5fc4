/*
 * A notice step in the SD paper flow: init fills the text from the inherited subPaperEntity, and
 * the Next button hands control back through the inherited listner. It has no options or toast to
 * manage, so those hooks do nothing.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.readandwrite.R;

/**
 * 公告页面: shows the notice of its subject type (guide text) and goes on to the next type on Next.
 */
public class PaperNoticeFragment extends SubjectFragment {

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_next)
    Button ivNext;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_paper_notice;
    }

    @Override
    public void init() {
        resetData();
    }

    @Override
    public void resetData() {
        // Reads the inherited subPaperEntity, so it must be set before init or resetData runs.
        tvNotice.setText(subPaperEntity.getSubjectTypeEntity().getGuideLanguageText());
        ivNext.setEnabled(true);
    }

    @Override
    public void hideOptions() {
    }

    @Override
    public void showaOptions() {
    }

    @Override
    public void closeToastDialog() {
    }

    @OnClick(R.id.iv_next)
    public void onViewClicked() {
        if (listner != null) {
            listner.nextQuestion();
        }
    }
}
