package com.huawei.readandwrite.sd;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.google.gson.JsonObject;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the SD tests share: a student with a fresh, approved SD task; what the app had spoken (the
 * back end's speech files and the app's own sound files, 300 ms each here); a driver that answers
 * the items of the answer screen as a child would.
 */
final class SdKit {
    /** Texts the app had spoken (or the asset it played), in order. */
    static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<String>());

    private SdKit() {
    }

    /** Logs the student in on a fresh back end and has the SD test applied for (approved at once). */
    static StudentInfo student() {
        TestSupport.backend().reset();
        TestSupport.loginStudent();
        SPOKEN.clear();
        TestSupport.armClicks();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            SPOKEN.add(text(ds));
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        StudentInfo student = CacheUserInfo.getInstance().getStudentUser();
        AtomicBoolean done = new AtomicBoolean();
        StudentInfoManager.applyNew(student.getId(), new HttpRequestCallback<ResponseBody<StudentInfo>>() {
            @Override
            public void onSuccess(ResponseBody<StudentInfo> result) {
                done.set(true);
            }
        });
        TestSupport.waitFor("the application", done::get);
        return student;
    }

    /** The student's SD task as the back end holds it. */
    static JsonObject task(StudentInfo student) {
        return TestSupport.call("GET", "rw-server/task/gettask?taskType=2&studentId=" + student.getId(), null).getAsJsonObject();
    }

    /** The task's paper, read and parsed by the app's own PaperManager. */
    static PaperContent paper(StudentInfo student) {
        AtomicReference<PaperContent> got = new AtomicReference<>();
        PaperManager.newInstance().getPaper_(task(student).get("paperId").getAsString(), new HttpRequestCallback<PaperContent>() {
            @Override
            public void onSuccess(PaperContent result) {
                got.set(result);
            }
        });
        TestSupport.waitFor("the paper", () -> got.get() != null);
        return got.get();
    }

    /** The intent the group list starts the answer screen with. */
    static Intent answerIntent(StudentInfo student, int groupIndex) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerActionActivity.class);
        intent.putExtra("test_type_key", 2);
        intent.putExtra("studentfo_key", student);
        intent.putExtra("papergroup_id_key", groupIndex);
        return intent;
    }

    /**
     * Answers the items in the order the screen asks for them until the screen closes: a String is
     * said when the recording starts (a String[] is said once per recording, for retries), an
     * Integer taps that option (0-based) once the options take taps, "Y"/"N" taps yes or no. Next is
     * pressed whenever it unlocks after an answer.
     */
    static void answer(FragmentActivity act, List<?> answers) {
        int k = 0;
        boolean given = false;
        long end = System.currentTimeMillis() + 25_000;
        while (!act.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("stuck at answer " + k + " of " + answers + ", spoken " + SPOKEN);
            }
            runFor(100);
            pause();
            Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            if (f == null || f.getView() == null) {
                continue;
            }
            View root = f.getView();
            if (!given && k < answers.size()) {
                given = offer(root, answers.get(k));
            }
            View next = root.findViewById(R.id.iv_next);
            if ((given || k >= answers.size()) && next.isEnabled()) {
                unfast(f);
                next.performClick();
                k++;
                given = false;
            }
        }
        runFor(100); // lets the last click's debouncing end
    }

    /** Says text at the screen's next recording and waits until the answer unlocks Next. */
    static void say(FragmentActivity act, String text) {
        runUntil("the recording", () -> act.findViewById(R.id.rpb_count_down).isShown());
        MyRecognizer.hear(text);
        runUntil("Next", () -> act.findViewById(R.id.iv_next).isEnabled());
    }

    /** Taps Next. */
    static void next(FragmentActivity act) {
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        unfast(f);
        f.getView().findViewById(R.id.iv_next).performClick();
    }

    private static boolean offer(View root, Object a) {
        if (a instanceof String && ((String) a).length() == 1 && "YN".contains((String) a)) {
            View v = root.findViewById("Y".equals(a) ? R.id.answer_left : R.id.answer_right);
            return v.isClickable() && v.performClick();
        }
        if (a instanceof String || a instanceof String[]) {
            View ring = root.findViewById(R.id.rpb_count_down);
            if (ring.getVisibility() == View.VISIBLE) {
                MyRecognizer.hear(a instanceof String ? new String[]{(String) a} : (String[]) a);
                return true;
            }
            return false;
        }
        int[] ids = {R.id.option_image1, R.id.option_image2, R.id.option_image3, R.id.option_image4,
                R.id.option_image5, R.id.option_image6, R.id.option_image7, R.id.option_image8};
        View v = root.findViewById(ids[(Integer) a]);
        return v.isClickable() && v.performClick();
    }

    /** Next is debounced for a second of real time: the test does not wait for it. */
    static void unfast(Fragment f) {
        try {
            Field last = BaseFragment.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(f, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void runFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, 100 ms of its clock at a time, until cond holds. */
    static void runUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + ", spoken " + SPOKEN);
            }
            runFor(100);
            pause();
        }
    }

    /** Lets the app's background work (requests, media preparation) keep pace with the looper's clock. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a played back-end speech file (its "tex" parameter), or the source itself. */
    private static String text(DataSource ds) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String s = String.valueOf(f.get(ds));
            int at = s.indexOf("tex=");
            return at < 0 ? s : URLDecoder.decode(s.substring(at + 4), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The answers the back end has stored for a task, by subject id. */
    @SuppressWarnings("unchecked")
    static Map<Integer, JsonObject> answersOf(int taskId) {
        return (Map<Integer, JsonObject>) TestSupport.stored("answersOf", taskId);
    }
}
