/*
 * Binds PaperColorFragment's @BindView fields and its Next click handler to views inside the given
 * root view, through ButterKnife's Unbinder contract. The constructor looks up each required view
 * by id and routes Next clicks through a debouncing listener to onViewClicked. unbind clears those
 * fields and the listener, and it can succeed only once.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.RoundProgressBar;

public class PaperColorFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private PaperColorFragment target;

    /**
     * Kept so that unbind can detach the click listener, which captures the fragment.
     */
    private View ivNextView;

    @UiThread
    public PaperColorFragment_ViewBinding(final PaperColorFragment target, View source) {
        this.target = target;

        View view;
        target.option_recycler = Utils.findRequiredViewAsType(source, R.id.option_recycler, "field 'option_recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", Button.class);
        this.ivNextView = view;
        // Clicks that arrive in quick succession are ignored before onViewClicked runs its own
        // checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
        target.gifCountdown = Utils.findRequiredViewAsType(source, R.id.gif_countdown, "field 'gifCountdown'", ImageView.class);
        target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.option_recycler_number = Utils.findRequiredViewAsType(source, R.id.option_recycler_number, "field 'option_recycler_number'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaperColorFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.option_recycler = null;
        target.ivNext = null;
        target.ivLaba = null;
        target.iv_right = null;
        target.rpb_countDown = null;
        target.gifCountdown = null;
        target.toastText = null;
        target.iv_bg = null;
        target.option_recycler_number = null;

        // Detaching the listener drops the last reference this binding's listener holds to the
        // fragment.
        ivNextView.setOnClickListener(null);
        ivNextView = null;
    }
}
