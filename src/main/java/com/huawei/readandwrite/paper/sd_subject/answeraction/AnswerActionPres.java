/*
 * Presenter contract for the answer screen. It takes the fragments' question and sub-item
 * completion callbacks, drives which fragment is shown and the progress text, and reports a
 * given-up or finished task; onAttach binds the view that V limits to AnswerActionView types.
 */
package com.huawei.readandwrite.paper.sd_subject.answeraction;

import android.support.v4.app.FragmentManager;

import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.paper.base.BaseView;
import com.huawei.readandwrite.paper.interfaces.MyInterFace;

public interface AnswerActionPres<V extends AnswerActionView> extends
        MyInterFace.NextQuestionListner,
        MyInterFace.NextSubjectListner,
        BaseView {

    void showPaperNotice();

    void initData(FragmentManager fragmentManager, int type);

    void initView();

    /**
     * 创建Fragment
     *
     * @param fragmentTag
     * @param paperEntity
     */
    void switchFragmentNew(String fragmentTag, SubPaperEntity paperEntity);

    /**
     * 跳转到下一个题型
     */
    void toNextQuestion();

    /**
     * 根据题型顺序，获取该题型的总数，再换算为总进度显示。
     */
    void setViewProgress();

    void giveUpTask();

    void testGiveUpTask();

    void onAttach(V answerActionView);
}
