/*
 * Connects PaperJGW19Fragment to its layout. The constructor looks up each bound view in source,
 * assigns it to the fragment's fields and wires the six option images to onViewClicked; unbind
 * undoes all of this. The constructor has to run before the fragment's init touches these fields,
 * and unbind may run only once.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class PaperJGW19Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already released.
   */
  private PaperJGW19Fragment target;

  /**
   * These six fields keep the option image views that received click listeners, so unbind can
   * still detach them after the fragment's own fields are nulled.
   */
  private View view2131821057;

  private View view2131821058;

  private View view2131821059;

  private View view2131821060;

  private View view2131821061;

  private View view2131821062;

  @UiThread
  public PaperJGW19Fragment_ViewBinding(final PaperJGW19Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field, so a missing view or a view of the wrong type fails with a
    // message pointing at that field.
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.optinos_layout = Utils.findRequiredViewAsType(source, R.id.optinos_layout, "field 'optinos_layout'", RelativeLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", Button.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.option_image1, "method 'onViewClicked'");
    view2131821057 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it has re-enabled itself,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image2, "method 'onViewClicked'");
    view2131821058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image3, "method 'onViewClicked'");
    view2131821059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image4, "method 'onViewClicked'");
    view2131821060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image5, "method 'onViewClicked'");
    view2131821061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image6, "method 'onViewClicked'");
    view2131821062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The option views are looked up again to build imageList; the list order sets the option
    // positions used by onViewClicked and rightAnswer.
    target.imageList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.option_image1, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image2, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image3, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image4, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image5, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image6, "field 'imageList'", ImageView.class));
    // imageLayout follows the same order, so index i holds the frame around image i.
    target.imageLayout = Utils.listOf(
        Utils.findRequiredView(source, R.id.option_image1_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image2_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image3_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image4_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image5_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image6_layout, "field 'imageLayout'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperJGW19Fragment target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds its views after unbind.
    target.ivLaba = null;
    target.optinos_layout = null;
    target.ivNext = null;
    target.toastText = null;
    target.iv_bg = null;
    target.imageList = null;
    target.imageLayout = null;

    // Listeners are removed because each one captures target and would keep the fragment reachable
    // through its view.
    view2131821057.setOnClickListener(null);
    view2131821057 = null;
    view2131821058.setOnClickListener(null);
    view2131821058 = null;
    view2131821059.setOnClickListener(null);
    view2131821059 = null;
    view2131821060.setOnClickListener(null);
    view2131821060 = null;
    view2131821061.setOnClickListener(null);
    view2131821061 = null;
    view2131821062.setOnClickListener(null);
    view2131821062 = null;
  }
}
