/*
 * Holds a question's title and its chosen item, both as text.
 */
package com.huawei.readandwrite.model.report;

public class QuestionBean {
    private String title;
    private String chooseItem;

    public QuestionBean(String title) {
        this.title = title;
        // With only a title, the choice starts as the string "0" rather than null. The other
        // constructor and the setter store whatever is passed, including null.
        chooseItem = "0";
    }

    public QuestionBean(String title,String chooseItem) {
        this.title = title;
        this.chooseItem = chooseItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(String chooseItem) {
        this.chooseItem = chooseItem;
    }
}
