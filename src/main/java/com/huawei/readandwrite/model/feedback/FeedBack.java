/*
 * Feedback record built by one of two constructors: a user submission with contact way and
 * attachment, or a shorter form holding a feedbackId and content.
 */
package com.huawei.readandwrite.model.feedback;

/**
 * 描述：意见反馈类
 */
public class FeedBack {

    private String feedbackId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 反馈意见
     */

    private String content;
    /**
     * 用户联系方式
     */
    private String contactWay;
    /**
     * 用户角色
     */
    private int role;
    /**
     * 反馈图片
     */
    private String attachment;
    /**
     * 应用id
     */
    private String appId;

    public FeedBack(String userId, String content, String contactWay, String attachment) {
        this.userId = userId;
        this.content = content;
        this.contactWay = contactWay;
        this.attachment = attachment;
        // Every instance from this constructor carries the same fixed app id.
        this.appId = "TKnDtXvW";

    }

    public FeedBack(String feedbackId, String content) {
        this.feedbackId = feedbackId;
        this.content = content;
        // Only this constructor sets role; the other leaves it at 0.
        this.role=1;
    }
}
