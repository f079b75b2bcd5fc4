/*
 * Robolectric tests drive AddStudentActivity in its three modes (a teacher adding a student, a
 * teacher editing one, a student editing their own profile), then check the stored student by
 * calling the back end directly through TestSupport.call and StudentKit. Each test logs in first,
 * since the mode and the saved owner come from the logged-in user. Taps go through tap, which
 * waits out the screen's one-second fast-click window and then drains the main looper, so each tap
 * costs about a second of real time. Picker and confirm dialogs are reached as the latest shown
 * dialog, so a picker must be opened by a tap just before picker is called.
 */
package com.huawei.readandwrite.student;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.student.AddStudentActivity;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AddStudentActivity: add a student, the form's checks, edit a student, a student's own profile. */
@RunWith(RobolectricTestRunner.class)
public class AddStudentActivityTest {

    /**
     * Runs before each test so that a tap left half-done by an earlier test cannot block this
     * test's taps.
     */
    @Before
    public void armClicks() {
        TestSupport.armClicks();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * ready to be found and clicked.
     */
    private static AddStudentActivity open(Intent intent) {
        return Robolectric.buildActivity(AddStudentActivity.class, intent).setup().get();
    }

    /**
     * The type extra selects add mode; the first test confirms it by the title.
     */
    private static Intent add() {
        return new Intent().putExtra("type", AddStudentActivity.TYPE_ADD);
    }

    /**
     * pastFastClick sleeps 1050 ms and advances the main looper by the same amount, so a tap right
     * after the previous one is not dropped; the idle afterwards runs what the click posted, such
     * as showing a picker.
     */
    private static void tap(AddStudentActivity a, int id) {
        StudentKit.pastFastClick();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the confirm or cancel text of the picker dialog that is showing. */
    private static void picker(int id) {
        // No looper idle follows, so a check that depends on work posted by the dialog's button
        // must wait for it.
        StudentKit.latestDialog().findViewById(id).performClick();
    }

    private static void waitToast(String text) {
        // Matches only the latest toast, so a later toast with other text keeps it waiting.
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The pickers are confirmed on their first positions; the checks below fix what those defaults
     * are expected to be.
     */
    @Test
    public void teacherAddsStudentThroughThePickers() {
        TestSupport.loginTeacher();
        AddStudentActivity a = open(add());
        assertEquals("添加被测人信息", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        String name = StudentKit.uniqueName("新");
        ((EditText) a.findViewById(R.id.ev_name)).setText(name);
        ((Switch) a.findViewById(R.id.personinformation_switch)).setChecked(true);
        tap(a, R.id.ev_birthday);
        picker(R.id.tv_select);
        // Keeps the year and month part of TimeUtil.getTime(5), which the birthday picker is
        // expected to offer first.
        String month = TimeUtil.getTime(5).substring(0, 7);
        assertEquals(month, ((TextView) a.findViewById(R.id.ev_birthday)).getText().toString());
        tap(a, R.id.ev_class);
        picker(R.id.tv_select);
        tap(a, R.id.ev_city);
        picker(R.id.tv_select);
        // The address picker's first province and city, confirmed without scrolling.
        assertEquals("北京市 北京市", ((TextView) a.findViewById(R.id.ev_city)).getText().toString());
        ((EditText) a.findViewById(R.id.ev_phone)).setText("13800000000");
        tap(a, R.id.submit_btn);
        waitToast("提交成功");
        assertTrue(a.isFinishing());

        JsonObject row = null;
        // Lists the teacher's students, page 1 of up to 1000 rows, and picks out the one with this
        // test's unique name.
        for (com.google.gson.JsonElement e : TestSupport.call("POST", "rw-server/student/getlist",
                com.google.gson.JsonParser.parseString("{\"userId\":" + CacheUserInfo.getInstance().getUserId()
                        + ",\"pageNo\":1,\"pageSize\":1000}").getAsJsonObject())
                .getAsJsonObject().getAsJsonArray("result")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                row = e.getAsJsonObject();
            }
        }
        // The switch set to checked before submitting arrives as 男.
        assertEquals("男", row.get("gender").getAsString());
        // The form holds only year and month; the stored birthday has day 01 added.
        assertEquals(month + "-01", row.get("birthday").getAsString());
        assertEquals("一年级", row.get("grade").getAsString());
        assertEquals("北京市 北京市", row.get("city").getAsString());
        assertEquals("13800000000", row.get("parentPhone").getAsString());
    }

    /**
     * Both refusals are shown at once by the tap, so the toasts are read without waiting.
     */
    @Test
    public void emptyNameOrBirthdayStopsTheSubmit() {
        TestSupport.loginTeacher();
        AddStudentActivity a = open(add());
        tap(a, R.id.submit_btn);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        // Opening the birthday picker and cancelling it leaves the field empty: still refused.
        ((EditText) a.findViewById(R.id.ev_name)).setText(StudentKit.uniqueName("空"));
        tap(a, R.id.ev_birthday);
        // Cancelling the picker writes nothing to the birthday field.
        picker(R.id.tv_cancle);
        tap(a, R.id.submit_btn);
        assertEquals("生日不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void teacherEditsStudentAndConfirmsGradeAgeMismatch() {
        TestSupport.loginTeacher();
        JsonObject row = StudentKit.addStudent(StudentKit.uniqueName("编"), "四年级", TimeUtil.getTime(5));
        // Gson turns the back-end row into the StudentInfo the edit mode reads from the
        // testUserInfo extra.
        StudentInfo info = new com.google.gson.Gson().fromJson(row, StudentInfo.class);
        AddStudentActivity a = open(new Intent().putExtra("type", AddStudentActivity.TYPE_EDIT).putExtra("testUserInfo", info));
        assertEquals("编辑被测人信息", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The stored full birthday is shown as year and month only.
        assertEquals(TimeUtil.getTime(5).substring(0, 7), ((TextView) a.findViewById(R.id.ev_birthday)).getText().toString());
        String name = StudentKit.uniqueName("改");
        ((EditText) a.findViewById(R.id.ev_name)).setText(name);
        // The address picker opens on the stored province and city.
        tap(a, R.id.ev_city);
        picker(R.id.tv_select);
        // 湖南省 株洲市 is the city StudentKit.addStudent stores, so the picker opened on it and
        // confirming keeps it.
        assertEquals("湖南省 株洲市", ((TextView) a.findViewById(R.id.ev_city)).getText().toString());

        // Age 5 in 四年级 (8-12): the confirm dialog comes first, and only its 保存 sends.
        tap(a, R.id.submit_btn);
        assertEquals(a.getString(R.string.presentation_age_nosure),
                ((TextView) StudentKit.latestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Read before 保存 is tapped: the stored grade and name are still the old ones, proving the
        // submit tap alone sent nothing.
        assertEquals("四年级", StudentKit.student(row.get("id").getAsInt()).get("grade").getAsString());
        assertFalse(name.equals(StudentKit.student(row.get("id").getAsInt()).get("name").getAsString()));
        StudentKit.latestDialog().findViewById(R.id.btn_right).performClick();
        waitToast("提交成功");
        assertEquals(name, StudentKit.student(row.get("id").getAsInt()).get("name").getAsString());
        // The teacher's form sends no password: the student's own stays.
        assertEquals(TestSupport.PASSWORD, StudentKit.student(row.get("id").getAsInt()).get("password").getAsString());
    }

    /**
     * An intent without a type extra, with a student logged in, opens the own-profile mode.
     */
    @Test
    public void studentEditsOwnProfileAndPassword() {
        TestSupport.loginStudent();
        AddStudentActivity a = open(new Intent());
        assertEquals("修改个人信息", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The student cannot change the phone number, and only this mode shows a password field.
        assertFalse(a.findViewById(R.id.ev_phone).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_password).getVisibility());
        int id = CacheUserInfo.getInstance().getStudentUser().getId();
        String name = StudentKit.uniqueName("我");
        ((EditText) a.findViewById(R.id.ev_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText("12345");
        tap(a, R.id.submit_btn);
        // Five characters are refused; the eight-character password below is accepted.
        assertEquals("密码必须大于6位", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_password)).setText("Xyz98765");
        try {
            tap(a, R.id.submit_btn);
            waitToast("提交成功");
            JsonObject row = StudentKit.student(id);
            assertEquals(name, row.get("name").getAsString());
            assertEquals("Xyz98765", row.get("password").getAsString());
            assertEquals(name, CacheUserInfo.getInstance().getStudentUser().getName());
        } finally {
            // The finally block puts back TestSupport.PASSWORD so later logins as this student
            // still work; the changed name is not restored.
            JsonObject back = new JsonObject();
            back.addProperty("id", id);
            back.addProperty("password", TestSupport.PASSWORD);
            StudentKit.update(back);
        }
    }
}
