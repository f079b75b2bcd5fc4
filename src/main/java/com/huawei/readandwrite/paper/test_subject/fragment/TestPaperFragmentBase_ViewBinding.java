/*
 * Binds the watermark views of TestPaperFragmentBase from the inflated layout into its fields and
 * releases them again. The constructor looks up each view by id and type, and unbind nulls the
 * same thirteen fields. A binding can be unbound only once, and subclass bindings must call unbind
 * on this class.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class TestPaperFragmentBase_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private TestPaperFragmentBase target;

  @UiThread
  public TestPaperFragmentBase_ViewBinding(TestPaperFragmentBase target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view has the wrong type, so
    // the layout must contain all twelve labels and the watermark layout.
    target.watermarkTv1 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv1, "field 'watermarkTv1'", TextView.class);
    target.watermarkTv2 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv2, "field 'watermarkTv2'", TextView.class);
    target.watermarkTv3 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv3, "field 'watermarkTv3'", TextView.class);
    target.watermarkTv4 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv4, "field 'watermarkTv4'", TextView.class);
    target.watermarkTv5 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv5, "field 'watermarkTv5'", TextView.class);
    target.watermarkTv6 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv6, "field 'watermarkTv6'", TextView.class);
    target.watermarkTv7 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv7, "field 'watermarkTv7'", TextView.class);
    target.watermarkTv8 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv8, "field 'watermarkTv8'", TextView.class);
    target.watermarkTv9 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv9, "field 'watermarkTv9'", TextView.class);
    target.watermarkTv10 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv10, "field 'watermarkTv10'", TextView.class);
    target.watermarkTv11 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv11, "field 'watermarkTv11'", TextView.class);
    target.watermarkTv12 = Utils.findRequiredViewAsType(source, R.id.test_watermark_tv12, "field 'watermarkTv12'", TextView.class);
    target.ll_watermark = Utils.findRequiredViewAsType(source, R.id.ll_watermark, "field 'll_watermark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPaperFragmentBase target = this.target;
    // A second unbind fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding views after unbinding.
    target.watermarkTv1 = null;
    target.watermarkTv2 = null;
    target.watermarkTv3 = null;
    target.watermarkTv4 = null;
    target.watermarkTv5 = null;
    target.watermarkTv6 = null;
    target.watermarkTv7 = null;
    target.watermarkTv8 = null;
    target.watermarkTv9 = null;
    target.watermarkTv10 = null;
    target.watermarkTv11 = null;
    target.watermarkTv12 = null;
    target.ll_watermark = null;
  }
}
