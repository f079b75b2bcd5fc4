/*
 * Runs the quick test as a student would, against the in-process back end. start creates a paper
 * through PaperManager, strips every subject type but the requested one, caches the paper and
 * builds the activity. The helpers then drive the main looper, either in 100 ms steps until a
 * condition holds or for a fixed span, and read state from the activity's views and the IseUtil,
 * TtsUtil and AudioRecordUtil singletons. setUp installs a ShadowMediaPlayer info provider that
 * logs each played source's decoded text into spoken and gives every clip 300 ms. Uploaded answers
 * and the task state are read back through TestSupport.
 */
package com.huawei.readandwrite.quicktest;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.dialog.ToastDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.test_subject.TestAnswerActionActivity;
import com.huawei.readandwrite.paper.test_subject.TestReportActivity;
import com.huawei.readandwrite.paper.utils.IseUtil;
import com.huawei.readandwrite.paper.utils.TtsUtil;
import com.huawei.readandwrite.utils.AudioRecordUtil;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.view.ClassesPicker;
import com.iflytek.cloud.SpeechEvaluator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick test (TestAnswerActionActivity) as a student runs it against the back-end
 * replacement: speech is played by the back end's text-to-audio files (300 ms each here) and the
 * evaluator hears what SpeechEvaluator.hear hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickTestTest {
    /** Texts the app had spoken, in order. */
    private final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set only by start; tearDown destroys the activity only when one was built.
     */
    private ActivityController<TestAnswerActionActivity> controller;
    private TestAnswerActionActivity act;
    /**
     * The paper start created and cached; its task id keys the back-end lookups.
     */
    private PaperContent paper;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend().reset();
        TestSupport.loginStudent();
        TestSupport.armClicks();
        SpeechEvaluator.hear();
        // Called for each media source the app prepares. Each clip gets 300 ms, so speech ends
        // after 300 ms of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            spoken.add(text(ds));
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void practiceItemPlaysTheGuideRecordsAndAnswersRightAndWrong() throws Exception {
        // Type "3" keeps only the sub-paper whose subject type id is 3.
        start("3");
        runUntil("the guide, then the recording", this::recording);
        assertTrue(spoken.get(0).startsWith("请大声读出屏幕上的字"));
        assertEquals("大", text(R.id.option_read));

        // The evaluator hears the character shown, so the answer is right.
        SpeechEvaluator.hear("大");
        runUntil("the praise", () -> spoken.contains("恭喜您，答对了"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_right).getVisibility());
        // The praise must finish before recording can be checked as stopped.
        quiet();
        assertFalse(recording());

        // btnRevive starts a new recording at once.
        act.findViewById(R.id.btnRevive).performClick();
        assertTrue(recording());
        runFor(1000);
        // The wrong character is heard before the second tap ends this recording. Its evaluation
        // brings the correction and then a fresh recording.
        SpeechEvaluator.hear("小");
        act.findViewById(R.id.btnRevive).performClick();
        runUntil("the correction", () -> spoken.contains("回答错误，请重新回答"));
        runUntil("a new recording after the first miss", this::recording);
    }

    @Test
    public void formalItemIsRecordedEvaluatedUploadedAndTheNextOneStarts() throws Exception {
        start("3");
        // Index 0 is the practice item and indexes 1 and 2 are the first formal items, as the
        // assertions below expect.
        List<Subject_PingYin.SubjectEntitiesBean> items = items(0);
        runUntil("the practice recording", this::recording);
        next();
        // The notice dialog holds recording until its button is tapped.
        runUntil("the notice before the formal items", () -> ShadowDialog.getLatestDialog() instanceof ToastDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(recording());
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_know_btn).performClick();
        assertTrue(recording());
        assertEquals(items.get(1).getSubjectText(), text(R.id.option_read));

        SpeechEvaluator.hear(items.get(1).getSubjectText());
        // The formal recording stops on its own after 5 s of looper time.
        runUntil("the end of the 5 s", () -> !recording());
        next();
        runUntil("the next formal item recording", () -> recording()
                && items.get(2).getSubjectText().equals(text(R.id.option_read)));

        // By the time the next item records, only the first formal item is uploaded. A matching
        // reading scores 1.0, and its voice downloads as bytes that start with a WAV "RIFF"
        // header.
        JsonObject answer = answersOf(paper.getTaskId()).get(items.get(1).getId());
        assertEquals(1.0, answer.get("score").getAsDouble(), 0);
        byte[] wav = TestSupport.download(answer.get("answerVoice").getAsString());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(1, answersOf(paper.getTaskId()).size());
    }

    @Test
    public void oneMinuteReadingRunsItsMinuteThenTheTaskIsDoneAndTheDoneScreenOpens() throws Exception {
        List<Subject_PingYin.SubjectEntitiesBean> items = startTheMinute();
        RecyclerView rows = act.findViewById(R.id.option_recycler);
        // The 16 words at 8 a row make 2 adapter rows.
        assertEquals(2, rows.getAdapter().getItemCount()); // 16 words, 8 a row

        SpeechEvaluator.hear("猫狗鱼鸟花草山水"); // half of the words
        // At 55 s of looper time recording is still on; it stops only once the full minute has
        // run.
        runFor(55_000);
        assertTrue("still recording at 55 s", recording());
        runUntil("the end of the minute", () -> !recording());
        next();
        runUntil("the end of the test", act::isFinishing);

        // 8 of the 16 words heard gives a score of 0.5.
        assertEquals(0.5, answersOf(paper.getTaskId()).get(items.get(1).getId()).get("score").getAsDouble(), 0.001);
        // State 2 for a completed task, against 0 in the give-up tests.
        assertEquals(2, task().get("state").getAsInt());
        Intent done = shadowOf(act).getNextStartedActivity();
        assertEquals(TestReportActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(paper.getTaskId(), done.getIntExtra("taskId", 0));
    }

    @Test
    public void givingUpThroughTheBackDialogMarksTheTaskGivenUp() throws Exception {
        start("3");
        runUntil("the practice recording", this::recording);
        // The back press pauses recording and opens the leave dialog.
        act.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(recording());
        // The dialog's button is found by its label in the decor view tree.
        button(dialog.getWindow().getDecorView(), "放弃").performClick();
        runUntil("the screen closes", act::isFinishing);
        // Giving up sets state 0 and uploads no answers.
        assertEquals(0, task().get("state").getAsInt());
        assertTrue(answersOf(paper.getTaskId()).isEmpty());
    }

    @Test
    public void listeningAgainReleasesTheEarlierPlayer() throws Exception {
        start("3");
        runUntil("the practice recording", this::recording);
        SpeechEvaluator.hear("大");
        runUntil("the praise", () -> spoken.contains("恭喜您，答对了"));
        quiet();
        act.findViewById(R.id.btnListen).performClick();
        runUntil("the recording played", () -> AudioRecordUtil.getRecordUtil().isPlaying());
        // Captured before the second play replaces it.
        MediaPlayer first = AudioRecordUtil.getRecordUtil().mMediaPlayer;
        runUntil("the end of the recording", () -> !AudioRecordUtil.getRecordUtil().isPlaying());
        act.findViewById(R.id.btnListen).performClick();
        runUntil("the recording played again", () -> AudioRecordUtil.getRecordUtil().isPlaying());
        // Listening again releases the earlier player, which leaves its shadow in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aGuideThatCannotBeLoadedStillLetsThePracticeStart() {
        // Returning null makes the guide fail to load; every other clip still gets 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> text(ds).startsWith("请大声读出") ? null
                : new ShadowMediaPlayer.MediaInfo(300, 0));
        start("3");
        runUntil("the practice recording", this::recording);
    }

    @Test
    public void aFormalItemWhoseEvaluationFailsIsStillUploaded() throws Exception {
        // A file where the recordings' folder goes: the evaluator can't write them and ends each with an error.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "msc").createNewFile());
        List<Subject_PingYin.SubjectEntitiesBean> items = startTheMinute();
        // Nothing is heard, and the full minute runs out.
        runFor(60_000);
        runUntil("the end of the minute", () -> !recording());
        next();
        runUntil("the end of the test", act::isFinishing);
        // The item's answer is stored even though its evaluation ended in an error.
        assertTrue(answersOf(paper.getTaskId()).containsKey(items.get(1).getId()));
    }

    @Test
    public void anEmptyTestSaysSoAndCanBeLeft() throws Exception {
        // An empty type matches no sub-paper, because String.valueOf of an id is never empty, so
        // the test opens empty.
        start("");
        assertEquals("当前测试为空", ShadowToast.getTextOfLatestToast());
        act.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Continue only closes the dialog; the screen stays open until give-up.
        button(dialog.getWindow().getDecorView(), "继续").performClick();
        assertFalse(dialog.isShowing());
        act.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog.getWindow().getDecorView(), "放弃").performClick();
        runUntil("the screen closes", act::isFinishing);
        assertEquals(0, task().get("state").getAsInt());
    }

    /** Creates the paper as the start screens do, keeps only the given type codes, opens the test. */
    private void start(String type) {
        StudentInfo student = CacheUserInfo.getInstance().getStudentUser();
        AtomicReference<PaperContent> got = new AtomicReference<>();
        // Type 1 paper for the student's grade via ClassesPicker and age parsed from DateUtils;
        // the reply comes in a callback.
        PaperManager.newInstance().creatPaper(1, ClassesPicker.getGrade(student.getGrade()),
                Integer.parseInt(DateUtils.getAge(student.getBirthday())), student.getId(),
                new HttpRequestCallback<PaperContent>() {
                    @Override
                    public void onSuccess(PaperContent result) {
                        got.set(result);
                    }
                });
        TestSupport.waitFor("the paper", () -> got.get() != null);
        paper = got.get();
        PaperGroup group = paper.getPaperGroupList().get(0);
        // The iterator's remove drops, in place, each sub-paper whose subject type id as text
        // differs from type.
        Iterator<SubPaperEntity> it = group.getSubPaperEntityList().iterator();
        while (it.hasNext()) {
            if (!type.equals(String.valueOf(it.next().getSubjectTypeEntity().getId()))) {
                it.remove();
            }
        }
        // The group's type list is set to the same single code, matching the sub-papers kept.
        group.setPaperGroupSubjectTypes(type);
        CacheTemporary.getInstance().setPaperContent(paper);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestAnswerActionActivity.class);
        intent.putExtra("test_type_key", 1);
        intent.putExtra("studentfo_key", student);
        // Index 0 names the same group start filtered.
        intent.putExtra("papergroup_id_key", 0);
        controller = Robolectric.buildActivity(TestAnswerActionActivity.class, intent).setup();
        act = controller.get();
    }

    /** Opens the one-minute reading, passes its practice item and its notice; returns its items. */
    private List<Subject_PingYin.SubjectEntitiesBean> startTheMinute() throws InterruptedException {
        start("6");
        List<Subject_PingYin.SubjectEntitiesBean> items = items(0);
        runUntil("the practice recording", this::recording);
        next();
        runUntil("the notice", () -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_know_btn).performClick();
        return items;
    }

    /**
     * Sub-paper 0 is the only one left after start, the type under test.
     */
    private List<Subject_PingYin.SubjectEntitiesBean> items(int group) {
        return paper.getPaperGroupList().get(0).getSubPaperEntityList().get(0).getSubjectData()
                .getSubject_pingYin().getSubjectGroups().get(group).getSubjectEntities();
    }

    /**
     * Recording needs both the evaluator taking speech and the countdown bar shown.
     */
    private boolean recording() {
        return IseUtil.getIseUtil().isSpeeching() && act.findViewById(R.id.rpb_count_down).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Next is debounced for a second of real time. */
    private void next() throws InterruptedException {
        // 1100 ms of real time clears the one-second window with 100 ms to spare.
        Thread.sleep(1100);
        act.findViewById(R.id.btnNext).performClick();
    }

    /** Lets the speech in progress end. */
    private void quiet() {
        // At least 300 ms of real time must pass before an idle TTS counts. This keeps a check
        // made just after a tap from passing before the next clip starts.
        long from = System.currentTimeMillis();
        runUntil("quiet", () -> System.currentTimeMillis() - from > 300 && !TtsUtil.getTtsUtil().isPlaying());
    }

    private static void runFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, 100 ms of its clock at a time, until cond holds. */
    private static void runUntil(String what, BooleanSupplier cond) {
        // A 20 s wall-clock limit. The condition is tested before each step, so one that already
        // holds returns without running the looper.
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // After each 100 ms of looper time, a 10 ms real sleep gives threads outside the
            // looper time to run.
            runFor(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Depth-first search that returns the first Button whose text equals text, or null if none,
     * which would make the caller's click fail.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Fetches the student's type-1 task and checks it is the one this paper created.
     */
    private JsonObject task() throws Exception {
        JsonObject t = TestSupport.call("GET", "rw-server/task/gettask?taskType=1&studentId="
                + CacheUserInfo.getInstance().getStudentUser().getId(), null).getAsJsonObject();
        assertEquals(paper.getTaskId(), t.get("id").getAsInt());
        return t;
    }

    /** The text of a played back-end speech file (its "tex" parameter), or the source itself. */
    private static String text(DataSource ds) {
        // Reads DataSource's private dataSource field by reflection. Everything after "tex=" is
        // URL-decoded as UTF-8, so "…tex=a%20b" gives "a b"; a source with no "tex=" is returned
        // whole.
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

    @SuppressWarnings("unchecked")
    private static Map<Integer, JsonObject> answersOf(int taskId) throws Exception {
        // Stored answers for the task, keyed by item id.
        return (Map<Integer, JsonObject>) TestSupport.stored("answersOf", taskId);
    }
}
