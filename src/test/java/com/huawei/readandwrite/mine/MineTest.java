/*
 * Robolectric tests drive the Mine tab of MainActivity, the profile edit screen, the about screen
 * and the splash links against the back end that TestSupport serves, and check views, toasts,
 * started intents and the back end's stored records. Each test first logs in or starts the back
 * end. The click helper taps a view and then drains the main looper, so work posted to the main
 * thread has run before the asserts. Tests that change back-end data (version flags, the teacher
 * record) put the seeded values back in finally blocks, so a failing assert still leaves them in
 * place.
 */
package com.huawei.readandwrite.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.activity.WebViewActivity;
import com.huawei.readandwrite.activity.WelcomeActivityNew;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.activity.main_fragment.MineFragment;
import com.huawei.readandwrite.activity.setting.AboutusActivityNew;
import com.huawei.readandwrite.activity.setting.MineInfoEditActivity;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: account, update check and download, profile, about page, the two web pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void showsTheAccountSignsOutAndShowsTheLoggedOutState() {
        // The Mine tab masks the phone 13800000001 (shown in full on the edit screen) as
        // 138****0001, hiding its middle four digits.
        TestSupport.loginTeacher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openMine(main).getView();
        assertEquals("王老师", text(mine, R.id.tv_name));
        assertEquals("138****0001", text(mine, R.id.tv_phone));
        assertEquals("被测人管理", text(mine, R.id.tv_manger));
        // The sign-out button's selected state marks the logged-out look; it is unselected while a
        // user is logged in.
        assertFalse(mine.findViewById(R.id.manager_signout).isSelected());

        // One tap finishes MainActivity, toasts, starts LoginActivity and clears the cached login,
        // all within the looper drain in click.
        click(mine.findViewById(R.id.manager_signout));
        assertTrue(main.isFinishing());
        assertEquals("你当前的账号已退出", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheUserInfo.getInstance().isLogin());

        // A fresh MainActivity is built because the first one is finishing; its Mine tab reads the
        // now logged-out cache.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View out = openMine(again).getView();
        assertEquals("未登录", text(out, R.id.tv_name));
        assertEquals(View.GONE, out.findViewById(R.id.tv_phone).getVisibility());
        assertEquals("登录/注册", text(out, R.id.manager_signout));
        assertTrue(out.findViewById(R.id.manager_signout).isSelected());
        // While logged out, feedback only toasts and starts no screen, as the assert that follows
        // shows.
        click(out.findViewById(R.id.tv_feedback));
        assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void updateCheckShowsTheNewVersionDownloadsAndInstalls() {
        TestSupport.loginTeacher();
        // Storage permissions are granted before the activity starts; the download is checked at
        // the end as a file under FileUtil's app root path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMine(main);
        // The fragment checks the version by itself on opening; the new-version mark turns visible
        // once the back end offers a newer release.
        TestSupport.waitFor("the silent version check",
                () -> mine.getView().findViewById(R.id.img_new_version).getVisibility() == View.VISIBLE);
        DialogFragment update = checkForUpdate(mine);
        View d = update.getView();
        assertEquals("最新版本:40", text(d, R.id.tv_version_name));
        assertEquals("1. 报告页显示更清晰\n2. 修复已知问题", text(d, R.id.tv_desc));
        long size = new File("stubs/server/seed/files/rw-40.apk").length();
        // The size is shown in megabytes with one decimal: a 3,145,728-byte apk gives 3145728 /
        // 1024 / 1024 = 3.0 and "新版本大小:3.0M".
        assertEquals(String.format("新版本大小:%.1fM", size / 1024.0 / 1024.0), text(d, R.id.tv_version_size));

        click(d.findViewById(R.id.btn_update));
        // peekNextStartedActivity leaves the start queued, so getNextStartedActivity on the next
        // line can still take it.
        TestSupport.waitFor("the install intent", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match the seeded apk byte count exactly, so a partial download
        // fails here.
        assertEquals(size, new File(FileUtil.getAppRootPath("ReadAndWrite"), "ReadAndWrite.apk").length());
    }

    @Test
    public void updateCheckSaysCurrentOrClosesTheAppWhenAForcedUpdateIsDeclined() throws Exception {
        TestSupport.loginTeacher();
        // The list is the back end's live JsonArray, reached by reflection, so editing index 1
        // (the version shown as 40) changes what the server answers.
        JsonArray versions = seedVersions();
        JsonObject v40 = versions.get(1).getAsJsonObject();
        try {
            // With state 0 nothing newer is offered: a manual check toasts that the app is current
            // and the mark stays hidden.
            v40.addProperty("state", 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MineFragment mine = openMine(main);
            click(mine.getView().findViewById(R.id.tv_appUpdate));
            TestSupport.waitFor("the up-to-date toast", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, mine.getView().findViewById(R.id.img_new_version).getVisibility());

            // State 1 with required 1 makes version 40 a forced update, so closing its dialog
            // finishes the activity.
            v40.addProperty("state", 1);
            v40.addProperty("required", 1);
            MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
            DialogFragment update = checkForUpdate(openMine(forced));
            ConnectivityManager cm = (ConnectivityManager) forced.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null); // closing needs no network
            click(update.getView().findViewById(R.id.btn_close));
            assertTrue(forced.isFinishing());
        } finally {
            // Puts back state 1 and required 0, the values the download test expects from this
            // record.
            v40.addProperty("state", 1);
            v40.addProperty("required", 0);
        }
    }

    @Test
    public void editsTheProfileWithANewAvatarFromTheGallery() throws Exception {
        TestSupport.loginTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Unlike the Mine tab, the edit screen shows the full phone number.
        MineInfoEditActivity a = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        assertEquals("个人信息", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("13800000001", text(a.getWindow().getDecorView(), R.id.tv_phone));
        try {
            click(a.findViewById(R.id.iv_head));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_two).performClick(); // the gallery
            // The gallery pick uses request code 5002 and the crop that follows uses 5003.
            ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(5002, gallery.requestCode);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
            assertEquals("image/*", gallery.intent.getType());
            // The picked image is copied into the cache dir so a file Uri can be handed back as
            // the gallery result.
            File picked = new File(a.getCacheDir(), "green.png");
            Files.copy(new File("stubs/server/seed/files/green.png").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(a).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(5003, crop.requestCode);
            // The crop result is read from ImageUtils.cropImageUri, so the test writes the image
            // there itself before returning RESULT_OK with an empty intent.
            Files.copy(picked.toPath(), new File(ImageUtils.cropImageUri.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(a).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());

            ((EditText) a.findViewById(R.id.tv_name)).setText("张老师");
            ((EditText) a.findViewById(R.id.tv_phone)).setText("13900000000");
            Thread.sleep(1100); // the screen drops taps within a second of the last one
            click(a.findViewById(R.id.Btn_Save));
            // Saving uploads and posts in the background, so the test polls for the success toast.
            TestSupport.waitFor("the saved toast", () -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject user = backEndUser();
            assertEquals("张老师", user.get("nickname").getAsString());
            assertEquals("13900000000", user.get("phoneNumber").getAsString());
            // The first argument is the actual image path, printed if the uploaded path lacks
            // files/up.
            assertTrue(user.get("image").getAsString(), user.get("image").getAsString().contains("files/up"));
            // After saving, the cached user takes the image path the back end stored.
            assertEquals(user.get("image").getAsString(), CacheUserInfo.getInstance().getUserInfo().getImage());
        } finally {
            // Runs even when an assert fails, posting the seeded teacher back.
            restoreTeacher();
        }
    }

    @Test
    public void profileRefusesAnEmptyNicknameAndABadPhoneAndAsksBeforeLeaving() throws Exception {
        TestSupport.loginTeacher();
        MineInfoEditActivity a = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tv_name)).setText(" ");
        click(a.findViewById(R.id.Btn_Save));
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tv_name)).setText("王老师");
        ((EditText) a.findViewById(R.id.tv_phone)).setText("12345");
        // Waits past the one-second tap guard; a second save tap any sooner would be dropped.
        Thread.sleep(1100);
        click(a.findViewById(R.id.Btn_Save));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Back with unsaved edits opens a confirm dialog instead of finishing.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存此次编辑？", text(ask.findViewById(R.id.tv_title)));
        click(ask.findViewById(R.id.btn_left)); // 取消: leave without saving
        assertTrue(a.isFinishing());
        // The back end still holds the seeded phone, so the left button left without saving.
        assertEquals("13800000001", backEndUser().get("phoneNumber").getAsString());
    }

    @Test
    public void aFailedSaveKeepsTheCachedProfileAndAsksAgainOnBack() {
        TestSupport.loginTeacher();
        MineInfoEditActivity a = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tv_name)).setText("李老师");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The connection is removed after the dialog opens, so the save from its right button
        // fails.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right)); // 保存, with the connection gone
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        // A failed save leaves the cached nickname at its old value.
        assertEquals("王老师", CacheUserInfo.getInstance().getUserInfo().getNickname());

        // The edits are still unsaved, so back asks again and the screen stays open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals("是否保存此次编辑？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
    }

    @Test
    public void aboutPageCallsTheServiceNumberOrAsksForASim() throws Exception {
        // Only the back end is started; the about screen needs no login.
        TestSupport.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        AboutusActivityNew a = Robolectric.buildActivity(AboutusActivityNew.class).setup().get();
        assertEquals("关于我们", text(a.getWindow().getDecorView(), R.id.tv_title));
        click(a.findViewById(R.id.tv_phone));
        // The dialog's right button confirms the call; with no SIM serial set it only toasts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn));
        assertEquals("请插入Sim卡", ShadowToast.getTextOfLatestToast());

        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        // Once any SIM serial is set the call goes ahead.
        shadowOf(tm).setSimSerialNumber("89860000000000000001");
        Thread.sleep(1100);
        click(a.findViewById(R.id.tv_phone));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call is placed straight to the service number with ACTION_CALL.
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void splashLinksOpenTheAgreementAndThePrivacyPolicy() throws Exception {
        TestSupport.backend();
        WelcomeActivityNew splash = Robolectric.buildActivity(WelcomeActivityNew.class).setup().get();
        TextView desc = splash.findViewById(R.id.desc);
        // The splash description must carry exactly two clickable spans, one per linked page.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(desc);
        // The first span opens WebViewActivity on the agreement page, the second on the privacy
        // page.
        assertTrue(loadedPage(shadowOf(splash).getNextStartedActivity()).endsWith("Ch8D6l4T4POAUu0vAAAQ2PeUMmc46.html"));
        Thread.sleep(1100);
        links[1].onClick(desc);
        assertTrue(loadedPage(shadowOf(splash).getNextStartedActivity()).endsWith("Ch8D6l4T4POAG6ZJAAAPr9rUGKQ10.html"));
    }

    // ------------------------------------------------------------------ helpers

    private static MineFragment openMine(MainActivity main) {
        // The Mine fragment is found by its tag "mine"; its view may be created later, hence the
        // wait.
        click(main.findViewById(R.id.layout_my));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        TestSupport.waitFor("the mine tab", () -> mine.getView() != null);
        return mine;
    }

    /**
     * The update dialog is a child fragment of the Mine fragment, tagged "updateApk"; the wait
     * needs both the fragment and its view before returning it.
     */
    private static DialogFragment checkForUpdate(MineFragment mine) {
        click(mine.getView().findViewById(R.id.tv_appUpdate));
        TestSupport.waitFor("the update dialog", () -> {
            DialogFragment f = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("updateApk");
            return f != null && f.getView() != null;
        });
        return (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("updateApk");
    }

    /** Opens WebViewActivity as started and returns the page its WebView loaded. */
    private static String loadedPage(Intent started) {
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is only recorded, so the activity is built from it to see what its
        // WebView loads.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.WV_Id)).getLastLoadedUrl();
        // The back arrow must finish the web screen before the URL is returned.
        click(web.findViewById(R.id.iv_back));
        assertTrue(web.isFinishing());
        return url;
    }

    /** The back end's version list (seed/versions.json as loaded), to set up the update cases. */
    private static JsonArray seedVersions() throws Exception {
        // Reads the private fields store and then versions of the back end by reflection.
        return (JsonArray) field(field(TestSupport.backend(), "store"), "versions");
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The teacher's record as the back end keeps it. */
    private static JsonObject backEndUser() throws Exception {
        // The key 1 is boxed to Integer, so it finds the teacher only in a map keyed by Integer.
        return (JsonObject) ((Map<?, ?>) field(field(TestSupport.backend(), "store"), "users")).get(1);
    }

    private static void restoreTeacher() {
        // The seeded teacher (id 1, nickname, phone, avatar path) is posted through the user
        // update endpoint rather than written into the store.
        JsonObject u = new JsonObject();
        u.addProperty("id", 1);
        u.addProperty("nickname", "王老师");
        u.addProperty("phoneNumber", "13800000001");
        u.addProperty("image", "@/files/avatar.png");
        TestSupport.call("POST", "rw-server/user/update", u);
    }

    private static void click(View v) {
        v.performClick();
        // Draining the main looper runs anything the click posted, so the callers can assert at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
