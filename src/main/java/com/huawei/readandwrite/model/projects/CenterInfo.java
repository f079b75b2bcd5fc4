/*
 * Holds the assessment centre's image, description and contact name, phone and email, exposed
 * through getters only.
 */
package com.huawei.readandwrite.model.projects;

/**
 * @Desc : 测评中心信息 (getcenter): its picture, introduction and contact person.
 */

public class CenterInfo {
    /**
     * There are no setters, so the fields are filled only from outside this class's methods.
     */
    private String image;
    private String description;
    private String contactName;
    private String contactTel;
    private String contactEmail;

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getContactEmail() {
        return contactEmail;
    }
}
