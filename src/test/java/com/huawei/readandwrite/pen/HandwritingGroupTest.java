/*
 * Robolectric tests walk a student through the handwriting group of the SD test: the group list,
 * the handwriting screen, the pen connect screen and the per-item stroke count, with the pen
 * driven through RobotPenBinder. setUp resets the back end, logs in a student, applies for a new
 * test and registers for EventBus events, whose types land in events. Every screen is built
 * through open, which keeps its controller so tearDown can destroy any still alive and then
 * disconnect the pen. Screens do not hand results to each other here: awaitStarted takes each
 * start-for-result and receiveResult delivers the answer by hand.
 */
package com.huawei.readandwrite.pen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.pen.RobotPenBinder;

import com.google.gson.JsonObject;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.paper.sd_subject.PaperSubjectTypeActivity;
import com.huawei.readandwrite.paper.write_subject.PaperBleConnectActivtiy;
import com.huawei.readandwrite.paper.write_subject.PaperWriteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.huawei.readandwrite.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's handwriting group of the SD test: connect the pen, write each item, the done mark.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingGroupTest {
    /**
     * The logged-in student from the cache, filled in setUp and passed to the group list.
     */
    private StudentInfo student;
    /**
     * Set by openWritingGroup; the done-mark and give-up checks read it afterwards.
     */
    private ActivityController<PaperSubjectTypeActivity> groups;
    /** Destroyed after each test, so that no screen stays bound to the pen service. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Event types in arrival order; tests look for 111 and 112.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusEvent event) {
        events.add(event.getType());
    }

    @Before
    public void setUp() {
        // Permissions and Bluetooth are set before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Reset so each test starts from the seeded back-end data.
        TestSupport.backend().reset();
        TestSupport.loginStudent();
        student = CacheUserInfo.getInstance().getStudentUser();
        // The student applies for the SD test; the back end approves at once with a new task.
        AtomicBoolean done = new AtomicBoolean();
        // applyNew answers asynchronously; finished sets the flag on success, error or finish
        // alike, so the wait ends either way.
        StudentInfoManager.applyNew(student.getId(), finished(done));
        waitFor("the application", done::get);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            // A controller whose activity is already destroyed is skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The pen is disconnected after the screens are gone, so the next test starts with none
        // connected.
        RobotPenBinder.get().disconnectDevice();
        waitFor("pen disconnected", () -> true);
    }

    /**
     * All three callbacks set the same flag, so a caller only learns that the request ended, not
     * how.
     */
    private static <T> HttpRequestCallback<T> finished(final AtomicBoolean done) {
        return new HttpRequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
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
        };
    }

    /** The group list screen, then a tap on the handwriting group: its started intent. */
    private Intent openWritingGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperSubjectTypeActivity.class);
        // The group list needs the student passed as the "studentInfo" extra.
        intent.putExtra("studentInfo", student);
        groups = open(PaperSubjectTypeActivity.class, intent);
        RecyclerView recycler = groups.get().findViewById(R.id.recycler_group);
        // The groups load from the back end, so the wait holds until the adapter has rows.
        waitFor("the paper groups", () -> recycler.getAdapter().getItemCount() > 0);
        rowOf(writingGroup()).performClick();
        // Tapping the handwriting row must start PaperWriteActivity for a result with the
        // WRITE_ABANDON request code.
        ShadowActivity.IntentForResult started = awaitStarted(groups.get(), PaperWriteActivity.class);
        assertEquals(PaperSubjectTypeActivity.WRITE_ABANDON, started.requestCode);
        return started.intent;
    }

    /**
     * Returns the index of the first group whose subject types contain "15": for groups typed
     * ["1","2"] and ["15"] it returns 1, and with none it fails the test.
     */
    private static int writingGroup() {
        List<PaperGroup> list = CacheTemporary.getInstance().getPaperContent().getPaperGroupList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPaperGroupSubjectTypes().contains("15")) {
                return i;
            }
        }
        throw new AssertionError("no handwriting group");
    }

    private View rowOf(int position) {
        RecyclerView recycler = groups.get().findViewById(R.id.recycler_group);
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null, so it is laid out at 1200 by 4000 on each
        // call.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1200, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pen connect screen the handwriting screen asked for. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup moves the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Waits for the given screen to ask for the connect screen, then builds that screen from the
     * requested intent.
     */
    private ActivityController<PaperBleConnectActivtiy> connectScreenOf(Activity write) {
        return open(PaperBleConnectActivtiy.class, awaitStarted(write, PaperBleConnectActivtiy.class).intent);
    }

    /** Waits until activity has started screen for a result, and takes that start. */
    private static ShadowActivity.IntentForResult awaitStarted(Activity activity, Class<?> screen) {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the start queued; the wait also needs its target to be the given screen, so
        // another start at the head keeps it waiting.
        waitFor(screen.getSimpleName(), () -> shadow.peekNextStartedActivityForResult() != null
                && screen.getName().equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // Taking the start removes it, so a later call waits for the next one.
        return shadow.getNextStartedActivityForResult();
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, JsonObject> answersOf(int taskId) throws Exception {
        // Answers stored by the back end for the task, keyed by Integer; the cast is unchecked.
        return (Map<Integer, JsonObject>) TestSupport.stored("answersOf", taskId);
    }

    @Test
    public void connectsThePenWritesEveryItemAndMarksTheGroupDone() throws Exception {
        Intent intent = openWritingGroup();
        // The task id comes from the intent extra "test_task_id_KEY", 0 if absent.
        int taskId = intent.getIntExtra("test_task_id_KEY", 0);
        PaperWriteActivity write = open(PaperWriteActivity.class, intent).get();

        ActivityController<PaperBleConnectActivtiy> connect = connectScreenOf(write);
        // The connect screen shows the student's name through the text_name format string.
        assertEquals(String.format(write.getString(R.string.text_name), student.getName()), textOf(connect.get(), R.id.txt_name));
        ListView list = connect.get().findViewById(R.id.listview);
        waitFor("the stand-in pen in the list", () -> list.getAdapter().getCount() == 1);
        // The row view is taken from the adapter itself, since the list is never laid out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("the pen connected", () -> connect.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(connect.get()).getResultCode());
        // The connect screen's result is not passed between these controllers, so it is handed to
        // the write screen by hand.
        shadowOf(write).receiveResult(new Intent(write, PaperBleConnectActivtiy.class), Activity.RESULT_OK, null);

        // The practice item 一 first, neither counted nor sent; then 山 in its 3 strokes, and 木 in 2 of its 4.
        RobotPenBinder pen = RobotPenBinder.get();
        // Each row holds the counter text, the character shown and the strokes to write; the
        // practice item shows as 0/2, so only two items count.
        String[][] items = {{"0/2", "一", "1"}, {"1/2", "山", "3"}, {"2/2", "木", "2"}};
        for (String[] item : items) {
            assertEquals(item[0], textOf(write, R.id.txt_number));
            assertEquals(item[1], textOf(write, R.id.txt_subject));
            int strokes = Integer.parseInt(item[2]);
            for (int i = 0; i < strokes; i++) {
                // Each stroke is a pen-down point and a leave point, so 山's three strokes make six
                // points, the sixth a leave at x 40.
                pen.write(10, 20, 300, DevicePoint.STATE_DOWN);
                pen.write(40, 60, 0, DevicePoint.STATE_LEAVE);
            }
            // The stroke counter must reach the number written, formatted through
            // pen_write_strokes, before next is tapped.
            waitFor("the strokes counted", () -> textOf(write, R.id.txt_strokes).equals(String.format(write.getString(R.string.pen_write_strokes), strokes)));
            write.findViewById(R.id.btn_next).performClick();
            // The counter moving on, or the screen finishing after the last item, marks that next
            // was handled.
            waitFor("the next item or the end", () -> write.isFinishing() || !textOf(write, R.id.txt_number).equals(item[0]));
        }
        assertTrue(write.isFinishing());
        assertTrue(events.contains(111));

        List<JsonObject> answers = new ArrayList<>(answersOf(taskId).values());
        // Only 山 and 木 are stored, the practice item is not.
        assertEquals(2, answers.size());
        assertEquals(15, answers.get(0).get("subjectType").getAsInt());
        assertEquals(6, answers.get(0).getAsJsonArray("penEntities").size());
        JsonObject up = answers.get(0).getAsJsonArray("penEntities").get(5).getAsJsonObject();
        assertEquals(40, up.get("x").getAsInt());
        assertEquals(DevicePoint.STATE_LEAVE, up.get("state").getAsInt());
        // 山 with all 3 strokes scores 1, 木 with 2 of its 4 scores 0.
        assertEquals(1, answers.get(0).get("score").getAsDouble(), 0);
        assertEquals(0, answers.get(1).get("score").getAsDouble(), 0);

        int position = writingGroup();
        // rowOf lays out afresh on each poll, so the mark is read from the group list's current
        // row.
        waitFor("the done mark", () -> rowOf(position).findViewById(R.id.end_1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nextWithoutStrokesSendsNothingAndALostPenIsAskedForAgain() throws Exception {
        Intent intent = openWritingGroup();
        PaperWriteActivity write = open(PaperWriteActivity.class, intent).get();
        ActivityController<PaperBleConnectActivtiy> connect = connectScreenOf(write);
        ListView list = connect.get().findViewById(R.id.listview);
        waitFor("the stand-in pen in the list", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("the pen connected", () -> connect.get().isFinishing());
        shadowOf(write).receiveResult(new Intent(write, PaperBleConnectActivtiy.class), Activity.RESULT_OK, null);

        // Next with no strokes is refused with a toast; the counter stays at 0/2 and nothing is
        // stored.
        write.findViewById(R.id.btn_next).performClick();
        waitFor("the refusal", () -> "请先在写字板上书写".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0/2", textOf(write, R.id.txt_number));
        assertTrue(answersOf(intent.getIntExtra("test_task_id_KEY", 0)).isEmpty());

        // Losing the pen makes the write screen ask for the connect screen again, and it stays
        // open.
        RobotPenBinder.get().disconnectDevice();
        connectScreenOf(write);
        assertFalse(write.isFinishing());
    }

    @Test
    public void leavingThePenScreenWithoutAPenOffersToGiveTheGroupUp() throws Exception {
        Intent intent = openWritingGroup();
        PaperWriteActivity write = open(PaperWriteActivity.class, intent).get();
        ActivityController<PaperBleConnectActivtiy> connect = connectScreenOf(write);
        // Going back on the connect screen without choosing a pen returns RESULT_CANCELED.
        connect.get().findViewById(R.id.img_back).performClick();
        assertTrue(connect.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(connect.get()).getResultCode());
        shadowOf(write).receiveResult(new Intent(write, PaperBleConnectActivtiy.class), Activity.RESULT_CANCELED, null);

        // The give-up dialog: 放弃 ends the test (112), and the group list closes with it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickButton(dialog.getWindow().getDecorView(), "放弃");
        waitFor("the group given up", () -> write.isFinishing());
        assertTrue(events.contains(112));
        // Giving up finishes the group list as well as the write screen.
        assertTrue(groups.get().isFinishing());
    }

    /**
     * Searches depth first and does not stop at the first match, so every view with that text is
     * clicked.
     */
    private static void clickButton(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickButton(group.getChildAt(i), text);
            }
        }
    }
}
