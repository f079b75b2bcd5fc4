/*
 * Wires PaperDigitSpanFragment's views with ButterKnife under the root view it is given: the toast
 * text, the countdown image and RoundProgressBar, the ivLaba, background and teacher-read images,
 * iv_right and the Next button. Only Next has a click handler, which forwards the clicked view to
 * onViewClicked. There is no single-argument constructor, so the fragment must pass its inflated
 * view. unbind nulls all eight fields and detaches the listener, and throws if called twice.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.RoundProgressBar;

public class PaperDigitSpanFragment_ViewBinding implements Unbinder {
  private PaperDigitSpanFragment target;

  private View ivNextView;

  @UiThread
  public PaperDigitSpanFragment_ViewBinding(final PaperDigitSpanFragment target, View source) {
    this.target = target;

    View view;
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gifCountdown = Utils.findRequiredViewAsType(source, R.id.gif_countdown, "field 'gifCountdown'", ImageView.class);
    // Requires a RoundProgressBar at rpb_count_down; any other view type there makes the cast
    // throw.
    target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // The field iv_teacherRead is bound to the id teacher_read, so field and id names differ.
    target.iv_teacherRead = Utils.findRequiredViewAsType(source, R.id.teacher_read, "field 'iv_teacherRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperDigitSpanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastText = null;
    target.iv_right = null;
    target.ivNext = null;
    target.gifCountdown = null;
    target.rpb_countDown = null;
    target.ivLaba = null;
    target.iv_bg = null;
    target.iv_teacherRead = null;

    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
