/*
 * Base callback carrying just an integer result code, extended by the handler interfaces here.
 */
package com.huawei.readandwrite.agent.common.handler;

public interface ICallbackCode {
    void onResult(int rst);
}
