/*
 * Callback receiving only an int connect result, without any client object.
 */
package com.huawei.readandwrite.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
