package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for the result of a Huawei ID sign-out. The app names the type only (SignOutHandler)
 * and never signs out of the service.
 */
public class SignOutResult {
}
