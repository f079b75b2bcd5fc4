/*
 * Describes one subject type as a plain bean: id, string timestamps, name, description, an integer
 * subjectRule, and three text and voice pairs for guide language, right prompt and wrong prompt.
 * Each field is set and read on its own with no validation or defaults. toString prints all the
 * fields in declaration order. Unlike SubjectTypeBean in Subject_PingYin, which holds the voice
 * and prompt fields as Object, all of these are Strings, so only string values can be stored.
 */
package com.huawei.readandwrite.model.subject;

/**
 *
 *@Description 题型类
 *
 */

public class SubjectTypeEntity {
    private int id;
    private String createTime;
    private String modifyTime;
    private String name;
    private String description;
    /**
     * An int, so a missing value reads as 0; the code here gives the numbers no meaning, and the
     * SubjectTypeBean sample carries a rule of 5.
     */
    private int subjectRule;
    /**
     * Each of the three prompts is kept as a separate text field and voice field; setting one
     * leaves the other untouched, so either may be null while its partner is set.
     */
    private String guideLanguageText;
    private String guideLanguageVoice;
    private String rightPromptText;
    private String rightPromptVoice;
    private String wrongPromptText;
    private String wrongPromptVoice;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSubjectRule(int subjectRule) {
        this.subjectRule = subjectRule;
    }

    public int getSubjectRule() {
        return subjectRule;
    }

    public void setGuideLanguageText(String guideLanguageText) {
        this.guideLanguageText = guideLanguageText;
    }

    public String getGuideLanguageText() {
        return guideLanguageText;
    }

    public void setGuideLanguageVoice(String guideLanguageVoice) {
        this.guideLanguageVoice = guideLanguageVoice;
    }

    public String getGuideLanguageVoice() {
        return guideLanguageVoice;
    }

    public void setRightPromptText(String rightPromptText) {
        this.rightPromptText = rightPromptText;
    }

    public String getRightPromptText() {
        return rightPromptText;
    }

    public void setRightPromptVoice(String rightPromptVoice) {
        this.rightPromptVoice = rightPromptVoice;
    }

    public String getRightPromptVoice() {
        return rightPromptVoice;
    }

    public void setWrongPromptText(String wrongPromptText) {
        this.wrongPromptText = wrongPromptText;
    }

    public String getWrongPromptText() {
        return wrongPromptText;
    }

    public void setWrongPromptVoice(String wrongPromptVoice) {
        this.wrongPromptVoice = wrongPromptVoice;
    }

    public String getWrongPromptVoice() {
        return wrongPromptVoice;
    }

    /**
     * String fields are wrapped in single quotes and int fields are not, so a null string shows as
     * 'null' in quotes, which tells it apart from the numeric id and subjectRule.
     */
    @Override
    public String toString() {
        return "SubjectTypeEntity{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", subjectRule=" + subjectRule +
                ", guideLanguageText='" + guideLanguageText + '\'' +
                ", guideLanguageVoice='" + guideLanguageVoice + '\'' +
                ", rightPromptText='" + rightPromptText + '\'' +
                ", rightPromptVoice='" + rightPromptVoice + '\'' +
                ", wrongPromptText='" + wrongPromptText + '\'' +
                ", wrongPromptVoice='" + wrongPromptVoice + '\'' +
                '}';
    }
}
