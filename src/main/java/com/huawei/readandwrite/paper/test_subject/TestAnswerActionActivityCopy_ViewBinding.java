/*
 * Connects TestAnswerActionActivityCopy to its layout through ButterKnife: the one-argument
 * constructor searches the window's decor view, the two-argument one searches a given root, and
 * both store six text views into the activity. unbind reverses the binding in one pass and refuses
 * a second call with IllegalStateException.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

/**
 * Binds TestAnswerActionActivityCopy's header views and routes img_back to onViewClicked.
 */
public class TestAnswerActionActivityCopy_ViewBinding implements Unbinder {
  private TestAnswerActionActivityCopy target;

  private View imgBackView;

  @UiThread
  public TestAnswerActionActivityCopy_ViewBinding(TestAnswerActionActivityCopy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAnswerActionActivityCopy_ViewBinding(final TestAnswerActionActivityCopy target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.txtClassCode = Utils.findRequiredViewAsType(source, R.id.txt_classCode, "field 'txtClassCode'", TextView.class);
    // txtProgress comes from the id txt_number, so renaming either side must keep this pairing.
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // Debounced: a rapid second tap before clicks are re-enabled does not reach onViewClicked.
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
    TestAnswerActionActivityCopy target = this.target;
    // this.target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtTitle = null;
    target.txtGender = null;
    target.txtAge = null;
    target.txtClassCode = null;
    target.txtProgress = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
