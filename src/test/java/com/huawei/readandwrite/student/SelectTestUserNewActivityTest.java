/*
 * A Robolectric test drives SelectTestUserNewActivity for the quick test: a teacher seeds a
 * student with a unique name, picks its row, and confirms in the agreement dialog. With the box
 * unticked, the dialog refuses and the student's testState stays 0; once ticked, the screen
 * finishes, starts TestAnswerActionActivity with the student and the back end marks testState 2.
 */
package com.huawei.readandwrite.student;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.student.SelectTestUserNewActivity;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.test_subject.TestAnswerActionActivity;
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

/** SelectTestUserNewActivity: pick a student for the quick test; the agreement box must be ticked. */
@RunWith(RobolectricTestRunner.class)
public class SelectTestUserNewActivityTest {

    @Before
    public void armClicks() {
        TestSupport.armClicks();
    }

    @Test
    public void pickStudentAgreeAndStartQuickTest() {
        TestSupport.loginTeacher();
        CacheUserInfo.getInstance().setStudInfoVisible(true);
        String name = StudentKit.uniqueName("测");
        int id = StudentKit.addStudent(name, "二年级", TimeUtil.getTime(7)).get("id").getAsInt();
        SelectTestUserNewActivity a = Robolectric.buildActivity(SelectTestUserNewActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_testinfo);
        StudentKit.row(list, name);
        // The confirm button is enabled only once a row is picked.
        assertFalse(a.findViewById(R.id.btn_ok).isEnabled());
        StudentKit.row(list, name).performClick();
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());
        a.findViewById(R.id.btn_ok).performClick();

        Dialog confirm = StudentKit.latestDialog();
        ((CheckBox) confirm.findViewById(R.id.checkbox)).setChecked(false);
        // The box is unticked on purpose: the refusal toast appears and nothing reaches the back
        // end.
        confirm.findViewById(R.id.btn_right).performClick();
        assertEquals(a.getString(R.string.toast_please_agree_protocal), ShadowToast.getTextOfLatestToast());
        assertEquals("0", StudentKit.student(id).get("testState").getAsString());

        // Tapping the checkbox's layout ticks it again before confirming.
        confirm.findViewById(R.id.layout_checkbox).performClick();
        confirm.findViewById(R.id.btn_right).performClick();
        TestSupport.waitFor("the answer screen", a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestAnswerActionActivity.class.getName(), next.getComponent().getClassName());
        // The student travels in the studentfo_key extra, spelled as the screen reads it.
        assertEquals(id, ((StudentInfo) next.getSerializableExtra("studentfo_key")).getId());
        assertEquals("2", StudentKit.student(id).get("testState").getAsString());
    }
}
