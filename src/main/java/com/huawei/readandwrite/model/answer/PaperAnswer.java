/*
 * Mutable bean carrying one answer to a test subject: task, subject and group ids, the answer as
 * text, image, voice or video strings, a duration, a score and optional handwriting points.
 * Callers fill it through setters, and toString prints every field, including each pen point
 * through PenEntity.toString, which suits logging.
 */
package com.huawei.readandwrite.model.answer;

import java.util.List;

public class PaperAnswer {
    private int taskId;
    private int subjectType;
    private int subjectId;
    /**
     * The four answer strings start empty rather than null, so an answer of one kind leaves the
     * others as "" unless a setter passes null.
     */
    private String answerText = "";
    private String answerImage = "";
    private String answerVoice = "";
    private String answerVideo = "";
    private int duration = 0;
    /**
     * Null until setPenEntities is called; the getter returns the stored list itself, so changes
     * made through it reach this answer.
     */
    private List<PenEntity> penEntities;
    private int subjectGroup;
    //同组题目ID
    private int paperGroupId;


    /**
     * Defaults to 0.0 and is written only through setScore.
     */
    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }


    public int getPaperGroupId() {
        return paperGroupId;
    }

    public void setPaperGroupId(int paperGroupId) {
        this.paperGroupId = paperGroupId;
    }

    public int getSubjectGroup() {
        return subjectGroup;
    }

    public void setSubjectGroup(int subjectGroup) {
        this.subjectGroup = subjectGroup;
    }


    public List<PenEntity> getPenEntities() {
        return penEntities;
    }

    /**
     * Replaces the list reference; passing null clears the handwriting.
     */
    public void setPenEntities(List<PenEntity> penEntities) {
        this.penEntities = penEntities;
    }


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    public String getAnswerVoice() {
        return answerVoice;
    }

    public void setAnswerVoice(String answerVoice) {
        this.answerVoice = answerVoice;
    }

    public String getAnswerVideo() {
        return answerVideo;
    }

    public void setAnswerVideo(String answerVideo) {
        this.answerVideo = answerVideo;
    }

    @Override
    public String toString() {
        // A null pen list prints as "null"; otherwise each point appears through
        // PenEntity.toString.
        return "PaperAnswer{" +
                "taskId=" + taskId +
                ", subjectType=" + subjectType +
                ", subjectId=" + subjectId +
                ", answerText='" + answerText + '\'' +
                ", answerImage='" + answerImage + '\'' +
                ", answerVoice='" + answerVoice + '\'' +
                ", answerVideo='" + answerVideo + '\'' +
                ", duration=" + duration +
                ", penEntities=" + penEntities +
                ", subjectGroup=" + subjectGroup +
                ", paperGroupId=" + paperGroupId +
                ", score=" + score +
                '}';
    }

    /**
     * One pen point of a handwriting answer. state is the pen's state byte: the point where the pen
     * is lifted ends a stroke.
     */
    public static class PenEntity {
        /**
         * No getters or setters exist, so these values are fixed once constructed.
         */
        private int x;
        private int y;
        private int pressure;
        private int state;

        /**
         * Arguments are stored as given, with no range checks on coordinates or pressure.
         */
        public PenEntity(int x, int y, int pressure, int state) {
            this.x = x;
            this.y = y;
            this.pressure = pressure;
            this.state = state;
        }

        @Override
        public String toString() {
            return "PenEntity{x=" + x + ", y=" + y + ", pressure=" + pressure + ", state=" + state + '}';
        }
    }
}
