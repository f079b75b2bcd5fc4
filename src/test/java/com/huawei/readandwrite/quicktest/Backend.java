package com.huawei.readandwrite.quicktest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.readandwrite.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackEndServer;
import butterknife.internal.DebouncingOnClickListener;

/** Reads and seeds the back-end replacement beside the app: its HTTP API and what it stored. */
final class Backend {
    private Backend() {
    }

    /** The envelope's content of a call to gw/path; fails unless resultCode is 200. */
    static JsonObject call(String method, String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.backend().url() + "gw/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject env = JsonParser.parseString(new String(read(c.getResponseCode() < 400 ? c.getInputStream()
                : c.getErrorStream()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"200".equals(env.get("resultCode").getAsString())) {
            throw new AssertionError(path + ": " + env);
        }
        return env.getAsJsonObject("content");
    }

    static byte[] read(InputStream in) throws Exception {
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
     * ButterKnife ignores clicks until the main looper has run the "enabled again" task of the
     * last one; a test that ended before that leaves them off for the tests after it.
     */
    static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A package-private query of the back end's store (answersOf, questionnaireOf) for a task. */
    static Object stored(String query, int taskId) throws Exception {
        Field field = BackEndServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(TestSupport.backend());
        Method m = store.getClass().getDeclaredMethod(query, int.class);
        m.setAccessible(true);
        return m.invoke(store, taskId);
    }
}
