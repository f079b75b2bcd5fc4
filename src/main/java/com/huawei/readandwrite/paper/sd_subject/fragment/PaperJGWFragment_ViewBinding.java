/*
 * Connects PaperJGWFragment to its inflated layout. The constructor finds each annotated view by
 * id, stores it in the fragment's field, and routes clicks on the next button to onViewClicked;
 * unbind reverses this by clearing the fields and removing the listener. A missing id or a view of
 * the wrong type makes a required lookup throw with the field name in its message.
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
import com.huawei.readandwrite.view.RoundProgressBar;

public class PaperJGWFragment_ViewBinding implements Unbinder {
  private PaperJGWFragment target;

  /**
   * Keeps the next button so unbind can detach its click listener after the fragment's field is
   * cleared.
   */
  private View view2131820898;

  @UiThread
  public PaperJGWFragment_ViewBinding(final PaperJGWFragment target, View source) {
    this.target = target;

    View view;
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
    target.gifCountdown = Utils.findRequiredViewAsType(source, R.id.gif_countdown, "field 'gifCountdown'", ImageView.class);
    target.ivTeach = Utils.findRequiredViewAsType(source, R.id.teach, "field 'ivTeach'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
    view2131820898 = view;
    // The debouncing listener ignores further clicks until its re-enable is posted on the main
    // thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.optons_layout = Utils.findRequiredViewAsType(source, R.id.optons_layout, "field 'optons_layout'", ConstraintLayout.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperJGWFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds views from a destroyed layout.
    target.ivLaba = null;
    target.rpb_countDown = null;
    target.gifCountdown = null;
    target.ivTeach = null;
    target.ivNext = null;
    target.optons_layout = null;
    target.toastText = null;
    target.iv_bg = null;

    view2131820898.setOnClickListener(null);
    view2131820898 = null;
  }
}
