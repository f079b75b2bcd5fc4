/*
 * Wires PaperSenseFragment's views with ButterKnife: it looks up the teacher-read, background,
 * ivLaba and countdown images, the toast text, the RoundProgressBar, the Next button and iv_right
 * under the given root, then routes Next clicks to onViewClicked(View). Every lookup is required,
 * so a layout missing any of these ids throws IllegalStateException when the binding is built.
 * unbind clears the eight fields and the Next listener and may run only once.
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

public class PaperSenseFragment_ViewBinding implements Unbinder {
  private PaperSenseFragment target;

  private View ivNextView;

  @UiThread
  public PaperSenseFragment_ViewBinding(final PaperSenseFragment target, View source) {
    this.target = target;

    View view;
    target.iv_teacherRead = Utils.findRequiredViewAsType(source, R.id.teacher_read, "field 'iv_teacherRead'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.gifCountdown = Utils.findRequiredViewAsType(source, R.id.gif_countdown, "field 'gifCountdown'", ImageView.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    // castView throws if the view at iv_next is not a Button, even though the plain lookup above
    // succeeded.
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
    ivNextView = view;
    // The debouncing listener ignores a click that arrives before the previous click's posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperSenseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_teacherRead = null;
    target.iv_bg = null;
    target.ivLaba = null;
    target.gifCountdown = null;
    target.toastText = null;
    target.rpb_countDown = null;
    target.ivNext = null;
    target.iv_right = null;

    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
