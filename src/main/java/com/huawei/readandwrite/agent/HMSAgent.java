package com.huawei.readandwrite.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiIdSignIn;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.readandwrite.agent.common.HMSAgentLog;
import com.huawei.readandwrite.agent.common.handler.ConnectHandler;
import com.huawei.readandwrite.agent.hwid.handler.SignInHandler;

/**
 * Entry of the Huawei mobile services: one client for the app, connected from the splash, and
 * Huawei ID sign-in. Handlers are called on the main thread.
 */
public final class HMSAgent {

    /** init was not called. */
    public static final int RESULT_NOT_INIT = -1;

    private static HuaweiApiClient apiClient;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        apiClient = new HuaweiApiClient(app);
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = apiClient == null ? RESULT_NOT_INIT : apiClient.connect(activity);
        HMSAgentLog.d("connect: " + rst);
        if (handler != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onConnect(rst);
                }
            });
        }
    }

    public static final class Hwid {

        private Hwid() {
        }

        /**
         * @param forceLogin true when the user asked to sign in, false for the silent sign-in at
         *                   start
         * @param handler    gets 0 and the account, or a non-zero code and null
         */
        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            if (apiClient == null) {
                post(handler, RESULT_NOT_INIT, null);
                return;
            }
            if (!apiClient.isConnected()) {
                apiClient.connect(null);
            }
            HuaweiIdSignIn.signIn(apiClient, forceLogin, new HuaweiIdSignIn.Callback() {
                @Override
                public void onResult(int code, SignInHuaweiId account) {
                    HMSAgentLog.d("signIn: " + code);
                    post(handler, code, account);
                }
            });
        }

        private static void post(final SignInHandler handler, final int code, final SignInHuaweiId account) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(code, account);
                }
            });
        }
    }
}
