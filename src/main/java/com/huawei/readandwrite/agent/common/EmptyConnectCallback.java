/*
 * Implements IClientConnectCallback by only logging the result code after the prefix given to the
 * constructor; the client argument is ignored.
 */
package com.huawei.readandwrite.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * 空的connect回调处理
 */
public class EmptyConnectCallback implements IClientConnectCallback {
    private String msgPre;

    public EmptyConnectCallback(String msgPre) {
        this.msgPre = msgPre;
    }

    @Override
    public void onConnect(int rst, HuaweiApiClient client) {
        HMSAgentLog.d(msgPre + rst);
    }
}
