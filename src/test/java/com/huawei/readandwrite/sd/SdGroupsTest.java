/*
 * Tests the student's SD group list screen against the back end: the rows, the group state stored
 * on the task, the answer screen each row opens, giving a group up, and the done screen.
 * `openList` builds the list screen for the student made in `setUp`, and `row` forces a layout so
 * rows can be read. `started` waits for and takes the next activity the list starts, which the
 * test then builds itself through `open`, since Robolectric only records starts. Group state is
 * checked through `SdKit.task`, and the student's test state through `studentRow`.
 */
package com.huawei.readandwrite.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.paper.sd_subject.PaperSubjectTypeActivity;
import com.huawei.readandwrite.paper.sd_subject.ReportActivity;
import com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerActionActivity;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's SD group list (PaperSubjectTypeActivity) against the back-end replacement: the
 * groups with their done marks, opening a group's answer screen, a finished group, giving a group
 * up, and the done screen once the whole task is done.
 */
@RunWith(RobolectricTestRunner.class)
public class SdGroupsTest {
    /** The reading group: one-minute reading only. */
    private static final int READING = 2;
    private StudentInfo student;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The group list screen of the running test; each test sets it through `openList`.
     */
    private PaperSubjectTypeActivity list;

    @Before
    public void setUp() {
        student = SdKit.student();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Skips screens already destroyed, so none is destroyed twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void groupListShowsTheGroupsAndOpensTheirAnswerScreen() {
        openList();
        // A paper with four groups.
        assertEquals(4, recycler().getAdapter().getItemCount());
        assertEquals("姓名：" + student.getName(), text(list, R.id.txt_name));
        View first = row(0);
        assertEquals("综合测试", text(first, R.id.tv_paper_name1));
        assertEquals("建议用时：" + CacheTemporary.getInstance().getSynTime() + "分钟", text(first, R.id.tv_paper_suggest));
        assertEquals(View.GONE, first.findViewById(R.id.end_1).getVisibility());

        row(1).performClick();
        Intent intent = started(list, AnswerActionActivity.class);
        assertEquals(1, intent.getIntExtra("papergroup_id_key", -1));
        assertEquals(student.getId(), ((StudentInfo) intent.getSerializableExtra("studentfo_key")).getId());
        // Opening a group marks the student's test state as "2" on the back end.
        SdKit.runUntil("the student marked as testing", () -> "2".equals(studentRow().get("testState").getAsString()));

        AnswerActionActivity act = open(AnswerActionActivity.class, intent);
        assertEquals("跟读测试", text(act, R.id.txt_title));
    }

    @Test
    public void finishedGroupGetsItsDoneMark() throws InterruptedException {
        openList();
        finishReadingGroup();
        SdKit.runUntil("the done mark", () -> row(READING).findViewById(R.id.end_1).getVisibility() == View.VISIBLE);
        // Group key `READING + 1` ("3") is stored as 2, done. The task itself stays at state 1 and
        // the student at "1", because other groups are left.
        assertEquals(2, groupState().get(String.valueOf(READING + 1)).getAsInt());
        assertEquals(1, SdKit.task(student).get("state").getAsInt());
        assertEquals("1", studentRow().get("testState").getAsString());

        Thread.sleep(1100); // a second tap within a second is dropped
        row(READING).performClick();
        SdKit.runUntil("the toast", () -> "该类型题目已完成".equals(ShadowToast.getTextOfLatestToast()));
        // Only peeks, so a start would still be there for other checks.
        assertEquals(null, shadowOf(list).peekNextStartedActivity());
    }

    @Test
    public void givingUpThroughTheBackDialogEndsTheGroup() {
        openList();
        row(READING).performClick();
        AnswerActionActivity act = open(AnswerActionActivity.class, started(list, AnswerActionActivity.class));
        SdKit.runUntil("the practice recording", () -> act.findViewById(R.id.rpb_count_down).isShown());
        act.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Going back stops the practice recording, so its countdown is hidden behind the dialog.
        assertTrue("the recording stops behind the dialog", !act.findViewById(R.id.rpb_count_down).isShown());
        dialog.findViewById(R.id.btn_left).performClick();
        // The left button gives the group up, and both the answer screen and the list close.
        SdKit.runUntil("both screens close", () -> act.isFinishing() && list.isFinishing());
        // Giving up leaves the task at state 0 and stores no answers.
        assertEquals(0, SdKit.task(student).get("state").getAsInt());
        assertTrue(SdKit.answersOf(SdKit.task(student).get("id").getAsInt()).isEmpty());
    }

    @Test
    public void whenTheLastGroupIsDoneTheDoneScreenLeadsToTheReports() {
        JsonObject edit = new JsonObject();
        edit.addProperty("id", SdKit.task(student).get("id").getAsInt());
        edit.addProperty("studentId", student.getId());
        edit.addProperty("taskType", 2);
        edit.addProperty("state", 1);
        // Marks groups 1, 2 and 4 as done and leaves key "3" unset, so the reading group is the
        // only one left.
        edit.addProperty("paperGroupState", "{\"1\":2,\"2\":2,\"4\":2}");
        TestSupport.call("PUT", "rw-server/task/edittask", edit);
        openList();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.end_1).getVisibility());
        // Row 0 (key "1") shows its done mark and the reading row does not.
        assertEquals(View.GONE, row(READING).findViewById(R.id.end_1).getVisibility());

