package com.huawei.readandwrite;

import android.os.Looper;

import com.huawei.readandwrite.activity.login.LoginUtilNew;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.model.user.UserType;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackEndServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the back-end replacement, started once per JVM with the app's address setting
 * pointed at it, a wait that runs the main looper, and the app's own logins.
 */
public final class TestSupport {
    public static final String TEACHER = "teacher01";
    public static final String STUDENT = "10000001";
    public static final String PASSWORD = "Abc12345";

    private static BackEndServer server;

    private TestSupport() {
    }

    /**
     * Starts the back end on a free port (once) and points the app at it. Also does what a device
     * does as the app starts and Robolectric does not: creates the provider that Picasso's AAR declares.
     */
    public static synchronized BackEndServer backend() {
        new PicassoProvider().attachInfo(RuntimeEnvironment.getApplication(), null);
        if (server == null) {
            server = BackEndServer.start(0);
            System.setProperty("readandwrite.server", server.url());
        }
        return server;
    }

    /** Runs the main looper until cond holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void loginTeacher() {
        login(TEACHER);
    }

    public static void loginStudent() {
        login(STUDENT);
    }

    private static void login(String account) {
        backend();
        final AtomicBoolean ok = new AtomicBoolean();
        final AtomicBoolean done = new AtomicBoolean();
        LoginUtilNew.userLogin(account, PASSWORD, new HttpRequestCallback<UserType>() {
            @Override
            public void onSuccess(UserType userType) {
                ok.set(true);
                done.set(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, UserType data) {
                done.set(true);
            }

            @Override
            public void onError(Throwable e) {
                done.set(true);
            }

            @Override
            public void onFinish() {
                done.set(true);
            }
        });
        waitFor("login of " + account, done::get);
        if (!ok.get()) {
            throw new AssertionError("login of " + account + " failed");
        }
    }
}
