/*
 * Gathers one slot for each template-made subject kind; each slot is independent and stays null
 * until set, and nothing requires exactly one slot to be filled, so readers must null-check the
 * slot they use.
 */
package com.huawei.readandwrite.model.subject.SubjectsType;

/**
 *
 *@Description 包含所有由模板生成题型的总类
 *
 */

public class SubjectData {

    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the setters.
     */
    Subject_Wenjuan subject_wenJuan;//问卷
    Subject_Raven subject_raven;//推理
    Subject_CNT subject_cnt;//数字
    Subject_PingYin subject_pingYin;//拼音
    Subject_PAL subject_pal;//图文关联

    public Subject_Wenjuan getSubject_wenJuan() {
        return subject_wenJuan;
    }

    public void setSubject_wenJuan(Subject_Wenjuan subject_wenJuan) {
        this.subject_wenJuan = subject_wenJuan;
    }

    public Subject_PAL getSubject_pal() {
        return subject_pal;
    }

    public void setSubject_pal(Subject_PAL subject_pal) {
        this.subject_pal = subject_pal;
    }

    public Subject_Raven getSubject_raven() {
        return subject_raven;
    }

    public void setSubject_raven(Subject_Raven subject_raven) {
        this.subject_raven = subject_raven;
    }

    public Subject_CNT getSubject_cnt() {
        return subject_cnt;
    }

    public void setSubject_cnt(Subject_CNT subject_cnt) {
        this.subject_cnt = subject_cnt;
    }

    public Subject_PingYin getSubject_pingYin() {
        return subject_pingYin;
    }

    public void setSubject_pingYin(Subject_PingYin subject_pingYin) {
        this.subject_pingYin = subject_pingYin;
    }
}
