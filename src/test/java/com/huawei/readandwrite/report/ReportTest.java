/*
 * Drives the report tab of the main screen and the two report screens in Robolectric against a
 * live back end, creating reports through that back end's own calls rather than through the app.
 * Each test first builds its data with `report` or `elevenReports`, then logs a user in, opens the
 * main screen through `start` and watches the report list through the static `row` and `text`
 * helpers. Screens are kept in `controllers` so `tearDown` can close them, and the shared
 * `CacheUserInfo` singleton carries the login and the name mask between the app and the test.
 * Tests that take the back end down always bring it up again in a `finally` block.
 */
package com.huawei.readandwrite.report;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.activity.main_fragment.detail.PresentationResultActivity;
import com.huawei.readandwrite.activity.main_fragment.detail.PresentationSDResultActivity;
import com.huawei.readandwrite.activity.student.SelectTestUserNewActivity;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.paper.test_subject.QusetionnaireActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.huawei.readandwrite.main.MainActivityTest.prepare;
import static com.huawei.readandwrite.main.MainActivityTest.refresh;
import static com.huawei.readandwrite.main.MainActivityTest.row;
import static com.huawei.readandwrite.main.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report tab and the two report screens (issue 6), with reports the back end makes from answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ReportTest {
    /**
     * Every activity a test builds, so `tearDown` can pause, stop and destroy it even when the
     * test fails.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts with student names masked, so the password dialog and the `*` prefix
        // are what a teacher sees first.
        prepare();
        CacheUserInfo.getInstance().setStudInfoVisible(false);
    }

    @After
    public void tearDown() {
        // Closes the activities first and logs out afterwards, so the singleton's login does not
        // leak into the next test.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        CacheUserInfo.getInstance().loginOut();
    }

    @Test
    public void teacherListSearchesPagesAndRefreshes() throws Exception {
        // The six reports of student 1 are made first, so the five of student 2 are the newest.
        // With a page of ten, page 1 holds ten of these eleven reports.
        for (int i = 0; i < 6; i++) {
            report(1, 1, false);
        }
        for (int i = 0; i < 5; i++) {
            report(2, 1, false);
        }
        TestSupport.loginTeacher();
        MainActivity main = start();
        RecyclerView list = reportList(main);
        // Ten report rows plus the load-more row make 11 items.
        TestSupport.waitFor("page 1 of the reports", () -> list.getAdapter().getItemCount() == 11);
        // the newest first, the name masked for a teacher, the kind shown
        assertEquals("*小红的能力测评报告", text(row(list, 0), R.id.tv_title));
        assertEquals("快速测评", text(row(list, 0), R.id.tv_period_name));
        // Row 10 is the load-more row, which has no title.
        assertNull(text(row(list, 10), R.id.tv_title));

        // Binding the load-more row asks for page 2.
        row(list, 10);
        // Page 2 holds only the oldest report, one of student 1's. The count stays 11 because that
        // report takes the place of the load-more row.
        TestSupport.waitFor("page 2 appended", () -> "*小明的能力测评报告".equals(text(row(list, 10), R.id.tv_title)));
        assertEquals(11, list.getAdapter().getItemCount());

        // a pull-to-refresh replaces the list with page 1 and its load-more row (left unbound here)
        row(list, 0);
        View tab = tab(main);
        refresh(tab.findViewById(R.id.swipe_refreshLayout));
        // A load-more row at position 10 again has a view type that differs from a report row,
        // which shows the list went back to page 1.
        TestSupport.waitFor("page 1 again", () -> list.getAdapter().getItemViewType(10) != list.getAdapter().getItemViewType(0));

        TextView search = tab.findViewById(R.id.ed_search);
        search.setText("小红");
        // Only student 2's five reports match, and as they fit on one page there is no load-more
        // row: 5 items.
        TestSupport.waitFor("the search result", () -> list.getAdapter().getItemCount() == 5);
        search.setText("没有这个人");
        TestSupport.waitFor("the empty search", () -> "没有找到相关的测评报告".equals(text(row(list, 0), R.id.tv_empty)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void maskedTeacherEntersThePasswordOnceThenOpensBothKinds() throws Exception {
        // The SD report of student 1 is older than the quick report of student 2, so the quick one
        // is row 0 and the SD one is row 1.
        int sd = report(1, 2, false);
        int quick = report(2, 1, false);
        TestSupport.loginTeacher();
        MainActivity main = start();
        RecyclerView list = reportList(main);
        TestSupport.waitFor("two reports", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("*小红的能力测评报告", text(row(list, 0), R.id.tv_title));
        assertEquals("专项测评", text(row(list, 1), R.id.tv_period_name));

        // While names are masked, a tap on a row asks for the password and opens nothing.
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("Abc00000");
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A wrong password leaves the dialog open and the names masked.
        assertFalse(CacheUserInfo.getInstance().isStudInfoVisible());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(" Abc12345 ");
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("李小红的能力测评报告", text(row(list, 0), R.id.tv_title));
        // The tap that unlocked the names opens no report; a second tap is needed.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Keeps the taps more than a second apart, since taps closer together are dropped.
        Thread.sleep(1100);
        row(list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PresentationResultActivity.class.getName(), open.getComponent().getClassName());
        // The report id travels as a string extra, not an int.
        assertEquals("" + quick, open.getStringExtra("report_id_key"));
        Thread.sleep(1100);
        row(list, 1).performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(PresentationSDResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + sd, open.getStringExtra("report_id_key"));
        // Only the SD screen is checked for the task type; a quick report is type 1.
        assertEquals(2, open.getIntExtra("taskType_key", 0));
    }

    @Test
    public void studentSeesOnlyOwnReportsUnmaskedAndATeacherAfterwardsAll() {
        report(1, 1, false);
        report(2, 1, false);
        TestSupport.loginStudent();
        RecyclerView list = reportList(start());
        TestSupport.waitFor("the student's report", () -> "张小明的能力测评报告".equals(text(row(list, 0), R.id.tv_title)));
        // One item only: the student's own report, unmasked and with no load-more row.
        assertEquals(1, list.getAdapter().getItemCount());

        CacheUserInfo.getInstance().loginOut();
        TestSupport.loginTeacher();
        // The same back-end data seen by a teacher gives both students' reports.
        RecyclerView all = reportList(start());
        TestSupport.waitFor("both students' reports", () -> all.getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyListOffersATestAndFailedLoadSaysSo() throws Exception {
        TestSupport.loginTeacher();
        MainActivity main = start();
        RecyclerView list = reportList(main);
        TestSupport.waitFor("the empty view", () -> "暂无测评报告，快去测评吧".equals(text(row(list, 0), R.id.tv_empty)));
        // The picture of an empty list leads to choosing a student for a test.
        row(list, 0).findViewById(R.id.img_empty).performClick();
        assertEquals(SelectTestUserNewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the back end answers every call with a failure
        int port = TestSupport.serverDown();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{\"resultCode\":\"500\",\"resultMessage\":\"服务异常\",\"content\":null}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // The stub answers with HTTP 200. The failure is carried only in the body's
            // `resultCode`, so the app must treat a non-success code inside a 200 response as a
            // failed load.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            // Visits the class tab first, then returns to the report tab. This shows that
            // returning to the report tab reloads it and that the reload fails too.
            main.findViewById(R.id.layout_class).performClick();
            TestSupport.waitFor("the class tab", () -> main.getSupportFragmentManager().findFragmentByTag("class") != null);
            RecyclerView courses = main.getSupportFragmentManager().findFragmentByTag("class").getView().findViewById(R.id.rv_list);
            TestSupport.waitFor("the class tab's failure text", () -> "亲！数据加载失败了".equals(text(row(courses, 0), R.id.tv_empty)));
            main.findViewById(R.id.layout_report).performClick();
            // `list` is still the view fetched before the tab switch, so the check relies on the
            // report tab keeping its view.
            TestSupport.waitFor("the failure text", () -> "亲！数据加载失败了".equals(text(row(list, 0), R.id.tv_empty)));
        } finally {
            failing.stop(0);
            TestSupport.serverUp();
        }
    }

    @Test
    public void reportTabWithNoUserSaysTheLoadFailedAndAsksNothing() throws Exception {
        RecyclerView list = reportList(start());
        TestSupport.waitFor("the failure text", () -> "亲！数据加载失败了".equals(text(row(list, 0), R.id.tv_empty)));
        // Without a user the tab shows the failure text at once. The pause gives any stray request
        // time to finish before the text is checked again.
        Thread.sleep(1000); // time for a request that should not go out
        // A condition that is true at once only lets the looper run what is queued.
        TestSupport.waitFor("the looper", () -> true);
        assertEquals("亲！数据加载失败了", text(row(list, 0), R.id.tv_empty));
    }

    @Test
    public void failedLoadsSaySoAndAFailedPageIsRetriedFromItsRow() throws Exception {
        TestSupport.loginTeacher();
        TestSupport.serverDown();
        try {
            MainActivity main = start();
            RecyclerView list = reportList(main);
            // The first load fails while the back end is down; the list then shows the failure
            // row, not the empty row.
            TestSupport.waitFor("the failure text", () -> "亲！数据加载失败了".equals(text(row(list, 0), R.id.tv_empty)));
            TestSupport.serverUp();
            elevenReports();
            // A pull-to-refresh once the back end is up again loads page 1 of the reports just
            // made.
            refresh(tab(main).findViewById(R.id.swipe_refreshLayout));
            TestSupport.waitFor("page 1 of the reports", () -> list.getAdapter().getItemCount() == 11);

            TestSupport.serverDown();
            row(list, 10); // the load-more row asks for page 2, which fails
            // A failed page turns the load-more row into a plain `TextView` whose tap retries the
            // same page.
            TestSupport.waitFor("the retry row", () -> "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
            TestSupport.serverUp();
            elevenReports();
            row(list, 10).performClick();
            TestSupport.waitFor("page 2 appended", () -> "*小明的能力测评报告".equals(text(row(list, 10), R.id.tv_title)));
        } finally {
            TestSupport.serverUp();
        }
    }

    @Test
    public void quickReportShowsTheStudentChartsAndTextsOrAsksForTheQuestionnaire() {
        TestSupport.loginTeacher();
        int done = report(1, 1, true);
        // The expected texts are taken from the back end's detail for the same task, so the test
        // does not fix the report's wording.
        JsonObject detail = TestSupport.call("GET", "rw-server/report/getreportdetail?taskId=" + done, null).getAsJsonObject();
        PresentationResultActivity a = open(PresentationResultActivity.class, done, 1);
        TestSupport.waitFor("the report", () -> "姓名：张小明".equals(text(a.getWindow().getDecorView(), R.id.tv_name)));
        View v = a.getWindow().getDecorView();
        assertEquals("报告编号：" + done, text(v, R.id.tv_id));
        assertEquals("性别：男", text(v, R.id.tv_sex));
        assertEquals("家长电话：13900000001", text(v, R.id.tv_phone));
        assertEquals("所在城市：深圳", text(v, R.id.tv_address));
        assertEquals(View.VISIBLE, v.findViewById(R.id.reportView).getVisibility());
        // This report has a questionnaire, so the prompt to fill one in stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.layout_parent_question).getVisibility());
        assertEquals(detail.get("result").getAsString(), text(v, R.id.txt_result));
        assertEquals(detail.get("itemResult").getAsString(), text(v, R.id.txt_itemResult));
        for (String key : new String[]{"problems", "itemSuggest"}) {
            int layout = "problems".equals(key) ? R.id.layout_problems : R.id.layout_itemSuggest;
            // Each of the two blocks is shown only when its text is not empty.
            assertEquals(detail.get(key).getAsString().isEmpty() ? View.GONE : View.VISIBLE, v.findViewById(layout).getVisibility());
        }

        // A report without a questionnaire shows the prompt instead of the report.
        int open = report(2, 1, false);
        PresentationResultActivity b = open(PresentationResultActivity.class, open, 1);
        View w = b.getWindow().getDecorView();
        TestSupport.waitFor("the questionnaire prompt", () -> w.findViewById(R.id.layout_parent_question).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, w.findViewById(R.id.reportView).getVisibility());
        // Student 2's report shows the text used for a parent phone that was not given.
        assertEquals("家长电话：未填写", text(w, R.id.tv_phone));
        w.findViewById(R.id.btn_question).performClick();
        Intent q = shadowOf(b).getNextStartedActivity();
        assertEquals(QusetionnaireActivity.class.getName(), q.getComponent().getClassName());
        // The questionnaire screen gets the task id as an int, unlike the report screens' string
        // extra, and the report screen closes itself.
        assertEquals(open, q.getIntExtra("taskId", 0));
        assertTrue(b.isFinishing());
    }

    @Test
    public void sdReportShowsTheStudentAndEverySubTest() {
        TestSupport.loginTeacher();
        int done = report(1, 2, false);
        JsonArray subs = TestSupport.call("GET", "rw-server/report/getreportdetail?taskId=" + done, null)
                .getAsJsonObject().getAsJsonArray("subTestReports");
        PresentationSDResultActivity a = open(PresentationSDResultActivity.class, done, 2);
        View v = a.getWindow().getDecorView();
        RecyclerView list = v.findViewById(R.id.recycler_roport);
        // One row per sub-test in the back end's detail.
        TestSupport.waitFor("the sub-tests", () -> list.getAdapter().getItemCount() == subs.size());
        assertEquals("报告编号：" + done, text(v, R.id.tv_id));
        assertEquals("姓名：张小明", text(v, R.id.tv_name));
        JsonObject first = subs.get(0).getAsJsonObject();
        assertEquals(first.get("itemName").getAsString() + ":", text(row(list, 0), R.id.report_name));
        // The score row shows the norm percentage with a `%` sign, e.g. 85 becomes "85%".
        assertEquals(first.getAsJsonObject("normEntity").get("normPercentage").getAsInt() + "%", text(row(list, 0), R.id.report_score));
        v.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A finished task of the student (taskType 1 quick, 2 SD) whose first half of items is answered
     * right, optionally with the parents' questionnaire; returns its id, which is the report's id.
     */
    private static int report(int studentId, int taskType, boolean questionnaire) {
        JsonObject add = new JsonObject();
        add.addProperty("studentId", studentId);
        add.addProperty("testType", taskType);
        add.addProperty("deviceCode", "report-test");
        JsonObject paper = TestSupport.call("POST", "rw-server/paper/addpaper", add).getAsJsonObject();
        int taskId = paper.get("taskId").getAsInt();
        List<Integer> items = new ArrayList<>();
        for (JsonElement g : paper.getAsJsonArray("paperGroupList")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("subPaperEntityList")) {
                for (JsonElement sg : s.getAsJsonObject().getAsJsonObject("subjects").getAsJsonArray("subjectGroups")) {
                    for (JsonElement e : sg.getAsJsonObject().getAsJsonArray("subjectEntities")) {
                        items.add(e.getAsJsonObject().get("id").getAsInt());
                    }
                }
            }
        }
        for (int i = 0; i < items.size() / 2; i++) {
            JsonObject answer = new JsonObject();
            answer.addProperty("taskId", taskId);
            answer.addProperty("subjectId", items.get(i));
            // The score is sent as the string "1", not a number.
            answer.addProperty("score", "1");
            TestSupport.call("POST", "rw-server/task/answer", answer);
        }
        JsonObject end = new JsonObject();
        end.addProperty("id", taskId);
        end.addProperty("state", 2);
        // Ending the task is what turns it into a report, which is why its id is returned as the
        // report id.
        TestSupport.call("PUT", "rw-server/task/edittask", end);
        if (questionnaire) {
            JsonObject ask = new JsonObject();
            ask.addProperty("taskId", taskId);
            int paperId = TestSupport.call("POST", "rw-server/paper/addquestionnairepaper", ask).getAsJsonObject().get("id").getAsInt();
            JsonArray answers = new JsonArray();
            for (int type = 1; type <= 4; type++) {
                JsonObject a = new JsonObject();
                a.addProperty("typeId", type);
                a.addProperty("answerText", String.valueOf(type - 1));
                answers.add(a);
            }
            JsonObject q = new JsonObject();
            q.addProperty("taskId", taskId);
            q.addProperty("paperId", paperId);
            q.add("questionnaireAnswers", answers);
            TestSupport.call("POST", "rw-server/task/questionnaire", q);
        }
        return taskId;
    }

    /** Six reports of the first student, then five of the second: one more than a page. */
    private static void elevenReports() {
        for (int i = 0; i < 11; i++) {
            report(i < 6 ? 1 : 2, 1, false);
        }
    }

    /**
     * Uses `setup()` to run the activity through create, start and resume. It opens the report tab
     * and, on each poll, runs pending fragment transactions until the fragment tagged "report"
     * exists.
     */
    private MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        c.get().findViewById(R.id.layout_report).performClick();
        TestSupport.waitFor("the report tab", () -> {
            c.get().getSupportFragmentManager().executePendingTransactions();
            return c.get().getSupportFragmentManager().findFragmentByTag("report") != null;
        });
        return c.get();
    }

    private static View tab(MainActivity main) {
        // Fails here, and not later with a null view, when the report fragment has no view.
        View tab = main.getSupportFragmentManager().findFragmentByTag("report").getView();
        assertNotNull(tab);
        return tab;
    }

    private static RecyclerView reportList(MainActivity main) {
        return tab(main).findViewById(R.id.rv_list);
    }

    /** Opens a report screen with the intent the list builds. */
    private <T extends android.app.Activity> T open(Class<T> type, int reportId, int taskType) {
        // The paper id is always "0" here; only the report id and the task type vary.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        intent.putExtra("report_id_key", "" + reportId);
        intent.putExtra("paper_id_key", "0");
        intent.putExtra("taskType_key", taskType);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }
}
