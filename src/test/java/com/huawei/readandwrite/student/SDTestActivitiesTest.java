/*
 * Robolectric tests follow an SD application from request to start, once by a teacher and once by
 * a student, against the test back end. The teacher path applies for a seeded student in
 * SelectProposerNewActivity, then finds the approved row in SDTestNewActivity and starts the paper
 * screen from it. The student path resets its own row, applies in SDTestStudentActivity and starts
 * after ticking the agreement. Both check the back-end row through StudentKit.student and the
 * screen started through Robolectric's record of started activities.
 */
package com.huawei.readandwrite.student;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.student.SDTestNewActivity;
import com.huawei.readandwrite.activity.student.SDTestStudentActivity;
import com.huawei.readandwrite.activity.student.SelectProposerNewActivity;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.sd_subject.PaperSubjectTypeActivity;
import com.huawei.readandwrite.utils.TimeUtil;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SD application: a teacher applies for a student and starts it; a student applies and starts. */
@RunWith(RobolectricTestRunner.class)
public class SDTestActivitiesTest {

    @Before
    public void armClicks() {
        TestSupport.armClicks();
        // Robolectric does not create the manifest's providers; the centre image needs Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Reads the visible text of a TextView on any of these screens.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The seeded student has a name unique to this run, so the row found is this test's even with
     * other rows on the list.
     */
    @Test
    public void teacherAppliesForStudentThenStartsFromTheApprovedRow() {
        TestSupport.loginTeacher();
        CacheUserInfo.getInstance().setStudInfoVisible(true);
        String name = StudentKit.uniqueName("申");
        int id = StudentKit.addStudent(name, "三年级", TimeUtil.getTime(8)).get("id").getAsInt();

        SelectProposerNewActivity pick = Robolectric.buildActivity(SelectProposerNewActivity.class).setup().get();
        RecyclerView list = pick.findViewById(R.id.recy_testinfo);
        // Waits for the row before counting, so the count includes the new student.
        StudentKit.row(list, name);
        // Nothing is selected yet, so the confirm button stays disabled.
        assertTrue(!pick.findViewById(R.id.btn_ok).isEnabled());
        int rows = list.getAdapter().getItemCount();
        StudentKit.row(list, name).performClick();
        pick.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("申请成功", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // A student that has been applied for leaves this list, so it has one row fewer.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // The back end marks the application approveState 2, which the SD screen shows as 已通过.
        assertEquals("2", StudentKit.student(id).get("approveState").getAsString());

        // The SD screen loads the centre with this id; the contact line appearing shows that load
        // has finished.
        CachePreferences.getInstance().setCenterId("1");
        SDTestNewActivity sd = Robolectric.buildActivity(SDTestNewActivity.class).setup().get();
        TestSupport.waitFor("the centre", () -> "联系人：陈老师".equals(text(sd, R.id.txt_teacher)));
        View row = StudentKit.row((RecyclerView) sd.findViewById(R.id.recy_testinfo), name);
        assertEquals("已通过", ((TextView) row.findViewById(R.id.txt_state)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_test).getVisibility());
        // The student moves up a grade on the back end after the list was drawn.
        JsonObject moved = new JsonObject();
        moved.addProperty("id", id);
        moved.addProperty("grade", "四年级");
        StudentKit.update(moved);
        row.findViewById(R.id.btn_test).performClick();
        Dialog confirm = StudentKit.latestDialog();
        assertEquals("请确认被测人信息", ((TextView) confirm.findViewById(R.id.txt_title)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        // peek leaves the started intent in place so getNextStartedActivity below still returns
        // it.
        TestSupport.waitFor("the SD paper screen", () -> shadowOf(sd).peekNextStartedActivity() != null);
        Intent next = shadowOf(sd).getNextStartedActivity();
        assertEquals(PaperSubjectTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, ((StudentInfo) next.getSerializableExtra("studentInfo")).getId());
        // The list drew 三年级, yet the test expects the grade changed on the back end afterwards, so
        // the screen must read the student again before starting.
        assertEquals("四年级", ((StudentInfo) next.getSerializableExtra("studentInfo")).getGrade());
    }

    @Test
    public void studentSeesStateAppliesAndStarts() {
        TestSupport.loginStudent();
        int id = CacheUserInfo.getInstance().getStudentUser().getId();
        JsonObject reset = new JsonObject();
        reset.addProperty("id", id);
        reset.addProperty("approveState", "0");
        reset.addProperty("testState", "0");
        StudentKit.update(reset);

        SDTestStudentActivity a = Robolectric.buildActivity(SDTestStudentActivity.class).setup().get();
        TestSupport.waitFor("the apply button", () -> a.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.apply_create), text(a, R.id.btn_new));
        a.findViewById(R.id.btn_new).performClick();
        TestSupport.waitFor("the approved state", () -> a.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
        // The apply toast and the approved layout are expected together, as the back end approves
        // at once.
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已通过", text(a, R.id.student_state));
        assertEquals(a.getString(R.string.apply_test), text(a, R.id.btn_new));
        assertEquals(String.format(a.getString(R.string.text_name), CacheUserInfo.getInstance().getStudentUser().getName()),
                text(a, R.id.student_name));

        a.findViewById(R.id.btn_new).performClick();
        // Starting before the agreement is ticked only shows this toast.
        assertEquals(a.getString(R.string.toast_please_agree_protocal), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.layout_checkbox).performClick();
        // Lets the posted work of the checkbox tap run before the next start tap.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_new).performClick();
        TestSupport.waitFor("the SD paper screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaperSubjectTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("studentInfo"));
    }
}
