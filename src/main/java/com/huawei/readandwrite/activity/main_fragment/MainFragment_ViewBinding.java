/*
 * Binds a MainFragment's views under the fragment's root. It fills five fields, and the bluetooth
 * icon and the LeftTop_Mine layout also forward clicks to target.onViewClicked. There is no
 * one-argument constructor, so the caller must pass the inflated view. unbind nulls the five
 * fields and detaches the two listeners; calling it twice throws.
 */
package com.huawei.readandwrite.activity.main_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View viewBluetooth;

  private View viewLeftTopMine;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The same View object is cast into tvBluetooth and given the listener, and viewBluetooth
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.bluetooth, "field 'tvBluetooth' and method 'onViewClicked'");
    target.tvBluetooth = Utils.castView(view, R.id.bluetooth, "field 'tvBluetooth'", ImageView.class);
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // LeftTop_Mine must be a RelativeLayout in the layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.LeftTop_Mine, "field 'LeftTopMine' and method 'onViewClicked'");
    target.LeftTopMine = Utils.castView(view, R.id.LeftTop_Mine, "field 'LeftTopMine'", RelativeLayout.class);
    viewLeftTopMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment must not touch these fields until a new binding fills them again.
    target.tvBluetooth = null;
    target.ivHead = null;
    target.tvName = null;
    target.LeftTopMine = null;
    target.recyclerView = null;

    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
    viewLeftTopMine.setOnClickListener(null);
    viewLeftTopMine = null;
  }
}
