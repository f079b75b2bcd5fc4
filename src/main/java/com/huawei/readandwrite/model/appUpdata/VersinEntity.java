/*
 * Pairs an integer upgrade code with the Version it refers to; both are plain fields set and read
 * through accessors, with no checks.
 */
package com.huawei.readandwrite.model.appUpdata;

public class VersinEntity {

    private int upgradeCode;
    private Version version;

    public void setUpgradeCode(int upgradeCode) {
        this.upgradeCode = upgradeCode;
    }

    public int getUpgradeCode() {
        return upgradeCode;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public Version getVersion() {
        return version;
    }
}
