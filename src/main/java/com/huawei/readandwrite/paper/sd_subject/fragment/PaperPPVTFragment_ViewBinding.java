/*
 * Connects PaperPPVTFragment's annotated fields to views in the inflated layout by resource id,
 * and routes clicks on the four option images to onViewClicked. Each lookup is required, so a
 * layout lacking one of these ids fails at bind time. The four clicked views are kept in fields so
 * unbind can detach their listeners. unbind also nulls every bound field, and the fragment must
 * not touch those views afterwards.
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

public class PaperPPVTFragment_ViewBinding implements Unbinder {
  private PaperPPVTFragment target;

  /**
   * Holds the first option image so unbind can remove its click listener.
   */
  private View view2131821057;

  private View view2131821058;

  private View view2131821059;

  private View view2131821060;

  @UiThread
  public PaperPPVTFragment_ViewBinding(final PaperPPVTFragment target, View source) {
    this.target = target;

    View view;
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.optinos_layout = Utils.findRequiredViewAsType(source, R.id.optinos_layout, "field 'optinos_layout'", RelativeLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.option_image1, "method 'onViewClicked'");
    view2131821057 = view;
    // A debouncing listener ignores a second click arriving before the first one's dispatch
    // completes, so onViewClicked is not run twice for one tap.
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
    // List order follows option ids 1 to 4, so imageList.indexOf in the fragment yields the same
    // position used for subjectOptions and imageLayout.
    target.imageList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.option_image1, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image2, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image3, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image4, "field 'imageList'", ImageView.class));
    // Layout containers follow the same order as imageList, so one index addresses both an image
    // and its highlight frame.
    target.imageLayout = Utils.listOf(
        Utils.findRequiredView(source, R.id.option_image1_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image2_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image3_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image4_layout, "field 'imageLayout'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperPPVTFragment target = this.target;
    // A second unbind call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLaba = null;
    target.toastText = null;
    target.iv_bg = null;
    target.optinos_layout = null;
    target.ivNext = null;
    target.imageList = null;
    target.imageLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131821057.setOnClickListener(null);
    view2131821057 = null;
    view2131821058.setOnClickListener(null);
    view2131821058 = null;
    view2131821059.setOnClickListener(null);
    view2131821059 = null;
    view2131821060.setOnClickListener(null);
    view2131821060 = null;
  }
}
