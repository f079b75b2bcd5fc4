/*
 * Connects a DownloadApkFragment to its layout: the constructor finds the required pb_download
 * view in the source and assigns it to progressBar, and unbind clears that field and the stored
 * target.
 */
package com.huawei.readandwrite.appUpdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class DownloadApkFragment_ViewBinding implements Unbinder {
  private DownloadApkFragment target;

  @UiThread
  public DownloadApkFragment_ViewBinding(DownloadApkFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadApkFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
