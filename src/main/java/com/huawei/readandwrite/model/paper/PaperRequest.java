/*
 * Request parameters for fetching a paper by test type, grade and age.
 */
package com.huawei.readandwrite.model.paper;

import com.huawei.readandwrite.app.CachePreferences;

public class PaperRequest  {

    private int testType;
    private int testGrade;
    private int testAge;
    private int studentId;
    private String deviceCode;

    public PaperRequest(int testType, int testGrade, int testAge, int studentId) {
        this.testAge = testAge;
        this.testGrade = testGrade;
        this.testType = testType;
        this.studentId=studentId;
        // Reads the device code from the shared CachePreferences instance at construction; the
        // three-argument constructor leaves it null and studentId at 0.
        this.deviceCode = CachePreferences.getInstance().getsbId();
    }

    public PaperRequest(int testType, int testGrade, int testAge) {
        this.testAge = testAge;
        this.testGrade = testGrade;
        this.testType = testType;

    }



}
