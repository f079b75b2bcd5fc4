/*
 * Connects ClassDetailFragment's four view fields to views found by id in the inflated layout, and
 * clears them again. The constructor fails if any id is missing or belongs to a view of another
 * type. unbind nulls its own target reference before clearing the fields, so a second unbind call
 * throws instead of running again.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  private ClassDetailFragment target;

  @UiThread
  public ClassDetailFragment_ViewBinding(ClassDetailFragment target, View source) {
    this.target = target;

    target.recyDetail = Utils.findRequiredViewAsType(source, R.id.recy_detail, "field 'recyDetail'", RecyclerView.class);
    target.recyRecommd = Utils.findRequiredViewAsType(source, R.id.recy_recommd, "field 'recyRecommd'", RecyclerView.class);
    target.layouDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layouDetail'", LinearLayout.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyDetail = null;
    target.recyRecommd = null;
    target.layouDetail = null;
    target.layoutList = null;
  }
}
