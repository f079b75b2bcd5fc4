/*
 * Holds a subject record count plus a list of groups, each group a list of entity items, in the
 * shape of the JSON sample in the field comment. Each SubjectEntitiesBean carries an image, a
 * voice key and the expected answer; its getters for text, image and answer turn null or empty
 * into an empty string, so callers get "" rather than null. SubjectTypeBean has the same fields as
 * SubjectTypeEntity but keeps the timestamps, voice and prompt fields as Object. All nested
 * classes are static, so each can be created without an enclosing Subject_PingYin.
 */
package com.huawei.readandwrite.model.subject.SubjectsType;

import android.text.TextUtils;

import java.util.List;

/**
 * 声明:此类型代表所有的拼音、识字和终审测评题型
 **/
public class Subject_PingYin {

    /**
     * subjectRecords : 2
     * subjectGroups : [{"subjectEntities":[{"id":4321,"createTime":null,"modifyTime":null,"subjectGroup":3095,"subjectText":null,"subjectImage":"default_peasant.jpg","subjectVoice":"A","answer":"A","state":0},{"id":4322,"createTime":null,"modifyTime":null,"subjectGroup":3095,"subjectText":null,"subjectImage":"default_head.jpg","subjectVoice":"B","answer":"B","state":0},{"id":4323,"createTime":null,"modifyTime":null,"subjectGroup":3095,"subjectText":null,"subjectImage":"default_feet.jpg","subjectVoice":"C","answer":"C","state":0},{"id":4324,"createTime":null,"modifyTime":null,"subjectGroup":3095,"subjectText":null,"subjectImage":"default_hand.jpg","subjectVoice":"D","answer":"D","state":0}]},{"subjectEntities":[{"id":4325,"createTime":null,"modifyTime":null,"subjectGroup":3096,"subjectText":null,"subjectImage":"default_peasant.jpg","subjectVoice":"E","answer":"E","state":0},{"id":4326,"createTime":null,"modifyTime":null,"subjectGroup":3096,"subjectText":null,"subjectImage":"default_head.jpg","subjectVoice":"F","answer":"F","state":0},{"id":4327,"createTime":null,"modifyTime":null,"subjectGroup":3096,"subjectText":null,"subjectImage":"default_feet.jpg","subjectVoice":"T","answer":"T","state":0},{"id":4328,"createTime":null,"modifyTime":null,"subjectGroup":3096,"subjectText":null,"subjectImage":"default_hand.jpg","subjectVoice":"L","answer":"L","state":0}]}]
     */
    private int preSubjectRecords;
    /**
     * In the sample, subjectRecords is 2 and subjectGroups holds two groups of four items each;
     * nothing here checks that the count matches the list size.
     */
    private int subjectRecords;
    private List<SubjectGroupsBean> subjectGroups;

    /**
     * Leaves out preSubjectRecords, so two objects that differ only in that count print the same.
     */
    @Override
    public String toString() {
        return "Subject_PingYin{" +
                "subjectRecords=" + subjectRecords +
                ", subjectGroups=" + subjectGroups +
                '}';
    }

    /**
     * preSubjectRecords is a separate int starting at 0; nothing in this class links it to
     * subjectRecords or to the groups.
     */
    public int getPreSubjectRecords() {
        return preSubjectRecords;
    }

    public void setPreSubjectRecords(int preSubjectRecords) {
        this.preSubjectRecords = preSubjectRecords;
    }

    public int getSubjectRecords() {
        return subjectRecords;
    }

    public void setSubjectRecords(int subjectRecords) {
        this.subjectRecords = subjectRecords;
    }

    public List<SubjectGroupsBean> getSubjectGroups() {
        return subjectGroups;
    }

    public void setSubjectGroups(List<SubjectGroupsBean> subjectGroups) {
        this.subjectGroups = subjectGroups;
    }

    /**
     * One group of items; in the sample every item in a group shares one subjectGroup value, 3095
     * in the first group and 3096 in the second.
     */
    public static class SubjectGroupsBean {
        private List<SubjectEntitiesBean> subjectEntities;
        /**
         * Absent from the sample JSON, so it stays 0 unless set, and toString leaves it out.
         */
        private int group;

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public List<SubjectEntitiesBean> getSubjectEntities() {
            return subjectEntities;
        }

        public void setSubjectEntities(List<SubjectEntitiesBean> subjectEntities) {
            this.subjectEntities = subjectEntities;
        }

        @Override
        public String toString() {
            return "SubjectGroupsBean{" +
                    "subjectEntities=" + subjectEntities +
                    '}';
        }

    }

    /**
     * One item of a group; in the sample each item's subjectVoice and answer hold the same letter,
     * e.g. id 4321 has voice A and answer A.
     */
    public static class SubjectEntitiesBean {
        /**
         * id : 4321
         * createTime : null
         * modifyTime : null
         * subjectGroup : 3095
         * subjectText : null
         * subjectImage : default_peasant.jpg
         * subjectVoice : A
         * answer : A
         * state : 0
         */

        private int id;
        /**
         * Typed Object, matching the null values in the sample, so callers must check or cast
         * before using them as dates or strings.
         */
        private Object createTime;
        private Object modifyTime;
        /**
         * Stored per item (3095 or 3096 in the sample); nothing fills it from the enclosing
         * SubjectGroupsBean's group field.
         */
        private int subjectGroup;
        private String subjectText;
        private String subjectImage;
        private String subjectVoice;
        private String answer;
        /**
         * Every sample item has state 0; the code here gives no other value a meaning.
         */
        private int state;

