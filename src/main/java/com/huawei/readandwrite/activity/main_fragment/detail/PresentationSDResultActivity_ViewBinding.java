/*
 * Looks up the result screen's six text fields, radar chart, report container and list in a view
 * tree and stores them on the target activity. It also sends clicks on the back control to the
 * activity's onViewClicked. All lookups run in the constructor, so the layout must already be in
 * place. unbind reverses the work by clearing every stored reference and detaching the listener,
 * and it may be called only once.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.RadarView;

public class PresentationSDResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private PresentationSDResultActivity target;

  /**
   * Held only so unbind can remove the back control's listener, because the activity has no field
   * for this view.
   */
  private View viewIvBack;

  @UiThread
  public PresentationSDResultActivity_ViewBinding(PresentationSDResultActivity target) {
    // Searching from the window's decor view reaches every view in the activity's content, so
    // setContentView must have run first or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentationSDResultActivity_ViewBinding(final PresentationSDResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException that names the quoted field when the id is
    // absent or the view has another type, so a layout mismatch fails here rather than as a later
    // null dereference.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.chart01View = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chart01View'", RadarView.class);
    target.reportView = Utils.findRequiredViewAsType(source, R.id.reportView, "field 'reportView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_roport, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables on the next
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the fields and the listener are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PresentationSDResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_id = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.tv_age = null;
    target.chart01View = null;
    target.reportView = null;
    target.recyclerView = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity, so
    // the view no longer keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
