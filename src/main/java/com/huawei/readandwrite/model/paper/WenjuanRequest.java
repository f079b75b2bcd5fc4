package com.huawei.readandwrite.model.paper;

/**
 * Body of the questionnaire request: {"taskId": n}.
 */
public class WenjuanRequest {
    private int taskId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
