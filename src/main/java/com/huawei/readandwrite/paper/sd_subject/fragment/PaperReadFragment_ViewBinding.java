/*
 * Connects the annotated fields of PaperReadFragment to views in an inflated layout and sends
 * clicks on iv_next to onViewClicked. unbind undoes both. The constructor fills every field at
 * once and throws if a required view is missing or has the wrong type, so the layout must hold all
 * ten ids.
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

public class PaperReadFragment_ViewBinding implements Unbinder {
  private PaperReadFragment target;

  /**
   * Kept separately so that unbind can detach the listener after the target's field has been
   * nulled.
   */
  private View ivNextView;

  @UiThread
  public PaperReadFragment_ViewBinding(final PaperReadFragment target, View source) {
    this.target = target;

    View view;
    target.option_read = Utils.findRequiredViewAsType(source, R.id.option_read, "field 'option_read'", TextView.class);
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
    target.gifCountdown = Utils.findRequiredViewAsType(source, R.id.gif_countdown, "field 'gifCountdown'", ImageView.class);
    target.option_read_two = Utils.findRequiredViewAsType(source, R.id.option_read_two, "field 'option_read_two'", TextView.class);
    target.option_read_three = Utils.findRequiredViewAsType(source, R.id.option_read_three, "field 'option_read_three'", TextView.class);
    // Found first as a plain View, so the same reference can be cast into the field, given the
    // listener and kept.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
    ivNextView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, before
    // onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperReadFragment target = this.target;
    // A second call to unbind throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_read = null;
    target.ivLaba = null;
    target.iv_right = null;
    target.rpb_countDown = null;
    target.gifCountdown = null;
    target.option_read_two = null;
    target.option_read_three = null;
    target.ivNext = null;
    target.toastText = null;
    target.iv_bg = null;

    // Removing the listener drops the anonymous listener's reference to target.
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
