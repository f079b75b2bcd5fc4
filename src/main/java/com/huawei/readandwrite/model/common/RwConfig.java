package com.huawei.readandwrite.model.common;

/**
 * One entry of the server's configuration list (config/queryconfigs): a name and its value as
 * text, for example "total_test_time_1" and "600".
 */
public class RwConfig {
    private String configName;
    private String configValue;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
