/*
 * Binds the views and click handlers that SelectTestUserNewActivity's code relies on: the title
 * bar, the OK and add buttons, the empty-state views and the test-info list. The constructor looks
 * up each view under the given root, stores it in the activity's field and hooks the clickable
 * ones to a single onViewClicked method. unbind reverses this and may be called only once.
 */
package com.huawei.readandwrite.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

/**
 * Binds SelectTestUserNewActivity's list and buttons.
 */
public class SelectTestUserNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SelectTestUserNewActivity target;

  /**
   * The clickable views are kept here as well as in the activity so that unbind can remove their
   * listeners, including the back view, which has no activity field.
   */
  private View viewTvRight;
  private View viewBtnOk;
  private View viewBtnAdd;
  private View viewIvBack;

  @UiThread
  public SelectTestUserNewActivity_ViewBinding(SelectTestUserNewActivity target) {
    // Uses the window's decor view as the root, so this form has to be called after the activity's
    // content view is set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTestUserNewActivity_ViewBinding(final SelectTestUserNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the layout has no tv_right;
    // castView throws in the same way when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.tv_right, "field 'txtRight'", TextView.class);
    viewTvRight = view;
    // Each listener captures the activity, and all four send the clicked view to the same
    // onViewClicked, so that method can tell the clicks apart only by the view it receives. The
    // debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'imgEmpty'", LinearLayout.class);
    // viewEmpty is bound as a plain View, so no type is checked for it.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view, "field 'viewEmpty'");
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.recyTestinfo = Utils.findRequiredViewAsType(source, R.id.recy_testinfo, "field 'recyTestinfo'", RecyclerView.class);
    // The back view is only wired to the click handler and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    SelectTestUserNewActivity target = this.target;
    // A second call fails here rather than silently clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after they are gone.
    target.txtRight = null;
    target.txtTitle = null;
    target.btnOk = null;
    target.btnAdd = null;
    target.imgEmpty = null;
    target.viewEmpty = null;
    target.layoutTitle = null;
    target.iv_logo = null;
    target.recyTestinfo = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which still
    // hold the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
