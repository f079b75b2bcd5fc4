package com.huawei.readandwrite.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.WebViewActivity;
import com.huawei.readandwrite.activity.WelcomeActivityNew;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (issue 2): the splash's consent panel with its two links, agree and decline, and the
 * back end's splash image.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private ActivityController<WelcomeActivityNew> controller;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debouncer is static: a tap whose re-enabling post never ran (another
        // test's) would block every later tap.
        TestSupport.armClicks();
        TestSupport.backend();
        CacheUserInfo.getInstance().loginOut();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** TestSupport.waitFor that also lets the main looper's clock run (the screens post delayed messages). */
    private static void waitFor(String what, BooleanSupplier cond) {
        TestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    private WelcomeActivityNew start(boolean agreed) {
        CachePreferences.getInstance().setAgreePrivacy(agreed);
        controller = Robolectric.buildActivity(WelcomeActivityNew.class).setup();
        return controller.get();
    }

    /** Taps a view, then lets ButterKnife's debouncer take taps again. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ClickableSpan[] links(TextView desc) {
        return ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ClickableSpan.class);
    }

    private static void grantMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void agreeingWithNoSavedLoginOpensLogin() throws Exception {
        grantMic();
        WelcomeActivityNew splash = start(false);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy_layout).getVisibility());
        TextView desc = splash.findViewById(R.id.desc);
        String text = desc.getText().toString();
        assertTrue(text, text.endsWith(splash.getString(R.string.wel_desc3) + "、" + splash.getString(R.string.wel_desc4)));
        ClickableSpan[] links = links(desc);
        assertEquals(2, links.length);

        // the first link is the user agreement (type 1)
        links[0].onClick(desc);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", -1));
        Thread.sleep(1100); // the splash ignores taps within a second of the last one

        tap(splash, R.id.tv_complete);
        assertTrue(CachePreferences.getInstance().isAgreePrivacy());
        waitFor("the splash to hand over", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() throws Exception {
        WelcomeActivityNew splash = start(false);
        TextView desc = splash.findViewById(R.id.desc);

        // the second link is the privacy policy (type 0)
        links(desc)[1].onClick(desc);
        assertEquals(0, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));
        Thread.sleep(1100);

        tap(splash, R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(CachePreferences.getInstance().isAgreePrivacy());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backEndSplashImageReachesTheSplash() throws Exception {
        // consent given, microphone not yet allowed: the splash stays up
        WelcomeActivityNew splash = start(true);
        assertEquals(View.GONE, splash.findViewById(R.id.privacy_layout).getVisibility());
        ImageView image = splash.findViewById(R.id.iv_splash);
        Drawable builtIn = image.getDrawable();

        waitFor("the splash image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getDrawable() != builtIn);
        assertFalse(landscape(image));
        File file = new File(FileUtil.getAppRootPath("ReadAndWrite"), "Splash.png_");
        assertTrue(file.length() > 0);
        assertTrue(CachePreferences.getInstance().getSplashUrl().endsWith("splash.png"));
        assertFalse(splash.isFinishing());

        // A new picture written over the same file (as a changed back-end splash is) shows at the next start.
        Files.copy(new File("stubs/server/seed/files/center.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        controller.pause().stop().destroy();
        ImageView next = start(true).findViewById(R.id.iv_splash);
        waitFor("the new splash image", () -> next.getDrawable() instanceof BitmapDrawable && landscape(next));
    }

    /**
     * Whether the picture shown is a landscape one (center.png, not the seed's portrait splash). Robolectric's
     * bitmaps keep what was done to them, not pixels: centerCrop moves a landscape picture to the left.
     */
    private static boolean landscape(ImageView image) {
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription().contains("[translate -");
    }
}
