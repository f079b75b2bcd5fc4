/*
 * Sign-in callback: ICallbackResult specialised so that the result object is a SignInHuaweiId.
 */
package com.huawei.readandwrite.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.readandwrite.agent.common.handler.ICallbackResult;

public interface SignInHandler extends ICallbackResult<SignInHuaweiId> {
}
