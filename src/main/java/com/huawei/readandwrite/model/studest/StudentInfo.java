/*
 * Holds one student's profile as a Serializable bean. The getters for name, city, birthday and
 * studentCode turn null or empty into "", so callers always get a non-null string; the other
 * getters return the raw field. getUserId also writes a log line on each call, and toString prints
 * a fixed subset of the fields.
 */
package com.huawei.readandwrite.model.studest;

import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java serialization; with no
 * serialVersionUID declared, the runtime derives one from the class structure.
 */
public class StudentInfo implements Serializable {
    private String approveState;
    private String birthday;
    private String city;
    private String device;
    private String gender;
    private String grade;
    private int id;
    private String name;
    private String parentPhone;
    private String password;
    private String studentCode;
    /**
     * questionnairePaperId starts at 0 from its initializer below, so it reads 0 until it is set.
     */
    public int getQuestionnairePaperId() {
        return questionnairePaperId;
    }

    public void setQuestionnairePaperId(int questionnairePaperId) {
        this.questionnairePaperId = questionnairePaperId;
    }

    private int questionnairePaperId = 0;
    public String getStudentCode() {
        // TextUtils.isEmpty is true for both null and "", so this returns "" in either case and
        // never returns null.
        return TextUtils.isEmpty(studentCode) ? "" : studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The flag starts false from its initializer and is changed only through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected = false;

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    private String state;
    private String testState;
    private int userId;
    private String createTime;
    private String updateTime;
    /**
     * applyTime starts as "" rather than null, so getApplyTime returns "" until set; calling the
     * setter with null still stores null.
     */
    private String applyTime = "";



    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApproveState(String approveState) {
        this.approveState = approveState;
    }

    public String getApproveState() {
        return approveState;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        // Same null-or-empty-to-"" rule as getStudentCode; getGender, getGrade and getDevice have
        // no such guard and can return null.
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setTestState(String testState) {
        this.testState = testState;
    }

    public String getTestState() {
        return testState;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        // Logs the value through LogUtil on every call before returning it, so a call made inside
        // a loop adds one log line per pass.
        LogUtil.i("getUserId学生==" + userId);
        return userId;
    }
    /**
     * Includes parentPhone and isSelected but leaves out password, studentCode and
     * questionnairePaperId. Fields are printed raw, so a null shows as "null" rather than the ""
     * the guarded getters return.
     */
    @Override
    public String toString() {
        return "StudentInfo{" +
                "approveState='" + approveState + '\'' +
                ", birthday='" + birthday + '\'' +
                ", city='" + city + '\'' +
                ", device='" + device + '\'' +
                ", gender='" + gender + '\'' +
                ", grade='" + grade + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", testState='" + testState + '\'' +
                ", userId=" + userId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", parentPhone='" + parentPhone + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
