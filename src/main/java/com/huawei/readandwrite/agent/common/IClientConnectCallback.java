/*
 * Callback receiving a connect result code and the HuaweiApiClient it concerns.
 */
package com.huawei.readandwrite.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

public interface IClientConnectCallback {
    void onConnect(int rst, HuaweiApiClient client);
}
