/*
 * Binds a WelcomeActivityNew's views. Four views are stored into the activity's fields, and three
 * clickable views (welcome, tv_cancel, tv_complete) all forward to one target.onViewClicked, which
 * must tell them apart by the view passed in. A click that follows another before clicks are
 * re-enabled on the main thread is ignored by the debouncing listener. Each lookup throws if its
 * id is missing, and unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.huawei.readandwrite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class WelcomeActivityNew_ViewBinding implements Unbinder {
  private WelcomeActivityNew target;

  private View welcomeView;
  private View tvCancelView;
  private View tvCompleteView;

  @UiThread
  public WelcomeActivityNew_ViewBinding(WelcomeActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivityNew_ViewBinding(final WelcomeActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that the id exists and casts the view to the given type; on
    // failure it throws with the quoted field name in the message.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
    target.privacy_layout = Utils.findRequiredViewAsType(source, R.id.privacy_layout, "field 'privacy_layout'", ConstraintLayout.class);
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    // Clickable views are kept in this binding's own fields rather than the activity's, so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.welcome, "method 'onViewClicked'");
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    tvCompleteView = view;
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
    WelcomeActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.nameView = null;
    target.descView = null;
    target.privacy_layout = null;
    target.iv_splash = null;

    welcomeView.setOnClickListener(null);
    welcomeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
