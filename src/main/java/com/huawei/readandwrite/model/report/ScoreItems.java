/*
 * Describes one scoring entry that ties an ability id to a subject type and group, with a weight
 * and a score, as a mutable bean with no logic.
 */
package com.huawei.readandwrite.model.report;

public class ScoreItems {
    private int id;
    /**
     * Creation and modification times are plain strings; this class neither fills them in itself
     * nor checks their format.
     */
    private String createTime;
    private String modifyTime;
    private int abilityId;
    private int subjectType;
    private int subjectGroup; //分组
    /**
     * Weight and score are floats, so values such as 0.1 are held only approximately. Nothing here
     * multiplies them together or keeps the weight between 0 and 1.
     */
    private float abilityWeights; //该项能力得分占该项能力总分的比重
    private float score;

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

    public void setAbilityId(int abilityId) {
        this.abilityId = abilityId;
    }

    public int getAbilityId() {
        return abilityId;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectGroup(int subjectGroup) {
        this.subjectGroup = subjectGroup;
    }

    public int getSubjectGroup() {
        return subjectGroup;
    }

    public float getAbilityWeights() {
        return abilityWeights;
    }

    public void setAbilityWeights(float abilityWeights) {
        this.abilityWeights = abilityWeights;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getScore() {
        return score;
    }
}
