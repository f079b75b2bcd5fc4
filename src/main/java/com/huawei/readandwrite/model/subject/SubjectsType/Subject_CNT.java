/*
 * Models a picture-vocabulary paper as a tree: the paper holds groups, each group holds entities,
 * and each entity holds the spoken word, the index of its correct option and its options. No
 * setter or constructor assigns any field, so every field keeps its default (0 or null) unless it
 * is filled by reflection, as a JSON mapper does. A list missing from the input therefore stays
 * null rather than empty. toString recurses through the lists, so one call on the paper prints the
 * whole tree.
 */
package com.huawei.readandwrite.model.subject.SubjectsType;

import java.util.List;

/**
 * 声明:图片词汇测验 (PPVT) 题型: 老师读出的词 (subjectText) 与 4 个图片选项
 **/
public class Subject_CNT {

    /**
     * Null when absent, so callers that iterate must check it first.
     */
    private List<SubjectGroupsBean> subjectGroups;

    public List<SubjectGroupsBean> getSubjectGroups() {
        return subjectGroups;
    }

    @Override
    public String toString() {
        return "Subject_CNT{" +
                "subjectGroups=" + subjectGroups +
                '}';
    }

    /**
     * A group carries no number of its own here, unlike the PAL groups; its position in
     * subjectGroups is its only order.
     */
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
     * answer: 0-based index of the right option; subjectText: the word that is spoken.
     */
    public static class SubjectEntitiesBean {
        private int id;
        private int state;
        /**
         * With the four options this type has, valid values run 0 to 3; answer 2 names
         * subjectOptions.get(2), the third option.
         */
        private int answer;
        private String subjectText;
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

        public String getSubjectText() {
            return subjectText;
        }

        public List<SubjectOptionsBean> getSubjectOptions() {
            return subjectOptions;
        }

        @Override
        public String toString() {
            return "SubjectEntitiesBean{" +
                    "id=" + id +
                    ", state=" + state +
                    ", answer=" + answer +
                    ", subjectText='" + subjectText + '\'' +
                    ", subjectOptions=" + subjectOptions +
                    '}';
        }
    }

    /**
     * optionKey is uploaded as the answer; optionDisplay is the image URL.
     */
    public static class SubjectOptionsBean {
        private String optionKey;
        private String optionValue;
        private String optionDisplay;

        public String getOptionKey() {
            return optionKey;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public String getOptionDisplay() {
            return optionDisplay;
        }

        @Override
        public String toString() {
            return "SubjectOptionsBean{" +
                    "optionKey='" + optionKey + '\'' +
                    ", optionValue='" + optionValue + '\'' +
                    ", optionDisplay='" + optionDisplay + '\'' +
                    '}';
        }
    }
}
