package com.huawei.readandwrite;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.readandwrite.activity.login.LoginUtilNew;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.model.user.UserType;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackEndServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the back-end replacement, started once per JVM with the app's address setting
 * pointed at it, a wait that runs the main looper, and the app's own logins; beside the app, the back
 * end's own HTTP API, its files and what it stored, and ButterKnife's click guard.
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

    private static Integer downPort;

    /** Stops the back end: the app's calls then fail as they do when the network drops. */
    public static synchronized int serverDown() {
        downPort = backend().port();
        server.stop();
        return downPort;
    }

    /** Starts the back end again on its port, fresh from its seed, if serverDown stopped it. */
    public static synchronized void serverUp() {
        if (downPort != null) {
            server = BackEndServer.start(downPort);
            downPort = null;
        }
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

    /** The envelope's content of a call to gw/path; fails unless resultCode is 200. */
    public static JsonElement call(String method, String path, JsonObject body) {
        JsonObject env = envelope(method, path, body);
        if (!"200".equals(env.get("resultCode").getAsString())) {
            throw new AssertionError(path + ": " + env);
        }
        return env.get("content");
    }

    /** The whole envelope (resultCode, resultMessage, content) of a call to gw/path, whatever its resultCode. */
    public static JsonObject envelope(String method, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().url() + "gw/" + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return JsonParser.parseString(new String(bytes(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes served at url (a file of the back end). */
    public static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return bytes(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = i.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
            return bo.toByteArray();
        }
    }

    /**
     * ButterKnife ignores clicks until the main looper has run the "enabled again" task of the last
     * one; a test that ended before that (Robolectric then drops the queue) leaves them off for the
     * tests after it. Turns them back on.
     */
    public static void armClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A package-private query of the back end's store (answersOf, questionnaireOf) for a task. */
    public static Object stored(String query, int taskId) {
        try {
            Field field = BackEndServer.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(backend());
            Method m = store.getClass().getDeclaredMethod(query, int.class);
            m.setAccessible(true);
            return m.invoke(store, taskId);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
