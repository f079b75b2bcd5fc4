/*
 * Binds the test list screen: an image, a header layout, the list, an empty-state layout, four
 * detail texts, a swipe-refresh container and the title. It also routes clicks on the back control
 * and the new button to onViewClicked. Only those two views get listeners, and neither is a field
 * on the activity, so the binding alone keeps them for unbind. Construction performs every lookup
 * and throws on the first missing or mistyped view. unbind nulls the ten fields, detaches both
 * listeners and refuses a second call.
 */
package com.huawei.readandwrite.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

/**
 * Binds SDTestNewActivity's centre header, student list and click handlers.
 */
public class SDTestNewActivity_ViewBinding implements Unbinder {
  private SDTestNewActivity target;

  /**
   * The two listener views, saved only so unbind can detach them.
   */
  private View viewIvBack;
  private View viewBtnNew;

  @UiThread
  public SDTestNewActivity_ViewBinding(SDTestNewActivity target) {
    // Searching from the decor view lets every id in the window be found, but only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SDTestNewActivity_ViewBinding(final SDTestNewActivity target, View source) {
    this.target = target;

    View view;
    target.imgsd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'imgsd'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.recyTestinfo = Utils.findRequiredViewAsType(source, R.id.recy_testinfo, "field 'recyTestinfo'", RecyclerView.class);
    // imgEmpty is bound to layout_empty and must be a LinearLayout; castView would throw if it
    // were another type.
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'imgEmpty'", LinearLayout.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
    target.txtTeacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'txtTeacher'", TextView.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    // The refresh container gets no listener here, so any refresh callback must be attached by the
    // activity itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The new button has no field, so this listener calling onViewClicked is its only link to the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_new, "method 'onViewClicked'");
    viewBtnNew = view;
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
    SDTestNewActivity target = this.target;
    // A repeat unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgsd = null;
    target.layoutTitle = null;
    target.recyTestinfo = null;
    target.imgEmpty = null;
    target.txtDetail = null;
    target.txtTeacher = null;
    target.txtTel = null;
    target.txtEmail = null;
    target.refreshLayout = null;
    target.txtTitle = null;

    // Removing the listeners releases the activity from the two views' anonymous click handlers.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnNew.setOnClickListener(null);
    viewBtnNew = null;
  }
}
