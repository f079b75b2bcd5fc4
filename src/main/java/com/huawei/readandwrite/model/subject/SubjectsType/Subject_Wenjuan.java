/*
 * Holds questionnaire data as a record count and a list of groups, each group being a list of
 * questions. Each question has an id, its text, a list of key, value and display options, a nested
 * type object holding an id, and chooseItem, the only field here with a default value. Unlike the
 * pinyin model, these groups carry no group number and no getter replaces null with an empty
 * string.
 */
package com.huawei.readandwrite.model.subject.SubjectsType;

import java.util.List;

/**
 *
 *@Description 问卷
 *
 */

public class Subject_Wenjuan {
    private int subjectRecords;
    private List<SubjectGroupsBean> subjectGroups;

    @Override
    public String toString() {
        return "Subject_Wenjuan{" +
                "subjectRecords=" + subjectRecords +
                ", subjectGroups=" + subjectGroups +
                '}';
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

    public static class SubjectGroupsBean {
        private List<SubjectEntitiesBean> subjectEntities;

        @Override
        public String toString() {
            return "SubjectGroupsBean{" +
                    "subjectEntities=" + subjectEntities +
                    '}';
        }

        public List<SubjectEntitiesBean> getSubjectEntities() {
            return subjectEntities;
        }

        public void setSubjectEntities(List<SubjectEntitiesBean> subjectEntities) {
            this.subjectEntities = subjectEntities;
        }

    }

    public static class SubjectEntitiesBean {
        private int id;
        private String subject;
        private List<SubjectOptionsBean> subjectOptions;
        private WjSubjectType wjSubjectType;
        /**
         * Kept as a String rather than an int, so checks against it need string equality, e.g.
         * "-1".equals(getChooseItem()) for a question with no choice yet.
         */
        private String chooseItem ="-1";//选择了第几个选项 -1表示还没有选择

        public WjSubjectType getWjSubjectType() {
            return wjSubjectType;
        }

        public void setWjSubjectType(WjSubjectType wjSubjectType) {
            this.wjSubjectType = wjSubjectType;
        }

        public String getChooseItem() {
            return chooseItem;
        }

        public void setChooseItem(String chooseItem) {
            this.chooseItem = chooseItem;
        }

        /**
         * Omits chooseItem; neither WjSubjectType nor SubjectOptionsBean overrides toString, so
         * those parts print as class name and hash code.
         */
        @Override
        public String toString() {
            return "SubjectEntitiesBean{" +
                    "id=" + id +
                    "', subject='" + subject + '\'' +
                    ", wjSubjectType='" + wjSubjectType + '\'' +
                    ", subjectOptions=" + subjectOptions +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public List<SubjectOptionsBean> getSubjectOptions() {
            return subjectOptions;
        }

        public void setSubjectOptions(List<SubjectOptionsBean> subjectOptions) {
            this.subjectOptions = subjectOptions;
        }

        /**
         * A non-static inner class, so creating one in Java code needs an enclosing
         * SubjectEntitiesBean, as in entity.new WjSubjectType(); its id is public and can also be
         * read and written through the accessors.
         */
        public class WjSubjectType{
            public int id;
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
}

    /**
     * One option of a question; the three strings have no defaults and no null handling, so any of
     * them may be null.
     */
    public static class SubjectOptionsBean {
        private String optionKey;
        private String optionValue;
        private String optionDisplay;

        public String getOptionKey() {
            return optionKey;
        }

        public void setOptionKey(String optionKey) {
            this.optionKey = optionKey;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public String getOptionDisplay() {
            return optionDisplay;
        }

        public void setOptionDisplay(String optionDisplay) {
            this.optionDisplay = optionDisplay;
        }
    }

}