        finishReadingGroup();
        Intent done = started(list, ReportActivity.class);
        // Finishing the last group starts the done screen, closes the list and sets the task to
        // state 2.
        assertTrue(list.isFinishing());
        assertEquals(2, SdKit.task(student).get("state").getAsInt());

        ReportActivity report = open(ReportActivity.class, done);
        assertEquals("深大读写测评", text(report, R.id.tv_title));
        report.findViewById(R.id.txt_watch_report).performClick();
        Intent main = shadowOf(report).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with the extra "sd" set to "sd".
        assertEquals("sd", main.getStringExtra("sd"));
        assertTrue(report.isFinishing());
    }

    /** Opens the reading group from the list and reads everything right. */
    private void finishReadingGroup() {
        row(READING).performClick();
        AnswerActionActivity act = open(AnswerActionActivity.class, started(list, AnswerActionActivity.class));
        List<Object> answers = new ArrayList<>();
        // Reads the items from the paper cached by the app: the reading group's first sub-paper
        // and its first subject group.
        for (Subject_PingYin.SubjectEntitiesBean e : CacheTemporary.getInstance().getPaperContent().getPaperGroupList()
                .get(READING).getSubPaperEntityList().get(0).getSubjectData().getSubject_pingYin()
                .getSubjectGroups().get(0).getSubjectEntities()) {
            // The right answer is the item text with its commas removed.
            answers.add(e.getSubjectText().replace(",", ""));
        }
        SdKit.answer(act, answers);
    }

    private void openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperSubjectTypeActivity.class);
        intent.putExtra("studentInfo", student);
        list = open(PaperSubjectTypeActivity.class, intent);
        // Waits until the groups load, so every test starts with rows to read.
        SdKit.runUntil("the paper groups", () -> recycler().getAdapter().getItemCount() > 0);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private RecyclerView recycler() {
        return list.findViewById(R.id.recycler_group);
    }

    private View row(int position) {
        RecyclerView recycler = recycler();
        // Robolectric does no layout pass for the list. Measuring and laying it out at 1200 by
        // 4000 creates view holders for the rows that fit; a position with no holder leads to a
        // null pointer.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1200, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until activity has started screen, and takes that start. */
    private static Intent started(Activity activity, Class<?> screen) {
        ShadowActivity shadow = shadowOf(activity);
        // Peeks until the next start is the expected screen, then takes it with
        // `getNextStartedActivity`, so each start is taken only once.
        SdKit.runUntil(screen.getSimpleName(), () -> shadow.peekNextStartedActivity() != null
                && screen.getName().equals(shadow.peekNextStartedActivity().getComponent().getClassName()));
        return shadow.getNextStartedActivity();
    }

    private JsonObject groupState() {
        // `paperGroupState` is a JSON object held as a string on the task, so it is parsed again.
        return JsonParser.parseString(SdKit.task(student).get("paperGroupState").getAsString()).getAsJsonObject();
    }

    private JsonObject studentRow() {
        return TestSupport.call("GET", "rw-server/student/getstudent?studentId=" + student.getId(), null).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
