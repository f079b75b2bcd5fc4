/*
 * Drives the feedback screens in Robolectric against the back-end replacement, logged in as the
 * teacher. setUp empties that user's feedback through the back end's HTTP API before each test, so
 * list sees only what the test sends, either with send or through the form. Most tests act on
 * views and run the main looper through click and TestSupport.waitFor. The polling test instead
 * holds requests on a TestScheduler, releases them with answer, and resets RxJava's plugins at its
 * end. Results are checked both on screen and in the back end's own records.
 */
package com.huawei.readandwrite.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.setting.FeedBackDetailsActivity;
import com.huawei.readandwrite.activity.setting.FeedbackActivityNew;
import com.huawei.readandwrite.activity.setting.FeedbackListActivity;
import com.huawei.readandwrite.activity.setting.ImagePreviewActivity;
import com.huawei.readandwrite.adapter.FbAdapter;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.feedback.Fbinfo;
import com.huawei.readandwrite.swipe.SwipeMenuRecyclerView;
import com.huawei.readandwrite.utils.FileUtil;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.huawei.readandwrite.main.MainActivityTest.holdRequests;
import static com.huawei.readandwrite.main.MainActivityTest.refresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: send (text, contact, images, logs), its rules, image preview, history, conversation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Set in setUp from the cached user once logged in; send and list use it to file and query
     * feedback for that user.
     */
    private String userId;

    @Before
    public void setUp() {
        TestSupport.loginTeacher();
        userId = "" + CacheUserInfo.getInstance().getUserId();
        // Deletes every feedback of the user, so each test starts from an empty history and
        // totalRecord starts at zero.
        TestSupport.call("DELETE", "feedback-service/feedback/feedbacks?userId=" + userId, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sendsTextContactTwoImagesAndTheLogs() throws IOException {
        // A crash log that the test later expects, by name, among the entries of the sent
        // attachment.
        File log = new File(FileUtil.getCrashRootPath(), "crash-1.log");
        Files.write(log.toPath(), "java.lang.IllegalStateException".getBytes("UTF-8"));
        FeedbackActivityNew a = Robolectric.buildActivity(FeedbackActivityNew.class).setup().get();
        List<String> picked = pick(a, "red.png", "blue.png");
        assertEquals(2, picked.size());
        assertEquals(3, images(a).getAdapter().getItemCount()); // two tiles and the add tile
        ((EditText) a.findViewById(R.id.et_opinion)).setText("报告页打不开");
        // The opinion has six characters, so the counter shows 6 of the 200 allowed.
        assertEquals("6/200", text(a, R.id.tv_input_num));
        ((EditText) a.findViewById(R.id.et_contact_way)).setText("13800000009");
        // The check view must end selected; the attachment sent after it is expected to hold the
        // crash log.
        click(a.findViewById(R.id.check_view));
        assertTrue(a.findViewById(R.id.check_view).isSelected());
        click(a.findViewById(R.id.btn_submit));
        // Waiting for this toast means the back end holds the feedback before list is queried.
        TestSupport.waitFor("the sent toast", () -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()));

        // With the history emptied in setUp, the first entry of page 1 is the feedback just sent.
        JsonObject sent = list(1).get("result").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("报告页打不开", sent.get("content").getAsString());
        assertEquals("13800000009", sent.get("contactWay").getAsString());
        Set<String> entries = new HashSet<>();
        // attachment is a URL of a zip served by the back end; entries are compared by their last
        // path segment, so any folder in an entry's name is ignored.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(TestSupport.download(sent.get("attachment").getAsString())))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.add(new File(e.getName()).getName());
            }
        }
        // containsAll lets the zip hold more than these three files; the message lists the names
        // found.
        assertTrue(entries.toString(), entries.containsAll(java.util.Arrays.asList("red.png", "blue.png", "crash-1.log")));
        assertEquals("", text(a, R.id.et_opinion)); // the form is reset
        assertEquals(1, images(a).getAdapter().getItemCount());
    }

    @Test
    public void emptyOpinionEmojiAndBadContactAreRefused() {
        FeedbackActivityNew a = Robolectric.buildActivity(FeedbackActivityNew.class).setup().get();
        // submitClick runs the form's checks directly; with no opinion the first one refuses.
        a.submitClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_opinion)).setText("很好用\uD83D\uDE00");
        a.submitClick();
        assertEquals("请不要输入表情符号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_opinion)).setText("很好用");
        ((EditText) a.findViewById(R.id.et_contact_way)).setText("abc");
        a.submitClick();
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        // A condition that already holds makes waitFor idle the main looper just once, letting
        // anything the form started run before the back end is asked.
        TestSupport.waitFor("nothing sent", () -> true);
        assertEquals(0, list(1).get("totalRecord").getAsInt());
    }

    @Test
    public void previewPagesAndDeletesAnImage() {
        FeedbackActivityNew a = Robolectric.buildActivity(FeedbackActivityNew.class).setup().get();
        List<String> picked = pick(a, "red.png", "blue.png");
        // Position 1 is the second picked image, blue.png; the preview is expected to open on that
        // page.
        click(images(a).findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePreviewActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(1, open.intent.getIntExtra("position", -1));

        // The preview gets the intent through a parcel, so it works on copies of the path lists
        // rather than the form's own.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, parcelled(open.intent)).setup().get();
        PreviewViewPager pager = preview.findViewById(R.id.vp_images);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0); // leaving page 1 resets its zoom
        TestSupport.waitFor("page 0", () -> pager.getCurrentItem() == 0);
        // The image on page 0, red.png, is deleted, leaving only blue.png in the returned list.
        click(preview.findViewById(R.id.iv_deleteBtn));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the preview to close", preview::isFinishing);
        Intent result = parcelled(shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(picked.subList(1, 2), result.getStringArrayListExtra("data"));

        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, result);
        assertEquals(2, images(a).getAdapter().getItemCount()); // one image and the add tile
    }

    @Test
    public void historyPagesDeletesOneBySwipingAndDeletesAll() throws Exception {
        // Twelve feedbacks fill one page of ten and leave two for page 2.
        for (int i = 1; i <= 12; i++) {
            send("反馈" + i);
        }
        FeedbackListActivity a = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        SwipeMenuRecyclerView rv = a.findViewById(R.id.recycler_view);
        FbAdapter adapter = (FbAdapter) rv.getOriginAdapter();
        // The screen loads page 1 by itself; ten rows there match the page size of ten.
        TestSupport.waitFor("page 1", () -> adapter.getData().size() == 10);
        assertEquals(View.VISIBLE, a.findViewById(R.id.del_all_btn).getVisibility());
        rv.scrollToPosition(adapter.getItemCount() - 1); // the load-more row asks for page 2
        TestSupport.waitFor("page 2", () -> adapter.getData().size() == 12);
        rv.scrollToPosition(0); // a pull starts at the top
        refresh(a.findViewById(R.id.swipe_refreshLayout)); // a pull goes back to page 1, and paging on works again
        TestSupport.waitFor("page 1 again", () -> adapter.getData().size() == 10);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.waitFor("page 2 again", () -> adapter.getData().size() == 12);

        // The id of the top row, checked below to be absent once the swipe deletion is done.
        int firstId = adapter.getData().get(0).getId();
        rv.scrollToPosition(0);
        TestSupport.waitFor("row 0", () -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        swipeLeft(row);
        // The swipe library's own id for the right menu; its first child is the action clicked
        // here.
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        // The right button confirms; the title is not checked here.
        yes(null);
        TestSupport.waitFor("the row gone", () -> adapter.getData().size() == 11);
        // The back end counts 11 as well, so the deletion reached it and not just the screen.
        assertEquals(11, list(1).get("totalRecord").getAsInt());
        for (Fbinfo f : adapter.getData()) {
            assertFalse(f.getId() == firstId);
        }

        Thread.sleep(1100); // the screen drops taps within a second of the last one
        click(a.findViewById(R.id.del_all_btn));
        Thread.sleep(1100);
        yes("确定清空全部反馈吗？");
        TestSupport.waitFor("the empty list", () -> adapter.getData().isEmpty());
        // With nothing left, the adapter's empty view shows the no-records text and the clear-all
        // button hides.
        assertEquals("暂无反馈记录", text(adapter.getEmptyView(), R.id.tv_empty));
        assertEquals(View.GONE, a.findViewById(R.id.del_all_btn).getVisibility());
        assertEquals(0, list(1).get("totalRecord").getAsInt());
    }

    @Test
    public void conversationShowsAReplyOnceAndPollsOnlyWhileShown() {
        send("无法登录");
        int id = list(1).get("result").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        // From here on requests wait on this scheduler until answer releases them, so the test
        // decides when each reply arrives; the finally block undoes this.
        TestScheduler io = holdRequests();
        try {
            // startFbAty is given the application, so the intent it starts is read from the
            // application's shadow and used to build the screen.
            FeedBackDetailsActivity.startFbAty(RuntimeEnvironment.getApplication(), "" + id);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<FeedBackDetailsActivity> c = Robolectric.buildActivity(FeedBackDetailsActivity.class, open).setup();
            RecyclerView rv = c.get().findViewById(R.id.recyclerview);
            answer(io);
            assertEquals(1, rv.getAdapter().getItemCount());

            // the reload after the reply and a timed poll both ask for what came after the first message
            ((EditText) c.get().findViewById(R.id.fb_edit)).setText("还是无法登录");
            click(c.get().findViewById(R.id.fb_btn_send));
            answer(io);
            // Ten seconds of looper time let the timed poll fire; its request stays held until the
            // next answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            answer(io);
            // Two rows, not three: the reload and the poll bring back the same new message, and it
            // shows once.
            assertEquals(2, rv.getAdapter().getItemCount());

            // a poll still out when the screen is left is the last one until it shows again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            c.pause();
            reply(id, "请更新到最新版本");
            // The poll held since before the pause is answered after the service's reply, so it
            // still brings that reply in: three rows.
            answer(io);
            assertEquals(3, rv.getAdapter().getItemCount());
            reply(id, "更新后请重新登录");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            answer(io);
            // No poll ran while paused, so the second reply is not shown.
            assertEquals(3, rv.getAdapter().getItemCount());
            c.resume();
            // After resume, ten seconds give a new poll, which brings in the second reply: four
            // rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            answer(io);
            assertEquals(4, rv.getAdapter().getItemCount());
            c.pause().stop().destroy();
        } finally {
            // Puts RxJava's schedulers back, so later tests no longer hold requests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void conversationShowsTheMessagesAndSendsAReply() {
        send("无法登录");
        int id = list(1).get("result").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("feedbackId", "" + id);
        reply.addProperty("content", "请更新到最新版本");
        // role 0 marks a message from the service; the app's own reply is checked below to be
        // stored with role 1.
        reply.addProperty("role", 0);
        TestSupport.call("POST", "feedback-service/feedback/conversation", reply);

        FeedBackDetailsActivity.startFbAty(RuntimeEnvironment.getApplication(), "" + id);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackDetailsActivity a = Robolectric.buildActivity(FeedBackDetailsActivity.class, open).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        TestSupport.waitFor("two messages", () -> rv.getAdapter().getItemCount() == 2);
        // The count can be right before RecyclerView has laid out the rows, so the row itself is
        // waited for.
        TestSupport.waitFor("their rows", () -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("请更新到最新版本", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.fb_content0));

        click(a.findViewById(R.id.fb_btn_send));
        // A send with an empty box is refused with this toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.fb_edit)).setText("已更新，可以登录了");
        click(a.findViewById(R.id.fb_btn_send));
        TestSupport.waitFor("the reply in the list", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals("", text(a, R.id.fb_edit));
        // The back end's stored conversation, queried with id=0, must end with the reply the
        // screen sent.
        JsonArray messages = TestSupport.call("GET", "feedback-service/feedback/conversations?feedbackId=" + id + "&id=0", null).getAsJsonArray();
        JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("已更新，可以登录了", last.get("content").getAsString());
        assertEquals(1, last.get("role").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** Lets the held requests go and runs their answers. */
    private static void answer(TestScheduler io) {
        // triggerActions runs the work queued on the held scheduler; idling the main looper then
        // delivers the answers to the screen.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A message of the service in the conversation of feedback id. */
    private static void reply(int id, String content) {
        // Posted straight to the back end, on the service's side of the conversation.
        JsonObject reply = new JsonObject();
        reply.addProperty("feedbackId", "" + id);
        reply.addProperty("content", content);
        reply.addProperty("role", 0);
        TestSupport.call("POST", "feedback-service/feedback/conversation", reply);
    }

    /** Taps the add tile and answers the system picker with copies of the back end's seed images. */
    private List<String> pick(FeedbackActivityNew a, String... names) {
        RecyclerView rv = images(a);
        // The add tile is the last adapter position, and it may not be bound until the looper has
        // run.
        TestSupport.waitFor("the add tile", () -> rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1) != null);
        click(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        // The picker is asked for several items, so the answer carries them in ClipData rather
        // than in one data URI.
        assertTrue(ask.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = null;
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File copy = new File(a.getCacheDir(), name);
            try {
                // The seed images are read from a path relative to the working directory and
                // copied into the app's cache directory, replacing earlier copies.
                Files.copy(new File("stubs/server/seed/files", name).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            paths.add(copy.getAbsolutePath());
            // The first file creates the ClipData and each later one is added as an item; with no
            // names clip stays null.
            if (clip == null) {
                clip = ClipData.newRawUri("", Uri.fromFile(copy));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(copy)));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, data);
        // Position names.length - 1 is the tile of the last picked image; two names wait for
        // position 1.
        TestSupport.waitFor("the tiles", () -> rv.findViewHolderForAdapterPosition(names.length - 1) != null);
        return paths;
    }

    /** The intent as another activity gets it: through a parcel, so its lists are copies. */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Reading starts at the current position, which writing left at the end, so it is rewound
        // to 0 first.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static RecyclerView images(Activity a) {
        return a.findViewById(R.id.rv_images);
    }

    private void send(String content) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("content", content);
        f.addProperty("contactWay", "");
        f.addProperty("attachment", "");
        // The same appId as in list, so feedback sent here shows up in the history query.
        f.addProperty("appId", "TKnDtXvW");
        TestSupport.call("POST", "feedback-service/feedback", f);
    }

    private JsonObject list(int page) {
        // Pages of 10, as on the history screen; totalRecord counts all the user's feedback
        // whatever the page.
        return TestSupport.call("GET", "feedback-service/feedback/feedbacks?appId=TKnDtXvW&userId=" + userId
                + "&pageNo=" + page + "&pageSize=10", null).getAsJsonObject();
    }

    /** Answers the delete dialog with its right button, after checking its title when one is given. */
    private static void yes(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (title != null) {
            assertEquals(title, text(d.findViewById(R.id.dialog_title)));
        }
        d.findViewById(R.id.dialog_right_btn).performClick();
    }

    /** A finger dragged from the row's right edge leftwards, which opens its right menu. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Starts 5 px inside the right edge; ten moves of a tenth of the width each end 5 px left
        // of the row, so a 1000 px row goes 895, 795, …, -5.
        float x = row.getWidth() - 5;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 5, y, 0));
    }

    private static void click(View v) {
        // Idling the main looper after the click runs anything the click posted before the test
        // checks.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        // Every view passed here must be a TextView, EditText included, or the cast throws
        // ClassCastException.
        return ((TextView) v).getText().toString();
    }
}
