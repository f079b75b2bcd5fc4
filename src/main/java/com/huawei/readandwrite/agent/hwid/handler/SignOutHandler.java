/*
 * Sign-out callback: ICallbackResult specialised so that the result object is a SignOutResult.
 */
package com.huawei.readandwrite.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;
import com.huawei.readandwrite.agent.common.handler.ICallbackResult;

public interface SignOutHandler extends ICallbackResult<SignOutResult> {
}
