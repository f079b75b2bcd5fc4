package com.huawei.readandwrite.model.feedback;

/**
 * One sent feedback in the history list: its id, the text, the last change time
 * ("yyyy-MM-dd HH:mm:ss") and the reply, empty while there is none.
 */
public class Fbinfo {
    private int id;
    private String content;
    private String modifyTime;
    private String feedback;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getFeedback() {
        return feedback;
    }
}
