/*
 * Exercises the student-management screen under Robolectric, using students each test creates
 * itself. Each test logs in as a teacher and sets the cached student-info visibility flag. It adds
 * its students through StudentKit and only then builds the activity with setup(), so the list
 * already holds those rows. One test checks that tapping a row in visible mode opens the edit form
 * for that student. The other walks the masked path: the password gate, selecting two rows, and
 * confirming their deletion.
 */
package com.huawei.readandwrite.student;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.student.AddStudentActivity;
import com.huawei.readandwrite.activity.student.TestinfoEditNewActivity;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** TestinfoEditNewActivity: manage students (the password gate, edit, delete two). */
@RunWith(RobolectricTestRunner.class)
public class TestinfoEditNewActivityTest {

    @Before
    public void armClicks() {
        TestSupport.armClicks();
    }

    @Test
    public void rowTapOpensTheEditForm() {
        TestSupport.loginTeacher();
        // With student info visible, the test taps a row directly, with no password step before
        // it.
        CacheUserInfo.getInstance().setStudInfoVisible(true);
        String name = StudentKit.uniqueName("行");
        // The id from the add response is kept so it can be matched against the StudentInfo
        // carried by the started intent.
        int id = StudentKit.addStudent(name, "二年级", TimeUtil.getTime(7)).get("id").getAsInt();
        TestinfoEditNewActivity a = Robolectric.buildActivity(TestinfoEditNewActivity.class).setup().get();
        StudentKit.row((RecyclerView) a.findViewById(R.id.recy_testinfo), name).performClick();
        // Robolectric records the intent the activity asked to start rather than launching it, so
        // its extras can be read here.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AddStudentActivity.TYPE_EDIT, next.getStringExtra("type"));
        assertEquals(id, ((StudentInfo) next.getSerializableExtra("testUserInfo")).getId());
    }

    @Test
    public void maskedTeacherEntersPasswordThenDeletesTwoStudents() {
        TestSupport.loginTeacher();
        // Masked mode: the next assertion shows the name's first character replaced by an
        // asterisk.
        CacheUserInfo.getInstance().setStudInfoVisible(false);
        String n1 = StudentKit.uniqueName("删");
        int id1 = StudentKit.addStudent(n1, "二年级", TimeUtil.getTime(7)).get("id").getAsInt();
        String n2 = StudentKit.uniqueName("删");
        int id2 = StudentKit.addStudent(n2, "三年级", TimeUtil.getTime(8)).get("id").getAsInt();
        TestinfoEditNewActivity a = Robolectric.buildActivity(TestinfoEditNewActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_testinfo);
        // Masked rows show the name without its first character.
        assertEquals("*" + n1.substring(1), ((TextView) StudentKit.row(list, n1).findViewById(R.id.txt_name)).getText().toString());

        // Tapping tv_right opens the password dialog, which is fetched as the latest dialog.
        a.findViewById(R.id.tv_right).performClick();
        Dialog pwd = StudentKit.latestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("wrong999");
        // The wrong password only raises a toast, so the same dialog is reused for the second try.
        pwd.findViewById(R.id.btn_right).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText(TestSupport.PASSWORD);
        pwd.findViewById(R.id.btn_right).performClick();
        // The label turning to the cancel text shows the correct password switched the list into
        // selection mode.
        assertEquals("取消", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());

        // In selection mode a row tap selects the row, and the delete label counts the selections.
        StudentKit.row(list, n1).performClick();
        StudentKit.row(list, n2).performClick();
        assertEquals("删 除（2）", ((TextView) a.findViewById(R.id.txt_delete)).getText().toString());
        // The count is taken before deleting so the wait compares against the list size at that
        // moment.
        int before = list.getAdapter().getItemCount();
        a.findViewById(R.id.layout_delete).performClick();
        Dialog confirm = StudentKit.latestDialog();
        assertEquals("是否删除所选被测人信息？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        // The removal is awaited, not asserted at once; waitFor re-checks until exactly two rows
        // are gone.
        TestSupport.waitFor("two rows gone", () -> list.getAdapter().getItemCount() == before - 2);
        // Both students must be gone from the store, not just from the list.
        assertNull(StudentKit.student(id1));
        assertNull(StudentKit.student(id2));
        // After deletion the selection counter is back to zero.
        assertEquals("删 除（0）", ((TextView) a.findViewById(R.id.txt_delete)).getText().toString());
    }
}
