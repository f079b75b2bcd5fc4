/*
 * Models a reasoning-matrix paper as groups of entities, each holding a matrix image, the index of
 * its correct option and a list of image options. Options here carry only a key and an image, with
 * no optionValue, unlike the other subject types. No setter or constructor assigns the fields, so
 * they stay 0 or null unless filled by reflection, as a JSON mapper does.
 */
package com.huawei.readandwrite.model.subject.SubjectsType;

import java.util.List;

/**
 * 声明:瑞文推理题型: 矩阵图 (subject) 与 6 或 8 个图片选项
 **/
public class Subject_Raven {

    /**
     * Null when absent, so callers that iterate must check it first.
     */
    private List<SubjectGroupsBean> subjectGroups;

    public List<SubjectGroupsBean> getSubjectGroups() {
        return subjectGroups;
    }

    @Override
    public String toString() {
        return "Subject_Raven{" +
                "subjectGroups=" + subjectGroups +
                '}';
    }

    public static class SubjectGroupsBean {
        private List<SubjectEntitiesBean> subjectEntities;

        public List<SubjectEntitiesBean> getSubjectEntities() {
            return subjectEntities;
        }

        @Override
        public String toString() {
            return "SubjectGroupsBean{" +
                    "subjectEntities=" + subjectEntities +
                    '}';
        }
    }

    /**
     * answer: 0-based index of the right option; subject: the matrix image URL.
     */
    public static class SubjectEntitiesBean {
        private int id;
        /**
         * With eight options, valid values run 0 to 7; answer 5 names subjectOptions.get(5), the
         * sixth option.
         */
        private int answer;
        private int state;
        private String subject;
        private List<SubjectOptionsBean> subjectOptions;

        public int getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public int getAnswer() {
            return answer;
        }

        public String getSubject() {
            return subject;
        }

        public List<SubjectOptionsBean> getSubjectOptions() {
            return subjectOptions;
        }

        /**
         * Prints state before answer although the fields are declared answer first; the order only
         * affects log text.
         */
        @Override
        public String toString() {
            return "SubjectEntitiesBean{" +
                    "id=" + id +
                    ", state=" + state +
                    ", answer=" + answer +
                    ", subject='" + subject + '\'' +
                    ", subjectOptions=" + subjectOptions +
                    '}';
        }
    }

    /**
     * optionKey is uploaded as the answer; optionDisplay is the image URL.
     */
    public static class SubjectOptionsBean {
        private String optionKey;
        /**
         * The only visual of an option; there is no text value to fall back on.
         */
        private String optionDisplay;

        public String getOptionKey() {
            return optionKey;
        }

        public String getOptionDisplay() {
            return optionDisplay;
        }

        @Override
        public String toString() {
            return "SubjectOptionsBean{" +
                    "optionKey='" + optionKey + '\'' +
                    ", optionDisplay='" + optionDisplay + '\'' +
                    '}';
        }
    }
}
