/*
 * Gathers what one report needs into a single mutable bean: the student and user it belongs to,
 * and lists of test abilities, questionnaire ability results and sub-test reports. It also holds
 * three score thresholds for the test, three more for the questionnaire, and text fields for
 * results, comments, problems and suggestions. Every getter returns the stored reference as is, so
 * lists passed in stay shared with the caller, and null stays null until set.
 */
package com.huawei.readandwrite.model.report;

import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.user.UserInfo;

import java.util.List;

public class RecordInfo {
    private String result;
    private List<TestAbilities> testAbilities;

    /**
     * A plain flag with no link to the wj fields or questionnaireReports; nothing here clears or
     * checks them when it is false.
     */
    private boolean testQuestionnaire;
    private String suggest; //修改意见

    /**
     * The three test thresholds are independent doubles that all start at 0.0; no order between
     * warn, avg and fine is enforced.
     */
    private double warnRange;
    private double avgRange;
    private double fineRange;

    /**
     * These are kept apart from warnRange, avgRange and fineRange, so the two sets of bands can
     * hold different values.
     */
    private double wjWarnRange;      //问卷  报警 范围
    private double wjAvgRange;       //问卷  一般 范围
    private double wjFineRange;      //问卷  良好 范围

    /**
     * Each entry carries its own percentage; the list is kept by reference, so later changes made
     * by the caller show up here.
     */
    private List<QuestionAbilities> questionnaireReports;

    /**
     * itemResult and itemSuggest sit beside result and suggest with no code linking them; each
     * field is set and read on its own.
     */
    private String itemResult;

    private String testResult;//评语

    private String itemSuggest;

    private String problems;   // 存在的问题
    private String improvementSuggest; //改进建议
    /**
     * studentInfo and userInfo hold references to other model objects; setting them here does not
     * copy them, so later changes to those objects are visible through this report.
     */
    private StudentInfo studentInfo;
    private UserInfo userInfo;
    private List<SubTestReport> subTestReports;

    public List<SubTestReport> getSubTestReports() {
        return subTestReports;
    }

    public void setSubTestReports(List<SubTestReport> subTestReports) {
        this.subTestReports = subTestReports;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setTestAbilities(List<TestAbilities> testAbilities) {
        this.testAbilities = testAbilities;
    }

    public List<TestAbilities> getTestAbilities() {
        return testAbilities;
    }

    public double getWarnRange() {
        return warnRange;
    }

    public void setWarnRange(double warnRange) {
        this.warnRange = warnRange;
    }

    public double getAvgRange() {
        return avgRange;
    }

    public void setAvgRange(double avgRange) {
        this.avgRange = avgRange;
    }

    public double getFineRange() {
        return fineRange;
    }

    public void setFineRange(double fineRange) {
        this.fineRange = fineRange;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }

    public double getWjWarnRange() {
        return wjWarnRange;
    }

    public void setWjWarnRange(double wjWarnRange) {
        this.wjWarnRange = wjWarnRange;
    }

    public double getWjAvgRange() {
        return wjAvgRange;
    }

    public void setWjAvgRange(double wjAvgRange) {
        this.wjAvgRange = wjAvgRange;
    }

    public double getWjFineRange() {
        return wjFineRange;
    }

    public void setWjFineRange(double wjFineRange) {
        this.wjFineRange = wjFineRange;
    }

    public boolean isTestQuestionnaire() {
        return testQuestionnaire;
    }

    public void setTestQuestionnaire(boolean testQuestionnaire) {
        this.testQuestionnaire = testQuestionnaire;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public List<QuestionAbilities> getQuestionnaireReports() {
        return questionnaireReports;
    }

    public void setQuestionnaireReports(List<QuestionAbilities> questionnaireReports) {
        this.questionnaireReports = questionnaireReports;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getItemResult() {
        return itemResult;
    }

    public void setItemResult(String itemResult) {
        this.itemResult = itemResult;
    }

    public String getItemSuggest() {
        return itemSuggest;
    }

    public void setItemSuggest(String itemSuggest) {
        this.itemSuggest = itemSuggest;
    }

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public String getImprovementSuggest() {
        return improvementSuggest;
    }

    public void setImprovementSuggest(String improvementSuggest) {
        this.improvementSuggest = improvementSuggest;
    }
}
