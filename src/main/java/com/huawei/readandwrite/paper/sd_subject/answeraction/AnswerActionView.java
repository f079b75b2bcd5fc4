/*
 * Display calls the presenter uses to push the title, student details and progress text.
 */
package com.huawei.readandwrite.paper.sd_subject.answeraction;

public interface AnswerActionView {
    void setTxtTitle(String paperGroupName);

    void setStudentInfo(String name, String gender, String age, String classCode);

    void setProgress(String number);
}
