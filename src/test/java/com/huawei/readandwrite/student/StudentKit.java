package com.huawei.readandwrite.student;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.app.CacheUserInfo;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the student-screen tests share: direct calls to the back-end replacement (to seed rows and to
 * read what reached it), and small steps on the screens.
 */
final class StudentKit {
    private StudentKit() {
    }

    /** Adds a student of the logged-in teacher on the back end; returns its row. */
    static JsonObject addStudent(String name, String grade, String birthday) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("gender", "女");
        s.addProperty("grade", grade);
        s.addProperty("birthday", birthday);
        s.addProperty("city", "湖南省 株洲市");
        s.addProperty("password", TestSupport.PASSWORD);
        s.addProperty("userId", CacheUserInfo.getInstance().getUserId());
        return TestSupport.call("POST", "rw-server/student/add", s).getAsJsonObject();
    }

    /** The student's row on the back end, or null once it is gone. */
    static JsonObject student(int id) {
        JsonObject env = TestSupport.envelope("GET", "rw-server/student/getstudent?studentId=" + id, null);
        return env.get("content").isJsonObject() ? env.getAsJsonObject("content") : null;
    }

    static void update(JsonObject fields) {
        TestSupport.call("POST", "rw-server/student/update", fields);
    }

    /** A unique student name, so tests do not meet each other's rows. */
    static String uniqueName(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 1_000_000, 36);
    }

    /** Lets BaseActivity.isFastClick's one-second window pass before the next tap. */
    static void pastFastClick() {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));
    }

    /** Waits until the list shows a row with this name and returns that row's view. */
    static View row(RecyclerView list, String name) {
        final View[] found = new View[1];
        TestSupport.waitFor("a row of " + name, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1280, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.txt_name);
                if (t != null && t.getText().toString().endsWith(name.substring(1))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
