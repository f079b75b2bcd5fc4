/*
 * Models a picture-text association paper in two parts: a learning list of resources (text, voice,
 * image) and a test tree of numbered groups whose entities each carry a voice prompt, the index of
 * the correct option and the options. Nothing in the class assigns its fields, so they hold 0 or
 * null unless filled by reflection, as a JSON mapper does. resource and subjectGroups are separate
 * lists, and no code here links a resource to a test entity. toString walks both lists, printing
 * every nested bean.
 */
package com.huawei.readandwrite.model.subject.SubjectsType;

import java.util.List;

/**
 * 声明:图文关联 (PAL) 题型: 学习阶段的字 (resource) 与测试题组 (subjectGroups)
 **/
public class Subject_PAL {

    /**
     * Learning items; null if absent, which is distinct from an empty list.
     */
    private List<ResourceBean> resource;
    private List<SubjectGroupsBean> subjectGroups;

    public List<ResourceBean> getResource() {
        return resource;
    }

    public List<SubjectGroupsBean> getSubjectGroups() {
        return subjectGroups;
    }

    @Override
    public String toString() {
        return "Subject_PAL{" +
                "resource=" + resource +
                ", subjectGroups=" + subjectGroups +
                '}';
    }

    /**
     * resourceVoice: its last "/" segment names the asset jiaguwen/<segment>; resourceImage: image URL.
     */
    public static class ResourceBean {
        private int id;
        private String resourceText;
        private String resourceVoice;
        private String resourceImage;

        public int getId() {
            return id;
        }

        public String getResourceText() {
            return resourceText;
        }

        public String getResourceVoice() {
            return resourceVoice;
        }

        public String getResourceImage() {
            return resourceImage;
        }

        @Override
        public String toString() {
            return "ResourceBean{" +
                    "id=" + id +
                    ", resourceText='" + resourceText + '\'' +
                    ", resourceVoice='" + resourceVoice + '\'' +
                    ", resourceImage='" + resourceImage + '\'' +
                    '}';
        }
    }

    public static class SubjectGroupsBean {
        /**
         * Group number as received, unlike the CNT and Raven groups, which have none; nothing here
         * ties it to the group's position in the list.
         */
        private int group;
        private List<SubjectEntitiesBean> subjectEntities;

        public int getGroup() {
            return group;
        }

        public List<SubjectEntitiesBean> getSubjectEntities() {
            return subjectEntities;
        }

        @Override
        public String toString() {
            return "SubjectGroupsBean{" +
                    "group=" + group +
                    ", subjectEntities=" + subjectEntities +
                    '}';
        }
    }

    /**
     * answer: 0-based index of the right option.
     */
    public static class SubjectEntitiesBean {
        private int id;
        private int state;
        /**
         * An index into subjectOptions: with three options, answer 1 picks subjectOptions.get(1),
         * the middle one.
         */
        private int answer;
        /**
         * Prompt audio for the test item, separate from the voice of the learning resources.
         */
        private String subjectVoice;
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

        public String getSubjectVoice() {
            return subjectVoice;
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
                    ", subjectVoice='" + subjectVoice + '\'' +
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
