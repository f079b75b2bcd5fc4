/*
 * Generic callback delivering an int result code together with a typed result object.
 */
package com.huawei.readandwrite.agent.common.handler;

public interface ICallbackResult<R> {
    void onResult(int rst, R result);
}
