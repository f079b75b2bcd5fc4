/*
 * Wires ReportActivity's views with ButterKnife: it stores the title and the finish text in the
 * activity's fields and sends clicks on finish, back and watch-report to the same
 * onViewClicked(View). The activity must tell the three apart by the id of the view it receives.
 * unbind clears the fields and listeners and throws if called twice.
 */
package com.huawei.readandwrite.paper.sd_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View ivBackView;

  private View txtWatchReportView;

  private View txtFinishView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    // txt_finish is both a field and a click target, so one lookup feeds both the cast field and
    // the stored view.
    view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found at txt_finish is not a TextView.
    target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
    txtFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_watch_report, "method 'onViewClicked'");
    txtWatchReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target is set to null just below, so a second unbind stops at this check instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtFinish = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtWatchReportView.setOnClickListener(null);
    txtWatchReportView = null;
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
  }
}
