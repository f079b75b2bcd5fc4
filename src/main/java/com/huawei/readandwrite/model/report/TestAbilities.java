package com.huawei.readandwrite.model.report;

/**
 * One tested ability of a report, as listed in RecordInfo.testAbilities, with its percentage (0-100).
 */
public class TestAbilities {
    private String name;
    private double abilityPercentage;

    public String getName() {
        return name;
    }

    public double getAbilityPercentage() {
        return abilityPercentage;
    }
}
