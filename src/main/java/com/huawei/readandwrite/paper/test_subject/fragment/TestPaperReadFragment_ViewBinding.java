/*
 * Butter Knife binding for TestPaperReadFragment. The constructor first lets the base binding fill
 * the inherited views, then looks up the five views this fragment declares in the source view and
 * stores them in its fields. Each lookup is required, so a layout that lacks one of these ids, or
 * holds a view of another type there, fails when binding. unbind nulls those fields before the
 * base unbind runs, and it may run only once.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class TestPaperReadFragment_ViewBinding extends TestPaperFragmentBase_ViewBinding {
  private TestPaperReadFragment target;

  @UiThread
  public TestPaperReadFragment_ViewBinding(TestPaperReadFragment target, View source) {
    super(target, source);

    this.target = target;

    target.option_read = Utils.findRequiredViewAsType(source, R.id.option_read, "field 'option_read'", TextView.class);
    target.option_read_two = Utils.findRequiredViewAsType(source, R.id.option_read_two, "field 'option_read_two'", TextView.class);
    target.option_read_three = Utils.findRequiredViewAsType(source, R.id.option_read_three, "field 'option_read_three'", TextView.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestPaperReadFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_read = null;
    target.option_read_two = null;
    target.option_read_three = null;
    target.toastText = null;
    target.iv_bg = null;

    super.unbind();
  }
}
