/*
 * Callback for querying the push agreement, reporting only an int code.
 */
package com.huawei.readandwrite.agent.push.handler;

import com.huawei.readandwrite.agent.common.handler.ICallbackCode;

public interface QueryAgreementHandler extends ICallbackCode {
}
