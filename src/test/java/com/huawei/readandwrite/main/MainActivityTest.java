/*
 * Robolectric tests of MainActivity on a landscape 1280x800 dp screen: the first-run guide, the
 * four tabs held as fragments tagged "main", "report", "class" and "mine", the module list and
 * what each row starts for each kind of user, the class tab's paging, search, refresh and course
 * detail, back twice to exit, and state kept across recreate or stop. Views in lists are reached
 * through row, which forces a layout pass so the asked position is bound. tearDown destroys every
 * recorded controller, logs out and resets RxJava's hooks, so a scheduler put in by holdRequests
 * does not hold a later test's requests.
 */
package com.huawei.readandwrite.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.activity.main_fragment.MainFragment;
import com.huawei.readandwrite.activity.main_fragment.OnLineClassFragment;
import com.huawei.readandwrite.activity.main_fragment.ReportFragment;
import com.huawei.readandwrite.activity.main_fragment.detail.ClassDetailActivity;
import com.huawei.readandwrite.activity.student.SDTestNewActivity;
import com.huawei.readandwrite.activity.student.SDTestStudentActivity;
import com.huawei.readandwrite.activity.student.SelectTestUserNewActivity;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.test_subject.TestAnswerActionActivity;
import com.huawei.readandwrite.paper.test_subject.TestReportActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (issue 5): tabs, first-run guide, test tab, class tab and course detail, back twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MainActivityTest {
    /**
     * Activities built through start, or added by hand, are torn down in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        CacheUserInfo.getInstance().loginOut();
        // Without the reset, a TestScheduler installed by holdRequests would keep taking every
        // later io() request and never run it.
        RxJavaPlugins.reset();
    }

    @Test
    public void switchesTabsAndStepsThroughTheGuideOnlyOnFirstOpen() {
        TestSupport.loginTeacher();
        ActivityController<MainActivity> c = start();
        MainActivity main = c.get();

        // The guide appears when the window gains focus on a first open.
        c.windowFocusChanged(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pop_relate).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relate_main1).getVisibility());
        int[] panels = {R.id.pop_img1, R.id.pop_img2, R.id.pop_img3, R.id.pop_img4, R.id.pop_img5};
        int[] buttons = {R.id.nextbtn1, R.id.nextbtn2, R.id.nextbtn3, R.id.nextbtn4};
        // Clicking button i hides panel i and shows panel i + 1: at i = 3 nextbtn4 hides pop_img4
        // and shows pop_img5, and pop_img5's own button is clicked after the loop because no sixth
        // panel follows it.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(panels[i]).getVisibility());
            main.findViewById(buttons[i]).performClick();
            assertEquals(View.GONE, main.findViewById(panels[i]).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(panels[i + 1]).getVisibility());
        }
        main.findViewById(R.id.nextbtn5).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.pop_relate).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relate_main1).getVisibility());
        assertFalse(CachePreferences.getInstance().isFirstOpen());
        // Focus lost and gained again once the first-open flag is cleared must not bring the guide
        // back.
        c.windowFocusChanged(false);
        c.windowFocusChanged(true);
        assertEquals(View.GONE, main.findViewById(R.id.pop_relate).getVisibility());

        // Each tab fragment is looked up by tag; showing a tab hides the one before and colours
        // its label, while the others turn gray.
        Fragment test = fragment(main, "main");
        assertTrue(test instanceof MainFragment);
        tab(main, R.id.layout_report);
        Fragment report = fragment(main, "report");
        assertTrue(report instanceof ReportFragment);
        assertTrue(test.isHidden());
        assertEquals(main.getColor(R.color.color_07a7ba), ((TextView) main.findViewById(R.id.txt_report)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.gray6), ((TextView) main.findViewById(R.id.txt_test)).getCurrentTextColor());
        tab(main, R.id.layout_class);
        assertTrue(fragment(main, "class") instanceof OnLineClassFragment);
        assertTrue(report.isHidden());
        tab(main, R.id.layout_my);
        assertNotNull(fragment(main, "mine"));
        assertTrue(fragment(main, "class").isHidden());
        tab(main, R.id.layout_test);
        // The same instance proves the test tab is reused on return, not built again.
        assertSame(test, fragment(main, "main"));
        assertFalse(test.isHidden());
        assertEquals(main.getColor(R.color.color_07a7ba), ((TextView) main.findViewById(R.id.txt_test)).getCurrentTextColor());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start().get();
        // The first back press only shows the toast; the second, which comes straight after,
        // finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.toast_onkeydown), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void teacherSeesTheModulesAndEachKindOpensItsScreen() throws Exception {
        TestSupport.loginTeacher();
        MainActivity main = start().get();
        RecyclerView list = moduleList(main);
        assertEquals("读写能力快速测评", text(row(list, 0), R.id.txt_title));
        assertEquals("深度读写测评", text(row(list, 1), R.id.txt_title));
        assertEquals("适用年龄：一至四年级", text(row(list, 0), R.id.txt_age));

        // Each tap sleeps past the one-second guard first, so the three taps are not swallowed.
        tap(list, 0);
        assertEquals(SelectTestUserNewActivity.class.getName(), next(main).getComponent().getClassName());
        tap(list, 1);
        assertEquals(SDTestNewActivity.class.getName(), next(main).getComponent().getClassName());
        // Opening the deep test also stores center id "1" in CachePreferences.
        assertEquals("1", CachePreferences.getInstance().getCenterId());
        // The third module only shows a toast and starts no screen.
        tap(list, 2);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void studentQuickTestCreatesAPaperAndStartsTheTest() throws Exception {
        TestSupport.loginStudent();
        MainActivity main = start().get();
        RecyclerView list = moduleList(main);
        assertEquals("张小明", text(main.findViewById(R.id.LeftTop_Mine), R.id.tv_name));

        tap(list, 0);
        // peekNextStartedActivity leaves the intent in place for next(main) below; the answer
        // screen only starts after a back-end round trip, hence the wait.
        TestSupport.waitFor("the answer screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent answer = next(main);
        assertEquals(TestAnswerActionActivity.class.getName(), answer.getComponent().getClassName());
        // The intent carries the student with id 1 and paper group 0.
        assertEquals(1, ((StudentInfo) answer.getSerializableExtra("studentfo_key")).getId());
        assertEquals(0, answer.getIntExtra("papergroup_id_key", -1));
        // The back end now has a task of type 1 for student 1 with state 1, created by this tap.
        assertEquals(1, TestSupport.call("GET", "rw-server/task/gettask?studentId=1&taskType=1", null)
                .getAsJsonObject().get("state").getAsInt());
        tap(list, 1);
        assertEquals(SDTestStudentActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutTapAsksToLogIn() {
        MainActivity main = start().get();
        RecyclerView list = moduleList(main);
        // Logged out, the top-left card shows the login prompt instead of a name.
        assertEquals(main.getString(R.string.login_text_2), text(main.findViewById(R.id.LeftTop_Mine), R.id.tv_name));
        row(list, 0).performClick();
        assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void classTabListsSearchesPagesRefreshesAndOpensACourse() throws Exception {
        TestSupport.loginTeacher();
        MainActivity main = start().get();
        tab(main, R.id.layout_class);
        View page = fragment(main, "class").getView();
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Page 1 fills the list to 11 items; scrolling to position 10 below is what asks for page
        // 2.
        TestSupport.waitFor("page 1 of the courses", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("识字入门", text(row(list, 0), R.id.txt_course_name));
        assertEquals("2026-09-01 10:00:00", text(row(list, 0), R.id.txt_create_time));

        // scrolling to the load-more row asks for page 2, which is appended; then paging stops
        row(list, 10);
        TestSupport.waitFor("page 2 of the courses", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("注意力训练", text(row(list, 11), R.id.txt_course_name));

        // a pull-to-refresh goes back to page 1
        row(list, 0);
        // Refresh puts the list back to its page-1 count of 11.
        refresh(page.findViewById(R.id.swipe_refreshLayout));
        TestSupport.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 11);

        TextView search = page.findViewById(R.id.ed_search);
        // Only setting the text runs the search; no submit is done.
        search.setText("阅读");
        TestSupport.waitFor("the search result", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("阅读理解入门", text(row(list, 0), R.id.txt_course_name));
        assertEquals("绘本阅读", text(row(list, 1), R.id.txt_course_name));
        search.setText("没有这门课");
        // With no match the list holds one empty row with its text set and its image gone.
        TestSupport.waitFor("the empty view", () -> "暂无课程".equals(text(row(list, 0), R.id.tv_empty)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.img_empty).getVisibility());

        search.setText("拼音");
        // A count of 1 also fits the empty row, so the wait also requires a course-name view in
        // that row.
        TestSupport.waitFor("one course", () -> list.getAdapter().getItemCount() == 1
                && row(list, 0).findViewById(R.id.txt_course_name) != null);
        row(list, 0).performClick();
        Intent detail = next(main);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is built from the intent the course click started.
        ActivityController<ClassDetailActivity> dc = Robolectric.buildActivity(ClassDetailActivity.class, detail).setup();
        controllers.add(dc);
        RecyclerView lectures = dc.get().findViewById(R.id.recy_detail);
        RecyclerView recommended = dc.get().findViewById(R.id.recy_recommd);
        // The recommended list fills after its request; the five lectures are read once it has.
        TestSupport.waitFor("the recommended courses", () -> recommended.getAdapter().getItemCount() == 10);
        assertEquals(5, lectures.getAdapter().getItemCount());
        assertEquals("11:29", text(row(lectures, 0), R.id.txt_create_time));
        assertEquals(View.VISIBLE, dc.get().findViewById(R.id.layout_detail).getVisibility());
        assertEquals("识字入门", text(row(recommended, 0), R.id.txt_course_name));
        dc.get().findViewById(R.id.iv_back).performClick();
        assertTrue(dc.get().isFinishing());
    }

    @Test
    public void aTabShownBeforeTheScreenIsRecreatedIsHiddenAfterIt() {
        TestSupport.loginTeacher();
        ActivityController<MainActivity> c = start();
        // After a recreate the test tab is the one shown and coloured, even though report was
        // shown before.
        tab(c.get(), R.id.layout_report);
        c.recreate();
        MainActivity main = c.get();
        TestSupport.waitFor("the test tab", () -> fragment(main, "main") != null);
        assertFalse(fragment(main, "main").isHidden());
        assertTrue(fragment(main, "report").isHidden());
        assertEquals(main.getColor(R.color.color_07a7ba), ((TextView) main.findViewById(R.id.txt_test)).getCurrentTextColor());
    }

    @Test
    public void theUpdateAnswerAndTheReportLinkThatComeWhileStoppedShowOnReturn() {
        TestSupport.loginTeacher();
        // Installed before the activity is built, so its version-check request is held from the
        // start.
        TestScheduler io = holdRequests();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        // The activity is stopped and its state saved before the held answer is released, so the
        // answer arrives while stopped.
        c.pause().stop().saveInstanceState(new Bundle());
        io.triggerActions(); // the version check answers now
        // The report screen's watch-report button is clicked while the main screen is still
        // stopped; 300 ms of looper time then lets its posts run.
        ActivityController<TestReportActivity> done = Robolectric.buildActivity(TestReportActivity.class).setup();
        controllers.add(done);
        done.get().findViewById(R.id.txt_watch_report).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // On return both must show: the update dialog tagged "updateApk" and the report tab.
        c.restart().resume();
        MainActivity main = c.get();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("updateApk"));
        assertFalse(fragment(main, "report").isHidden());
        assertTrue(fragment(main, "main").isHidden());
        assertEquals(main.getColor(R.color.color_07a7ba), ((TextView) main.findViewById(R.id.txt_report)).getCurrentTextColor());
    }

    @Test
    public void classTabSaysALoadFailedAndRetriesAFailedPageFromItsRow() throws Exception {
        TestSupport.loginTeacher();
        MainActivity main = start().get();
        // Waiting for the modules first means only the class tab's request meets the downed
        // server.
        moduleList(main);
        TestSupport.serverDown();
        try {
            tab(main, R.id.layout_class);
            View page = fragment(main, "class").getView();
            RecyclerView list = page.findViewById(R.id.rv_list);
            TestSupport.waitFor("the failure text", () -> "亲！数据加载失败了".equals(text(row(list, 0), R.id.tv_empty)));
            TestSupport.serverUp();
            // Refresh with the server back loads page 1.
            refresh(page.findViewById(R.id.swipe_refreshLayout));
            TestSupport.waitFor("page 1 of the courses", () -> list.getAdapter().getItemCount() == 11);

            TestSupport.serverDown();
            row(list, 10); // the load-more row asks for page 2, which fails
            // The row at position 10 is then a plain TextView with the retry text, and a click on
            // it asks for page 2 again.
            TestSupport.waitFor("the retry row", () -> "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
            TestSupport.serverUp();
            row(list, 10).performClick();
            TestSupport.waitFor("page 2 of the courses", () -> {
                // Laying out row 10 again on each poll binds the new rows so the count can reach
                // 12.
                row(list, 10);
                return list.getAdapter().getItemCount() == 12;
            });
            assertEquals("注意力训练", text(row(list, 11), R.id.txt_course_name));
        } finally {
            // The server is brought back even when an assert fails, so later tests start with it
            // up.
            TestSupport.serverUp();
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A fresh back end, nobody logged in, Picasso's provider started (the merged manifest would), and
     * ButterKnife's tap guard open (its re-enable post may have been dropped with the last test's looper).
     */
    public static void prepare() throws Exception {
        TestSupport.backend().reset();
        CacheUserInfo.getInstance().loginOut();
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.armClicks();
    }

    /**
     * Each test's first use of the test tab relies on this wait for the "main" fragment.
     */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        TestSupport.waitFor("the test tab", () -> fragment(c.get(), "main") != null);
        return c;
    }

    private static Fragment fragment(MainActivity main, String tag) {
        // Running pending transactions first keeps a tab committed a moment ago from being missed
        // by the tag lookup.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        TestSupport.waitFor("the tab", () -> true);
    }

    private static RecyclerView moduleList(MainActivity main) {
        RecyclerView list = fragment(main, "main").getView().findViewById(R.id.recycler_main);
        // Exactly three modules are expected before a test goes on.
        TestSupport.waitFor("the modules", () -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** The row at position, scrolled into view and laid out as the next frame would. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition alone only requests the scroll; measuring and laying out the root at
        // full screen size binds the row now. The result is null when the position is not laid
        // out, and row(list, 10) also serves as the scroll that asks for the next page.
        list.scrollToPosition(position);
        View root = list.getRootView();
        DisplayMetrics dm = list.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View parent, int id) {
        // Returns null rather than throwing, so it can be polled inside waits before the row or
        // view exists.
        if (parent == null) {
            return null;
        }
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Taps a module row, past the fragment's one-second tap guard. */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // The 1.1 s sleep gets past the fragment's one-second tap guard.
        Thread.sleep(1100);
        row(list, position).performClick();
        TestSupport.waitFor("the tap", () -> true);
    }

    private static Intent next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent is taken off the queue, and a missing one fails the test at once.
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Holds every request until the returned scheduler's triggerActions, as a slow network does. */
    public static TestScheduler holdRequests() {
        // A TestScheduler runs nothing until triggerActions, and the handler returns it in place
        // of every io() scheduler until RxJavaPlugins.reset.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        return io;
    }

    /** Runs the pull-to-refresh listener the way a pull does. */
    public static void refresh(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in the private field mListener, read by reflection because it has no
        // getter; renaming that field would break this helper.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Refreshing is set to true first, as a pull would, so the wait for it to turn false shows
        // the fragment ended the refresh.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        TestSupport.waitFor("the refresh to end", () -> !layout.isRefreshing());
    }
}
