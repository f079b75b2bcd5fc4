package com.huawei.readandwrite.model.report;

/**
 * One sub-test line of an SD report, as listed in RecordInfo.subTestReports. The norm entity may be
 * absent.
 */
public class SubTestReport {
    private int id;
    private String itemName;
    private NormEntity normEntity;

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public NormEntity getNormEntity() {
        return normEntity;
    }

    /**
     * The norm the sub-test score was placed on, as a percentage.
     */
    public static class NormEntity {
        private String normPercentage;

        public String getNormPercentage() {
            return normPercentage;
        }
    }
}
