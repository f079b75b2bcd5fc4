/*
 * Binds UpdateApkFragment's version name, size and description texts and its update and close
 * buttons. The constructor finds each required view under the given root and hooks both buttons to
 * the fragment's single onViewClicked. unbind clears the fields and listeners and throws if it is
 * called twice.
 */
package com.huawei.readandwrite.appUpdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class UpdateApkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UpdateApkFragment target;

  /**
   * The two buttons are kept here so that unbind can remove their listeners.
   */
  private View viewBtnUpdate;
  private View viewBtnClose;

  @UiThread
  public UpdateApkFragment_ViewBinding(final UpdateApkFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvVersionSize = Utils.findRequiredViewAsType(source, R.id.tv_version_size, "field 'tvVersionSize'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Throws IllegalStateException if btn_update is missing; castView throws if it is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both listeners capture the fragment and call the same onViewClicked, passing the clicked
    // button so that it can tell update from close.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    viewBtnClose = view;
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
    UpdateApkFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.tvVersionSize = null;
    target.tvDesc = null;
    target.btnUpdate = null;
    target.btnClose = null;

    // Removing the listeners drops the buttons' references, through the anonymous listeners, to
    // the fragment.
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
