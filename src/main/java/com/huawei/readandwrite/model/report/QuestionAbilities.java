/*
 * Pairs an ability name with a total score and a percentage. The percentage is stored separately
 * and never computed from totalScore here, so the two can disagree.
 */
package com.huawei.readandwrite.model.report;

public class QuestionAbilities {
    private String abilityName;
    private double totalScore;
    private double abilityPercentage;

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public double getAbilityPercentage() {
        return abilityPercentage;
    }

    public void setAbilityPercentage(double abilityPercentage) {
        this.abilityPercentage = abilityPercentage;
    }
}
