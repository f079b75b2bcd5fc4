package com.huawei.readandwrite.model.report;

import com.huawei.readandwrite.model.studest.StudentInfo;

/**
 * One row of the report list: the task it reports on, its paper, its kind (1 = test, else SD test)
 * and the student it belongs to.
 */
public class ReportEntity {
    private int id;
    private int paperId;
    private int taskType;
    private String modifyTime;
    private StudentInfo studentInfo;

    public int getId() {
        return id;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }
}
