/*
 * Binds the about screen's title text and sends clicks on both the back control and the phone text
 * to the activity's single onViewClicked. That handler receives the clicked view and must branch
 * on it. Everything is looked up in the constructor and released in unbind, which throws if the
 * bindings were already cleared.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class AboutusActivityNew_ViewBinding implements Unbinder {
  private AboutusActivityNew target;

  private View viewIvBack;
  /**
   * Both click sources are kept here only so unbind can detach their listeners; the activity holds
   * neither view as a field.
   */
  private View viewTvPhone;

  @UiThread
  public AboutusActivityNew_ViewBinding(AboutusActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutusActivityNew_ViewBinding(final AboutusActivityNew target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused; its previous value is already saved in viewIvBack, so
    // nothing is lost.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    viewTvPhone = view;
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
    AboutusActivityNew target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // activity's fields while marking the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
