/*
 * Holds the descriptive and setup values of one module as a plain mutable bean. Each of the
 * thirteen private fields is read and written only through its own getter and setter, with no
 * checks, defaults or derived values. Every field therefore starts at Java's default (0 or null)
 * until a setter runs. Nothing is shared between instances, and no call order is required.
 */
package com.huawei.readandwrite.model.projects;

/**
 * @Desc : 模块相关的信息类
 */

public class ModulesInfo {
    private int id;
    private String moduleName;
    private String description;
    private String background;
    private String logo;
    /**
     * state is a bare int stored exactly as given; no range is checked, so any value, including a
     * negative one, is kept.
     */
    private int state;
    private String testRange;//测评范围
    private int testNum;
    /**
     * testTime is kept as text rather than as a number or time type, and no format is enforced on
     * it.
     */
    private String testTime;
    private int centerId;
    private String support;
    private int moduleType;
    /**
     * orderId is only stored here; this class never sorts or compares modules by it.
     */
    private int orderId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setTestRange(String testRange) {
        this.testRange = testRange;
    }

    public String getTestRange() {
        return testRange;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getSupport() {
        return support;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setCenterId(int centerId) {
        this.centerId = centerId;
    }

    public int getCenterId() {
        return centerId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }
}
