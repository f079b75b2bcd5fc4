/*
 * Binds an SDTestStudentActivity's view fields to views found under a root view, and sends clicks
 * on the new button and the back icon to the activity's onViewClicked. The constructor fills the
 * target's fields and keeps the two clickable views so that unbind can detach their listeners
 * later. Unbind may run once: it nulls every bound field and listener, and a second call throws
 * IllegalStateException.
 */
package com.huawei.readandwrite.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class SDTestStudentActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the bindings as cleared, and unbind relies on that to
     * reject a repeated call.
     */
    private SDTestStudentActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on it; the same view is also
     * stored in target.btn_new.
     */
    private View viewBtnNew;
    /**
     * The back icon gets no field on the target, so this reference is the only handle unbind has
     * for detaching its listener.
     */
    private View viewIvBack;

    @UiThread
    public SDTestStudentActivity_ViewBinding(SDTestStudentActivity target) {
        // Searches from the window's decor view, so each required id must exist somewhere in the
        // activity's whole view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SDTestStudentActivity_ViewBinding(final SDTestStudentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has another type, so removing one of these ids from the layout makes construction fail.
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'imgEmpty'",
                LinearLayout.class);
        target.info_layout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'info_layout'",
                ConstraintLayout.class);
        target.imgsd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'imgsd'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
        target.txtTeacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'txtTeacher'", TextView.class);
        target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
        target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'",
                TextView.class);
        target.student_gender = Utils.findRequiredViewAsType(source, R.id.student_gender, "field 'student_gender'",
                TextView.class);
        target.student_age = Utils.findRequiredViewAsType(source, R.id.student_age, "field 'student_age'",
                TextView.class);
        target.student_grade = Utils.findRequiredViewAsType(source, R.id.student_grade, "field 'student_grade'",
                TextView.class);
        target.student_address = Utils.findRequiredViewAsType(source, R.id.student_address, "field 'student_address'",
                TextView.class);
        target.student_state = Utils.findRequiredViewAsType(source, R.id.student_state, "field 'student_state'",
                TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.layoutCheckbox = Utils.findRequiredViewAsType(source, R.id.layout_checkbox, "field 'layoutCheckbox'",
                LinearLayout.class);
        // The view is looked up once and serves both as the cast field and as the click source,
        // which is why the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_new, "field 'btn_new' and method 'onViewClicked'");
        target.btn_new = Utils.castView(view, R.id.btn_new, "field 'btn_new'", Button.class);
        viewBtnNew = view;
        // The debouncing listener ignores a further click that arrives before the earlier one has
        // been handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SDTestStudentActivity target = this.target;
        // Reading and then nulling this.target makes a second unbind fail fast instead of nulling
        // fields on an already released activity.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgEmpty = null;
        target.info_layout = null;
        target.imgsd = null;
        target.txtTitle = null;
        target.txtDetail = null;
        target.txtTeacher = null;
        target.txtTel = null;
        target.txtEmail = null;
        target.student_name = null;
        target.student_gender = null;
        target.student_age = null;
        target.student_grade = null;
        target.student_address = null;
        target.student_state = null;
        target.checkBox = null;
        target.layoutCheckbox = null;
        target.btn_new = null;

        // Removing the listeners drops the anonymous classes' references to the target, so the
        // views no longer keep the activity reachable.
        viewBtnNew.setOnClickListener(null);
        viewBtnNew = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
