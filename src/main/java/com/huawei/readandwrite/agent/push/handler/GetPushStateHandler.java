/*
 * Callback for querying the push state, reporting only an int code.
 */
package com.huawei.readandwrite.agent.push.handler;

import com.huawei.readandwrite.agent.common.handler.ICallbackCode;

public interface GetPushStateHandler extends ICallbackCode {
}
