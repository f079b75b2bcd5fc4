/*
 * Connects the fragment's annotated fields to views in its layout and routes clicks on both answer
 * images to onViewClicked. The constructor looks up each view by resource id and keeps the two
 * clickable views so that unbind can detach their listeners, then clears every bound field. Once
 * unbind runs, the fragment's view fields are null, which is why the fragment's handler checks
 * iv_right before using it.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class PaperRightOrWrongFragment_ViewBinding implements Unbinder {
  private PaperRightOrWrongFragment target;

  /**
   * The two answer views are kept only so unbind can remove their click listeners.
   */
  private View view2131821090;

  private View view2131821091;

  @UiThread
  public PaperRightOrWrongFragment_ViewBinding(final PaperRightOrWrongFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has the wrong type,
    // so layout and fields must stay in step.
    target.optionImage2 = Utils.findRequiredViewAsType(source, R.id.option_image2, "field 'optionImage2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.answer_left, "field 'answer_left' and method 'onViewClicked'");
    target.answer_left = Utils.castView(view, R.id.answer_left, "field 'answer_left'", ImageView.class);
    view2131821090 = view;
    // The debouncing listener drops a second click that follows the first too closely, so a double
    // tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_right, "field 'answer_right' and method 'onViewClicked'");
    target.answer_right = Utils.castView(view, R.id.answer_right, "field 'answer_right'", ImageView.class);
    view2131821091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", Button.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.optinos_layout = Utils.findRequiredViewAsType(source, R.id.optinos_layout, "field 'optinos_layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperRightOrWrongFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionImage2 = null;
    target.answer_left = null;
    target.answer_right = null;
    target.iv_right = null;
    target.ivLaba = null;
    target.ivNext = null;
    target.toastText = null;
    target.iv_bg = null;
    target.optinos_layout = null;

    // Removing the listeners means late clicks can no longer reach a fragment whose fields are
    // already null.
    view2131821090.setOnClickListener(null);
    view2131821090 = null;
    view2131821091.setOnClickListener(null);
    view2131821091 = null;
  }
}
