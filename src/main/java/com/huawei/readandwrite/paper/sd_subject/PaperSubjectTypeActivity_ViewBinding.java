/*
 * Wires PaperSubjectTypeActivity's views with ButterKnife: the constructor looks up the title,
 * name, gender, age and class code text views and the group RecyclerView, stores them in the
 * activity's fields, and routes clicks on the back image to onViewClicked. unbind undoes this and
 * may run only once; a second call throws IllegalStateException.
 */
package com.huawei.readandwrite.paper.sd_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class PaperSubjectTypeActivity_ViewBinding implements Unbinder {
  private PaperSubjectTypeActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for the back view.
   */
  private View imgBackView;

  @UiThread
  public PaperSubjectTypeActivity_ViewBinding(PaperSubjectTypeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperSubjectTypeActivity_ViewBinding(final PaperSubjectTypeActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.txtClassCode = Utils.findRequiredViewAsType(source, R.id.txt_classCode, "field 'txtClassCode'", TextView.class);
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // The debouncing listener ignores a click that arrives before the previous click's posted
    // re-enable has run, so a fast double tap calls onViewClicked once.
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
    PaperSubjectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtName = null;
    target.txtGender = null;
    target.txtAge = null;
    target.txtClassCode = null;
    target.recyclerGroup = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
