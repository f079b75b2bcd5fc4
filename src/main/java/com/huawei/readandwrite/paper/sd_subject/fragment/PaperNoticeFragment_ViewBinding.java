/*
 * Wires PaperNoticeFragment's notice text and Next button with ButterKnife and sends Next clicks
 * to the fragment's no-argument onViewClicked, matching its @OnClick method. unbind clears both
 * fields and the listener and throws on a second call.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class PaperNoticeFragment_ViewBinding implements Unbinder {
  private PaperNoticeFragment target;

  /**
   * Holds the Next button only so unbind can remove its listener.
   */
  private View view2131821300;

  @UiThread
  public PaperNoticeFragment_ViewBinding(final PaperNoticeFragment target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
    view2131821300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the fragment's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.ivNext = null;

    view2131821300.setOnClickListener(null);
    view2131821300 = null;
  }
}
