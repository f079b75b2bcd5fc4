/*
 * Adds the four one-minute fragment views on top of the base watermark bindings. The super
 * constructor binds the base fields first. unbind clears these fields and then calls super.unbind,
 * which clears the base fields.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class TestPaperOneMinuteRFragment_ViewBinding extends TestPaperFragmentBase_ViewBinding {
    /**
     * Kept apart from the base class's target, so each level checks its own cleared state.
     */
    private TestPaperOneMinuteRFragment target;

    @UiThread
    public TestPaperOneMinuteRFragment_ViewBinding(TestPaperOneMinuteRFragment target, View source) {
        super(target, source);
        this.target = target;

        target.option_recycler = Utils.findRequiredViewAsType(source, R.id.option_recycler, "field 'option_recycler'", RecyclerView.class);
        target.optinos_layout = Utils.findRequiredViewAsType(source, R.id.optinos_layout, "field 'optinos_layout'", RelativeLayout.class);
        target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        TestPaperOneMinuteRFragment target = this.target;
        // A second unbind throws here, before the base is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.option_recycler = null;
        target.optinos_layout = null;
        target.toastText = null;
        target.iv_bg = null;

        // Called last, as @CallSuper on the base requires, so the base fields are cleared as well.
        super.unbind();
    }
}
