package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the mobile services client: there is no service on this host, so connecting
 * always succeeds at once. Sign-in goes through
 * {@link com.huawei.hms.support.api.hwid.HuaweiIdSignIn}.
 */
public class HuaweiApiClient {

    /** Result code of a successful call. */
    public static final int SUCCESS = 0;

    private boolean connected;

    public HuaweiApiClient(Context context) {
    }

    /**
     * @param activity the screen that would show the service's dialogs; may be null
     * @return {@link #SUCCESS}
     */
    public int connect(Activity activity) {
        connected = true;
        return SUCCESS;
    }

    public boolean isConnected() {
        return connected;
    }
}