        @Override
        public String toString() {
            // Reads the fields directly rather than through the getters, so a null subjectText
            // prints as null here even though getSubjectText returns "".
            return "SubjectEntitiesBean{" +
                    "id=" + id +
                    ", createTime=" + createTime +
                    ", modifyTime=" + modifyTime +
                    ", subjectGroup=" + subjectGroup +
                    ", subjectText='" + subjectText + '\'' +
                    ", subjectImage=" + subjectImage +
                    ", subjectVoice='" + subjectVoice + '\'' +
                    ", answer='" + answer + '\'' +
                    ", state=" + state +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public int getSubjectGroup() {
            return subjectGroup;
        }

        public void setSubjectGroup(int subjectGroup) {
            this.subjectGroup = subjectGroup;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so for the sample item whose subjectText
         * is null this returns "" rather than null.
         */
        public String getSubjectText() {
            return TextUtils.isEmpty(subjectText) ? "" : subjectText;
        }

        public void setSubjectText(String subjectText) {
            this.subjectText = subjectText;
        }

        /**
         * Same rule as getSubjectText: a null or empty image name comes back as "".
         */
        public String getSubjectImage() {
            return TextUtils.isEmpty(subjectImage) ? "" : subjectImage;
        }


        public void setSubjectImage(String subjectImage) {
            this.subjectImage = subjectImage;
        }

        /**
         * Unlike the text, image and answer getters, this returns the stored value unchanged, so
         * it can be null.
         */
        public String getSubjectVoice() {
            return subjectVoice;
        }

        public void setSubjectVoice(String subjectVoice) {
            this.subjectVoice = subjectVoice;
        }

        /**
         * Returns "" for a null or empty answer, so calling equals on the result to compare it
         * with a chosen value cannot throw a NullPointerException.
         */
        public String getAnswer() {
            return TextUtils.isEmpty(answer) ? "" : answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }

    /**
     * A subject type in the shape of the sample above (id 410, subjectRule 5); the timestamps,
     * voice and prompt fields are typed Object, matching the nulls in the sample, so callers must
     * cast them before use.
     */
    public static class SubjectTypeBean {
        /**
         * id : 410
         * createTime : null
         * modifyTime : null
         * name : 结果评估-拼音
         * description : 字母和汉语拼音的发音、拼写的评价。
         * subjectRule : 5
         * guideLanguageText : 请根据我读出来的向你展示的字母或者拼音，选出对应的字母或者拼音。
         * guideLanguageVoice : null
         * rightPromptText : null
         * rightPromptVoice : null
         * wrongPromptText : null
         * wrongPromptVoice : null
         */

        private int id;
        private Object createTime;
        private Object modifyTime;
        private String name;
        private String description;
        /**
         * An int, so a missing rule reads as 0; the sample carries 5.
         */
        private int subjectRule;
        private String guideLanguageText;
        private Object guideLanguageVoice;
        private Object rightPromptText;
        private Object rightPromptVoice;
        private Object wrongPromptText;
        private Object wrongPromptVoice;

        /**
         * Object fields print without quotes and String fields with them, so the output shows
         * which fields are typed as String.
         */
        @Override
        public String toString() {
            return "SubjectTypeBean{" +
                    "id=" + id +
                    ", createTime=" + createTime +
                    ", modifyTime=" + modifyTime +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", subjectRule=" + subjectRule +
                    ", guideLanguageText='" + guideLanguageText + '\'' +
                    ", guideLanguageVoice=" + guideLanguageVoice +
                    ", rightPromptText=" + rightPromptText +
                    ", rightPromptVoice=" + rightPromptVoice +
                    ", wrongPromptText=" + wrongPromptText +
                    ", wrongPromptVoice=" + wrongPromptVoice +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getSubjectRule() {
            return subjectRule;
        }

        public void setSubjectRule(int subjectRule) {
            this.subjectRule = subjectRule;
        }

        public String getGuideLanguageText() {
            return guideLanguageText;
        }

        public void setGuideLanguageText(String guideLanguageText) {
            this.guideLanguageText = guideLanguageText;
        }

        public Object getGuideLanguageVoice() {
            return guideLanguageVoice;
        }

        public void setGuideLanguageVoice(Object guideLanguageVoice) {
            this.guideLanguageVoice = guideLanguageVoice;
        }

        public Object getRightPromptText() {
            return rightPromptText;
        }

        public void setRightPromptText(Object rightPromptText) {
            this.rightPromptText = rightPromptText;
        }

        public Object getRightPromptVoice() {
            return rightPromptVoice;
        }

        public void setRightPromptVoice(Object rightPromptVoice) {
            this.rightPromptVoice = rightPromptVoice;
        }

        public Object getWrongPromptText() {
            return wrongPromptText;
        }

        public void setWrongPromptText(Object wrongPromptText) {
            this.wrongPromptText = wrongPromptText;
        }

        public Object getWrongPromptVoice() {
            return wrongPromptVoice;
        }

        public void setWrongPromptVoice(Object wrongPromptVoice) {
            this.wrongPromptVoice = wrongPromptVoice;
        }
    }
}
