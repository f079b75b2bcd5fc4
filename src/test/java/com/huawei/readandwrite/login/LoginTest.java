/*
 * Robolectric tests drive sign-in through the role chooser (LoginActivity), the account and
 * password form (LoginTeacherActivity) and the splash screen's auto-login, then check which screen
 * was started next and what CacheUserInfo holds. Each activity is built through start, which
 * records its controller so tearDown can run it down and clear the hms.* system properties that
 * signInAs sets. setUp logs the cached user out first, so one test's login does not carry into the
 * next. Waits poll with the local waitFor, which moves the main looper's clock 50 ms per poll so
 * the screens' delayed posts get to run.
 */
package com.huawei.readandwrite.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.activity.WelcomeActivityNew;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.activity.login.LoginTeacherActivity;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.user.UserType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in and auto-login (issue 4), through the app's screens against the back end. Signing out
 * from the Mine tab is run by mine/MineTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Every activity built through start lands here, and tearDown only runs down what is in this
     * list.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debouncer is static: a tap whose re-enabling post never ran (another
        // test's) would block every later tap.
        TestSupport.armClicks();
        TestSupport.backend();
        // Each test begins with no cached login; the auto-login tests then set just the cached
        // fields they need.
        CacheUserInfo.getInstance().loginOut();
    }

    @After
    public void tearDown() {
        // Runs each activity through the rest of its lifecycle so none outlives its test.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // System properties are JVM-wide and survive from test to test, so a later test would
        // otherwise see an earlier test's sign-in identity.
        System.clearProperty("hms.openid");
        System.clearProperty("hms.name");
    }

    /** TestSupport.waitFor that also lets the main looper's clock run (the screens post delayed messages). */
    private static void waitFor(String what, BooleanSupplier cond) {
        TestSupport.waitFor(what, () -> {
            // A delayed post fires once enough polls have passed: one posted 500 ms ahead runs by
            // the tenth poll, and the condition is read after the clock has moved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and take clicks when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Taps a view, then lets ButterKnife's debouncer take taps again. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper's pending messages lets the debouncer's re-enable post run before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The values stay set until tearDown clears them.
     */
    private static void signInAs(String openId, String name) {
        System.setProperty("hms.openid", openId);
        System.setProperty("hms.name", name);
    }

    /**
     * Follows the user's path: the chooser's account button must start the form, and the form is
     * then built from that same intent, because Robolectric records a started activity without
     * launching it.
     */
    private LoginTeacherActivity openAccountLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.login_account);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginTeacherActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginTeacherActivity.class, intent);
    }

    /**
     * Text is set exactly as given, spaces included, so the form's own trimming and empty checks
     * are what get tested.
     */
    private static void type(Activity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void huaweiIdSignInOfANewAccountCreatesTheUser() throws Exception {
        // The nanoTime suffix gives an openid the back end has not seen, so the sign-in has to
        // create the user.
        String openId = "hw-new-" + System.nanoTime();
        signInAs(openId, "张老师");
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The sign-in button only becomes clickable once a role is selected, as the next lines
        // check.
        assertFalse(login.findViewById(R.id.huawei_login).isClickable()); // no role chosen yet

        tap(login, R.id.login_teacher);
        assertTrue(login.findViewById(R.id.login_teacher).isSelected());
        assertTrue(login.findViewById(R.id.huawei_login).isClickable());
        tap(login, R.id.huawei_login);

        // The chooser finishes only after the back end has answered and the main screen was
        // started.
        waitFor("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(UserType.HUAWEI_USER, CacheUserInfo.getInstance().getUserType());
        assertEquals(openId, CacheUserInfo.getInstance().getHwOpenId());
        // The new record is read back by openid: its nickname must be the one passed to signInAs,
        // and its role the value 2 that follows from picking the teacher role above.
        String user = TestSupport.call("GET", "rw-server/user/gethwuser?hwid=" + openId, null).toString();
        assertTrue(user, user.contains("\"nickname\":\"张老师\"") && user.contains("\"role\":\"2\""));
    }

    @Test
    public void huaweiIdSignInOfAKnownAccountFindsIt() throws Exception {
        String openId = "hw-known-" + System.nanoTime();
        // The account exists with its own nickname before sign-in, and signInAs gives a different
        // name, so the cached nickname checked at the end shows the stored record was used rather
        // than a new one.
        TestSupport.call("POST", "rw-server/user/add", JsonParser.parseString("{\"hwid\":\"" + openId + "\",\"nickname\":\"老用户\",\"role\":1,\"state\":0}").getAsJsonObject());
        signInAs(openId, "另一个名字");
        LoginActivity login = start(LoginActivity.class, new Intent());

        tap(login, R.id.login_parent);
        tap(login, R.id.huawei_login);

        waitFor("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(UserType.HUAWEI_USER, CacheUserInfo.getInstance().getUserType());
        assertEquals("老用户", CacheUserInfo.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void teacherLogsInWithAccountAndPassword() {
        LoginTeacherActivity form = openAccountLogin();
        type(form, TestSupport.TEACHER, TestSupport.PASSWORD);
        tap(form, R.id.account_login);

        waitFor("the main screen", form::isFinishing);
        assertEquals(MainActivity.class.getName(), next(form));
        // The form is expected to close the chooser too, reached through its static loginActivity
        // reference.
        assertTrue(LoginActivity.loginActivity.isFinishing());
        assertEquals(UserType.NORMAL_USER, CacheUserInfo.getInstance().getUserType());
        assertEquals(TestSupport.TEACHER, CacheUserInfo.getInstance().getUserAccount());
        assertEquals(TestSupport.PASSWORD, CacheUserInfo.getInstance().getPassword());
    }

    @Test
    public void accountLoginOpenedWithoutTheRoleScreenReachesTheMainScreen() {
        // With the static reference cleared there is no chooser to close, and the form must still
        // reach the main screen.
        LoginActivity.loginActivity = null; // a process that starts again on the account form
        LoginTeacherActivity form = start(LoginTeacherActivity.class, new Intent());
        type(form, TestSupport.TEACHER, TestSupport.PASSWORD);
        tap(form, R.id.account_login);

        waitFor("the main screen", form::isFinishing);
        assertEquals(MainActivity.class.getName(), next(form));
    }

    @Test
    public void studentLogsInWithStudentCode() {
        LoginTeacherActivity form = openAccountLogin();
        // The code is padded with spaces; the cached account and student code below must equal it
        // without them.
        type(form, " " + TestSupport.STUDENT + " ", TestSupport.PASSWORD);
        tap(form, R.id.account_login);

        waitFor("the main screen", form::isFinishing);
        assertEquals(MainActivity.class.getName(), next(form));
        assertEquals(UserType.STUDENT_USER, CacheUserInfo.getInstance().getUserType());
        // Concatenating with "" turns the student code into a string for the comparison, whatever
        // its type.
        assertEquals(TestSupport.STUDENT, "" + CacheUserInfo.getInstance().getStudentUser().getStudentCode());
        assertEquals(TestSupport.STUDENT, CacheUserInfo.getInstance().getUserAccount());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() throws Exception {
        LoginTeacherActivity form = openAccountLogin();
        tap(form, R.id.account_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the form ignores taps within a second of the last one
        // A password of only spaces counts as empty.
        type(form, TestSupport.TEACHER, "  ");
        tap(form, R.id.account_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100);
        type(form, TestSupport.TEACHER, "wrong-password");
        tap(form, R.id.account_login);
        String error = form.getString(R.string.toast_login_error);
        // Waiting for the loading dialog to be gone as well as the toast means the asserts below
        // run after the request has ended.
        waitFor("the login error", () -> error.equals(ShadowToast.getTextOfLatestToast())
                && form.getSupportFragmentManager().findFragmentByTag("loadingDialog") == null);
        assertFalse(form.isFinishing());
        assertNull(next(form));
        assertFalse(CacheUserInfo.getInstance().isLogin());
    }

    /**
     * Sets the privacy agreement and grants the three permissions, then lets 2.1 s pass so the
     * splash's 2 s wait is over before the caller polls.
     */
    private WelcomeActivityNew startSplashAgreed() {
        CachePreferences.getInstance().setAgreePrivacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivityNew splash = start(WelcomeActivityNew.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the splash waits 2 s
        return splash;
    }

    @Test
    public void autoLoginAtTheNextStartUsesTheSavedAccount() {
        // A saved teacher login is what the splash should reuse.
        TestSupport.loginTeacher();
        WelcomeActivityNew splash = startSplashAgreed();

        waitFor("the auto-login", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(UserType.NORMAL_USER, CacheUserInfo.getInstance().getUserType());
    }

    @Test
    public void autoLoginWithAnotherHuaweiIdOpensLogin() {
        // The cached openid differs from the one signInAs gives, so the splash must open login and
        // clear the cached openid to "".
        CacheUserInfo.getInstance().setHwOpenId("hw-before-" + System.nanoTime());
        signInAs("hw-now-" + System.nanoTime(), "另一个账号");
        WelcomeActivityNew splash = startSplashAgreed();

        waitFor("the hand-over to login", splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertFalse(CacheUserInfo.getInstance().isLogin());
        assertEquals("", CacheUserInfo.getInstance().getHwOpenId());
    }

    @Test
    public void failedAutoLoginOpensLogin() {
        // The saved account carries a password the back end rejects, so auto-login fails, login
        // opens and the saved password is cleared to "".
        CacheUserInfo.getInstance().setUserAccount(TestSupport.TEACHER);
        CacheUserInfo.getInstance().setPassword("changed-since");
        WelcomeActivityNew splash = startSplashAgreed();

        waitFor("the hand-over to login", splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertFalse(CacheUserInfo.getInstance().isLogin());
        assertEquals("", CacheUserInfo.getInstance().getPassword());
    }
}
