package com.huawei.readandwrite.paper.sd_subject.fragment;

/**
 *paper题型基类
 *
 */

public abstract class PaperBaseFragment extends SubjectFragment {

    /**
     * 初始化题目的数据
     */
    public abstract void initSubjectData();

    /**
     * TTS播放方法
     */
    public abstract void startTTS();

    /**
     * 还原
     * 与SubjectFragment的resetData方法相同
     */
    @Override
    public abstract void resetData();
}
