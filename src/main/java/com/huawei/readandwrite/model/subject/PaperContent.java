/*
 * Holds one paper's content: its own id, the id of the task it belongs to, and its groups in list
 * order. The getters and setters do no checks, so a null or empty group list is stored and
 * returned unchanged.
 */
package com.huawei.readandwrite.model.subject;

import java.util.List;

/**
 *
 *@Description 试卷内容 (paper/getpaper, paper/addpaper, paper/addquestionnairepaper)
 *
 */

public class PaperContent {
    private int id;
    /**
     * The task this paper belongs to; the SD answers are written with this id.
     */
    private int taskId;
    /**
     * Stays null until set; toString prints it through the list's own toString, so every group is
     * printed too.
     */
    private List<PaperGroup> paperGroupList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public List<PaperGroup> getPaperGroupList() {
        return paperGroupList;
    }

    public void setPaperGroupList(List<PaperGroup> paperGroupList) {
        this.paperGroupList = paperGroupList;
    }

    @Override
    public String toString() {
        return "PaperContent{" +
                "id=" + id +
                ", taskId=" + taskId +
                ", paperGroupList=" + paperGroupList +
                '}';
    }
}
