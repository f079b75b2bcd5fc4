/*
 * Exercises the test's done screen and the parents' questionnaire against the in-process back end,
 * which TestSupport resets before each test. setUp logs a student in, arms clicks and creates a
 * fresh task through addpaper. Its id goes into every screen as the "taskId" extra. The
 * questionnaire tests lay the RecyclerView out by hand on each access, tap radio options row by
 * row, page forward with pager_right, and read the submission back from the back end's store. Tabs
 * records the Integer codes the done screen posts on the default EventBus.
 */
package com.huawei.readandwrite.quicktest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.test_subject.QusetionnaireActivity;
import com.huawei.readandwrite.paper.test_subject.TestReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test's done screen (TestReportActivity) and the parents' questionnaire
 * (QusetionnaireActivity) against the back-end replacement: 48 questions, six pages of 8.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class QuestionnaireTest {
    /**
     * The submission test replaces this mid-way with a second task, and later report and call
     * lookups then use the newer one.
     */
    private int taskId;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend().reset();
        TestSupport.loginStudent();
        TestSupport.armClicks();
        taskId = newTest();
    }

    /**
     * Posts testType 1 with the cached student's id and returns the taskId from the reply.
     */
    private static int newTest() {
        JsonObject add = new JsonObject();
        add.addProperty("testType", 1);
        add.addProperty("studentId", CacheUserInfo.getInstance().getStudentUser().getId());
        return TestSupport.call("POST", "rw-server/paper/addpaper", add).getAsJsonObject().get("taskId").getAsInt();
    }

    public static class Tabs {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void onReceive(Integer code) {
            got.add(code);
        }
    }

    @Test
    public void doneScreenLinksOpenTheReportTabAndTheQuestionnaire() {
        // With questionnaire paper id 0 the finish link is shown; with the nonzero 9001 at the end
        // of this test it is gone.
        TestReportActivity done = report(0);
        assertEquals(View.VISIBLE, done.findViewById(R.id.txt_finish).getVisibility());
        click(done, R.id.txt_finish);
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(QusetionnaireActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getIntExtra("taskId", 0));
        // Opening the questionnaire also finishes the done screen.
        assertTrue(done.isFinishing());

        Tabs tabs = new Tabs();
        // Registered only around the second done screen and unregistered in finally, so a failing
        // assertion cannot leave the subscriber on the shared bus.
        EventBus.getDefault().register(tabs);
        try {
            TestReportActivity again = report(0);
            click(again, R.id.txt_watch_report);
            assertEquals(TestReportActivity.READ_AND_WRITE_DONE, (int) tabs.got.get(0));
            assertTrue(again.isFinishing());
        } finally {
            EventBus.getDefault().unregister(tabs);
        }
        assertEquals(View.GONE, report(9001).findViewById(R.id.txt_finish).getVisibility());
    }

    @Test
    public void questionnaireLoadsPageByPageAndSubmitsEveryAnswer() throws Exception {
        QusetionnaireActivity q = questionnaire();
        assertEquals("1.孩子喜欢听故事或看绘本", title(q, 0));
        // Pages 1 to 5 get option 3 on all 8 rows before each move. For example, the first move
        // shows "2/6" and the fifth shows "6/6".
        for (int page = 2; page <= 6; page++) {
            answer(q, 8, 3);
            click(q, R.id.pager_right);
            assertEquals(page + "/6", ((TextView) q.findViewById(R.id.pager_num)).getText().toString());
        }
        // The last page numbers its questions on from 41, the others by the question's id.
        assertEquals("41.孩子很少丢三落四", title(q, 0));
        // The last page also has 8 rows: 48 questions in six pages.
        assertEquals(8, list(q).getAdapter().getItemCount());
        View commit = q.findViewById(R.id.questionnaire_commit);
        assertEquals(View.VISIBLE, commit.getVisibility());
        // Commit is shown on the last page but stays disabled while any of its questions is open.
        assertFalse(commit.isEnabled());

        // The first option answers the last open question too: the choice is stored before the page is checked.
        answer(q, 8, 1);
        assertTrue(commit.isEnabled());
        click(q, R.id.questionnaire_commit);
        TestSupport.waitFor("the submission", q::isFinishing);
        assertEquals("问卷提交成功", ShadowToast.getTextOfLatestToast());

        // Each answer is sent as the option minus one. Option 3 on pages 1 to 5 gives "2" for the
        // first answer, and option 1 on the last page gives "0" for the 48th.
        JsonArray sent = questionnaireOf(taskId).getAsJsonArray("answers");
        assertEquals(48, sent.size());
        assertEquals("2", sent.get(0).getAsJsonObject().get("answerText").getAsString());
        assertEquals("0", sent.get(47).getAsJsonObject().get("answerText").getAsString());

        // The questionnaire is the student's: the next test's done screen offers none, and its report shows this one.
        taskId = newTest();
        AtomicReference<StudentInfo> student = new AtomicReference<>();
        // The student arrives in an asynchronous callback, so the AtomicReference carries it to
        // the wait below.
        StudentInfoManager.getStudent(CacheUserInfo.getInstance().getStudentUser().getId(), new HttpRequestCallback<StudentInfo>() {
            @Override
            public void onSuccess(StudentInfo info) {
                student.set(info);
            }
        });
        TestSupport.waitFor("the student", () -> student.get() != null);
        // The student's questionnaire paper id is now nonzero, so the new task's done screen hides
        // the finish link.
        assertEquals(View.GONE, report(student.get().getQuestionnairePaperId()).findViewById(R.id.txt_finish).getVisibility());
        // Setting state 2 through edittask ends the new task. Its report detail then says
        // testQuestionnaire is true, though this task had no questionnaire of its own.
        JsonObject end = new JsonObject();
        end.addProperty("id", taskId);
        end.addProperty("state", 2);
        TestSupport.call("PUT", "rw-server/task/edittask", end);
        assertTrue(TestSupport.call("GET", "rw-server/report/getreportdetail?taskId=" + taskId, null)
                .getAsJsonObject().get("testQuestionnaire").getAsBoolean());
    }

    @Test
    public void theNextPageIsRefusedWhileAQuestionIsOpen() {
        QusetionnaireActivity q = questionnaire();
        // Only 7 of the page's 8 rows are answered, leaving one question open.
        answer(q, 7, 1);
        click(q, R.id.pager_right);
        assertEquals("当前页还有题目没有回答", ShadowToast.getTextOfLatestToast());
        assertEquals("1/6", ((TextView) q.findViewById(R.id.pager_num)).getText().toString());
    }

    @Test
    public void aRowBoundToAnotherQuestionShowsThatQuestionsNumberAndAnswer() {
        QusetionnaireActivity q = questionnaire();
        for (int page = 2; page <= 6; page++) {
            answer(q, 8, 3);
            click(q, R.id.pager_right);
        }
        // Only row 0 of the last page, question 41, is answered, so 42 stays open.
        answer(q, 1, 3);
        // The list binds the first row to the open question 42 and back, as when scrolling.
        RecyclerView list = list(q);
        // The holder of the first laid-out row, currently bound to question 41.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // Rebinding the same holder to position 1 clears option 3, so selection follows the bound
        // question and not the reused view; rebinding to 0 restores it.
        assertEquals("42.孩子能等到轮到自己再说话", rebind(list, row, 1));
        assertFalse(row.itemView.findViewById(R.id.item_question_img3).isSelected());
        assertEquals("41.孩子很少丢三落四", rebind(list, row, 0));
        assertTrue(row.itemView.findViewById(R.id.item_question_img3).isSelected());
    }

    /** Binds the row to the question at this position, as the list does; returns the row's title. */
    @SuppressWarnings("unchecked")
    private static String rebind(RecyclerView list, RecyclerView.ViewHolder row, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.item_question_title)).getText().toString();
    }

    @Test
    public void aQuestionnaireOfOnePageIsSubmittedFromIt() throws Exception {
        // Walks the back end's stored questionnaire paper for this task down to its question list,
        // then trims it before the activity loads it. The screen then shows only 5 questions.
        JsonArray questions = ((JsonObject) TestSupport.stored("questionnairePaper", taskId)).getAsJsonArray("paperGroupList")
                .get(0).getAsJsonObject().getAsJsonArray("subPaperEntityList").get(0).getAsJsonObject()
                .getAsJsonObject("subjects").getAsJsonArray("subjectGroups").get(0).getAsJsonObject()
                .getAsJsonArray("subjectEntities");
        // Removing index 5 until five remain drops every later question; 48 questions take 43
        // removals.
        while (questions.size() > 5) {
            questions.remove(5);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QusetionnaireActivity.class);
        intent.putExtra("taskId", taskId);
        QusetionnaireActivity q = Robolectric.buildActivity(QusetionnaireActivity.class, intent).setup().get();
        TestSupport.waitFor("the only page", () -> list(q).getAdapter() != null && list(q).getChildCount() == 5);
        assertEquals("1/1", ((TextView) q.findViewById(R.id.pager_num)).getText().toString());
        // With a single page, next is hidden and commit is shown from the start.
        assertEquals(View.GONE, q.findViewById(R.id.pager_right).getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.questionnaire_commit).getVisibility());

        // Option 2 on all five rows, so each is sent as "1".
        answer(q, 5, 2);
        click(q, R.id.questionnaire_commit);
        TestSupport.waitFor("the submission", q::isFinishing);
        assertEquals(5, questionnaireOf(taskId).getAsJsonArray("answers").size());
    }

    /**
     * Idling the main looper runs whatever the click posted, so the caller's assertions see its
     * effects.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The given id goes in as the "wenjuanId" extra; 0 and nonzero values change the finish link,
     * as the first test shows.
     */
    private TestReportActivity report(int questionnairePaperId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestReportActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("wenjuanId", questionnairePaperId);
        return Robolectric.buildActivity(TestReportActivity.class, intent).setup().get();
    }

    private QusetionnaireActivity questionnaire() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QusetionnaireActivity.class);
        intent.putExtra("taskId", taskId);
        QusetionnaireActivity q = Robolectric.buildActivity(QusetionnaireActivity.class, intent).setup().get();
        // Waits for the adapter and for 8 laid-out children, the first page.
        TestSupport.waitFor("the first page", () -> list(q).getAdapter() != null && list(q).getChildCount() == 8);
        assertEquals("1/6", ((TextView) q.findViewById(R.id.pager_num)).getText().toString());
        return q;
    }

    private static String title(QusetionnaireActivity q, int row) {
        return ((TextView) list(q).getChildAt(row).findViewById(R.id.item_question_title)).getText().toString();
    }

    /**
     * RecyclerView creates its child views only on measure and layout. An exact 1280 by 4000 box
     * makes every row of a page a child, so getChildAt reaches each one. It is redone on each call
     * so newly bound pages are laid out too.
     */
    private static RecyclerView list(QusetionnaireActivity q) {
        RecyclerView list = q.findViewById(R.id.questionnaire_lv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        return list;
    }

    /** Taps option number `option` (1..6, sent as option - 1) of the first `count` questions shown. */
    private static void answer(QusetionnaireActivity q, int count, int option) {
        // Indexed by option minus one; option 3 picks item_question_rb3.
        int[] rows = {R.id.item_question_rb1, R.id.item_question_rb2, R.id.item_question_rb3,
                R.id.item_question_rb4, R.id.item_question_rb5, R.id.item_question_rb6};
        RecyclerView list = list(q);
        // count must not exceed the rows laid out, since getChildAt past the end returns null.
        for (int i = 0; i < count; i++) {
            list.getChildAt(i).findViewById(rows[option - 1]).performClick();
        }
    }

    /**
     * The back end's stored submission for the task, whose "answers" array holds one entry per
     * question.
     */
    private static JsonObject questionnaireOf(int taskId) throws Exception {
        return (JsonObject) TestSupport.stored("questionnaireOf", taskId);
    }
}
