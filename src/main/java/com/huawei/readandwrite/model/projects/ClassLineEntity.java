/*
 * One online course entry, holding the course name and creation time that the course list adapters
 * show.
 */
package com.huawei.readandwrite.model.projects;

/**
 * @Desc : 在线课程
 */
public class ClassLineEntity {
    private String courseName;
    /**
     * Kept as text and shown unchanged by the list rows.
     */
    private String createTime;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
