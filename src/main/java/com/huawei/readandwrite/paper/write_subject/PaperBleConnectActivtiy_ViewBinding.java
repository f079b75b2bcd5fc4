/*
 * ButterKnife view binding for PaperBleConnectActivtiy. The constructor finds each view by id in
 * the activity's layout, casts it and stores it in the matching field of the activity, and it
 * wires the back button's clicks to the activity's OnClick. unbind undoes this by nulling each
 * field and detaching the click listener, and it may run only once per binding.
 */
package com.huawei.readandwrite.paper.write_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class PaperBleConnectActivtiy_ViewBinding implements Unbinder {
    private PaperBleConnectActivtiy target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View view2131820883;

    @UiThread
    public PaperBleConnectActivtiy_ViewBinding(PaperBleConnectActivtiy target) {
        // Looks views up under the window's decor view, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaperBleConnectActivtiy_ViewBinding(final PaperBleConnectActivtiy target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout has no img_back.
        // The same applies to each findRequiredViewAsType below for its own id.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", LinearLayout.class);
        view2131820883 = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // double tap calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.ll_penConnected = Utils.findRequiredViewAsType(source, R.id.ll_pen_connected, "field 'll_penConnected'", LinearLayout.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
        target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
        target.ll_deviceList = Utils.findRequiredViewAsType(source, R.id.ll_devicelist, "field 'll_deviceList'", LinearLayout.class);

        target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tvNoDevice'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
        target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
        target.txtClassCode = Utils.findRequiredViewAsType(source, R.id.txt_classCode, "field 'txtClassCode'", TextView.class);
        // The view with id txt_number fills the field txtProgress.
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtProgress'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PaperBleConnectActivtiy target = this.target;
        // A second unbind fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.listview = null;
        target.ll_penConnected = null;
        target.deviceName = null;
        target.ll_scan = null;
        target.ll_deviceList = null;

        target.tvNoDevice = null;


        target.txtName = null;
        target.txtGender = null;
        target.txtAge = null;
        target.txtClassCode = null;
        target.txtProgress = null;
        // Detaching the listener drops its reference to the activity, which the views would
        // otherwise keep holding.
        view2131820883.setOnClickListener(null);
        view2131820883 = null;


    }
}
