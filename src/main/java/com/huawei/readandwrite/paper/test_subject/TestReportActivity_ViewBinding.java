/*
 * Binds TestReportActivity's title, finish and toast text fields from the layout and sends clicks
 * on three views to onViewClicked. unbind clears the fields and detaches the listeners once, and
 * throws if it is called again.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

/**
 * Binds TestReportActivity's views and routes its three clickable ids to onViewClicked.
 */
public class TestReportActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws on it.
   */
  private TestReportActivity target;

  /**
   * Only iv_back and txt_watch_report are listener-only; txt_finish is also stored on the target.
   */
  private View ivBackView;
  private View txtWatchReportView;
  private View txtFinishView;

  @UiThread
  public TestReportActivity_ViewBinding(TestReportActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestReportActivity_ViewBinding(final TestReportActivity target, View source) {
    this.target = target;

    View view;
    // The txtTitle field is bound to the tv_title id.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    // This view is both cast into txtFinish and given the click listener.
    view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
    txtFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    // No field is stored for iv_back; the lookup exists only to attach the listener.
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
    TestReportActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtFinish = null;
    target.tv_toast = null;

    // Detaching the listeners keeps these views from calling onViewClicked on an unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtWatchReportView.setOnClickListener(null);
    txtWatchReportView = null;
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
  }
}
