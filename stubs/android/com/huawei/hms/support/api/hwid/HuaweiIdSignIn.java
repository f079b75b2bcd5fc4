package com.huawei.hms.support.api.hwid;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Stand-in for Huawei ID sign-in. There is no account service on this host: the account is named
 * by system properties, read at each sign-in:
 * <ul>
 * <li>{@code hms.openid}: the open id (required; without it sign-in fails with
 * {@link #SIGN_IN_FAILED}),</li>
 * <li>{@code hms.name}: the display name (default: the open id),</li>
 * <li>{@code hms.photo}: the photo URL (default: empty).</li>
 * </ul>
 */
public final class HuaweiIdSignIn {

    /** No account is set up on this host. */
    public static final int SIGN_IN_FAILED = 2001;
    /** The client is not connected. */
    public static final int NOT_CONNECTED = 2002;

    public interface Callback {
        void onResult(int code, SignInHuaweiId account);
    }

    private HuaweiIdSignIn() {
    }

    /**
     * @param forceLogin true when the user chose to sign in (a device would show its account
     *                   picker); the stand-in signs in the configured account either way
     */
    public static void signIn(HuaweiApiClient client, boolean forceLogin, Callback callback) {
        if (client == null || !client.isConnected()) {
            callback.onResult(NOT_CONNECTED, null);
            return;
        }
        String openId = System.getProperty("hms.openid", "");
        if (openId.isEmpty()) {
            callback.onResult(SIGN_IN_FAILED, null);
            return;
        }
        callback.onResult(HuaweiApiClient.SUCCESS, new SignInHuaweiId(openId,
                System.getProperty("hms.name", openId), System.getProperty("hms.photo", "")));
    }
}
