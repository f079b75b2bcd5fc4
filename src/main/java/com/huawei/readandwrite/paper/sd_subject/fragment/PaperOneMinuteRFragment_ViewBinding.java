/*
 * Connects the fragment's annotated view fields to views in the inflated layout, and routes taps
 * on iv_next to onViewClicked through a debouncing listener. unbind clears the fields and detaches
 * the listener.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.RoundProgressBar;

public class PaperOneMinuteRFragment_ViewBinding implements Unbinder {
  private PaperOneMinuteRFragment target;

  private View ivNextView;

  /**
   * Each lookup is required: a missing id or a wrong view type throws, naming the field.
   */
  @UiThread
  public PaperOneMinuteRFragment_ViewBinding(final PaperOneMinuteRFragment target, View source) {
    this.target = target;

    View view;
    target.option_recycler = Utils.findRequiredViewAsType(source, R.id.option_recycler, "field 'option_recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
    // Kept so unbind can remove the click listener.
    ivNextView = view;
    // The debouncing listener drops taps that come too quickly after one another, so onViewClicked
    // cannot advance two items at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
    target.gifCountdown = Utils.findRequiredViewAsType(source, R.id.gif_countdown, "field 'gifCountdown'", ImageView.class);
    target.optinos_layout = Utils.findRequiredViewAsType(source, R.id.optinos_layout, "field 'optinos_layout'", RelativeLayout.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  /**
   * A second call throws. Nulling the fields is what the fragment's null checks on rpb_countDown
   * and iv_right depend on.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaperOneMinuteRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_recycler = null;
    target.ivNext = null;
    target.ivLaba = null;
    target.iv_right = null;
    target.rpb_countDown = null;
    target.gifCountdown = null;
    target.optinos_layout = null;
    target.toastText = null;
    target.iv_bg = null;

    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
