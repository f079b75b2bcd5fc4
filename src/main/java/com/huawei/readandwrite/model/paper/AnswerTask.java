/*
 * Data holder for a test task, with plain getters and setters for each of its six fields and a
 * toString listing them all.
 */
package com.huawei.readandwrite.model.paper;

/**
 * A student's test task (task/gettask, task/edittask).
 * state: 0 abandoned, 1 in progress, 2 finished; taskType: 2 SD, 1 the other flow.
 * paperGroupState: a JSON object string, keys "1".."N" (group number), values 1 or 2 (done).
 */
public class AnswerTask {

    private int id;
    private int studentId;
    private int taskType;
    private int state;
    private int paperId;
    /**
     * The groups' progress as the JSON text described above; it is stored as text, and nothing in
     * this class parses it.
     */
    private String paperGroupState;

    /**
     * Lets a task be created empty and then filled through its setters.
     */
    public AnswerTask() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getPaperGroupState() {
        return paperGroupState;
    }

    public void setPaperGroupState(String paperGroupState) {
        this.paperGroupState = paperGroupState;
    }

    /**
     * Includes paperGroupState as it is, so the whole task can be read in a log.
     */
    @Override
    public String toString() {
        return "AnswerTask{" +
                "id=" + id +
                ", studentId=" + studentId +
                ", taskType=" + taskType +
                ", state=" + state +
                ", paperId=" + paperId +
                ", paperGroupState='" + paperGroupState + '\'' +
                '}';
    }
}
