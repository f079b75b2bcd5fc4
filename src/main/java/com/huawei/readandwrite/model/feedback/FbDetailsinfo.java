package com.huawei.readandwrite.model.feedback;

/**
 * One message of a feedback conversation. Role 0 is the service side, any other role the user.
 */
public class FbDetailsinfo {
    private int id;
    private String content;
    private String publishTime;
    private int role;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getRole() {
        return role;
    }
}
