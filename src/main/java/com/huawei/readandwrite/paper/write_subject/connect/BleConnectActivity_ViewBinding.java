/*
 * Binds the pen-connection screen's views to fields of BleConnectActivity: the device list, the
 * title, the connected device's name, the Bluetooth icon, the empty-list text and the three
 * sections for scanning, the connected pen and the device list. Taps on the test button, the
 * disconnect text and the back area all go to the activity's single OnClick, which receives the
 * tapped view. Construct it only after the layout is set, since each required lookup throws on a
 * missing id. unbind reverses all of it, once.
 */
package com.huawei.readandwrite.paper.write_subject.connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class BleConnectActivity_ViewBinding implements Unbinder {
  private BleConnectActivity target;

  /**
   * One entry per clickable view, held so unbind can remove the listener set on it here.
   */
  private View ivBackView;
  private View gotoTestView;
  private View disconnectButView;

  @UiThread
  public BleConnectActivity_ViewBinding(BleConnectActivity target) {
    // Searching from the decor view covers every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleConnectActivity_ViewBinding(final BleConnectActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched untyped first because it serves both as the gotoTest field and as the
    // listener's host; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.gotoTest, "field 'gotoTest' and method 'OnClick'");
    target.gotoTest = Utils.castView(view, R.id.gotoTest, "field 'gotoTest'", Button.class);
    gotoTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnectBut, "field 'disconnectBut' and method 'OnClick'");
    // disconnectBut is a TextView, not a Button; any view type can carry a click listener.
    target.disconnectBut = Utils.castView(view, R.id.disconnectBut, "field 'disconnectBut'", TextView.class);
    disconnectButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.ivBluetoothIcon = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth_icon, "field 'ivBluetoothIcon'", ImageView.class);
    target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tvNoDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    // ivBack is a LinearLayout, so the whole back area, not just an icon, is the click target.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
    target.ll_penConnected = Utils.findRequiredViewAsType(source, R.id.ll_pen_connected, "field 'll_penConnected'", LinearLayout.class);
    target.ll_deviceList = Utils.findRequiredViewAsType(source, R.id.ll_devicelist, "field 'll_deviceList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleConnectActivity target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvTitle = null;
    target.gotoTest = null;
    target.disconnectBut = null;
    target.deviceName = null;
    target.ivBluetoothIcon = null;
    target.tvNoDevice = null;
    target.ivBack = null;
    target.ll_scan = null;
    target.ll_penConnected = null;
    target.ll_deviceList = null;

    // Detaching the listeners breaks their hold on the activity captured in each anonymous
    // listener.
    gotoTestView.setOnClickListener(null);
    gotoTestView = null;
    disconnectButView.setOnClickListener(null);
    disconnectButView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
