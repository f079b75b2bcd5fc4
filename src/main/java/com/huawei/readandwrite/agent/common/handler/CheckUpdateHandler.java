/*
 * Update-check callback that inherits the single int result method of ICallbackCode.
 */
package com.huawei.readandwrite.agent.common.handler;

public interface CheckUpdateHandler extends ICallbackCode {
}
