/*
 * Binds the views of TestinfoEditNewActivity: the title bar, the test-info list, an edit bar with
 * a select-all checkbox and a delete label, an add button and the empty-state layout. The
 * constructor looks up each required view under the root and assigns it to the activity. Five
 * clickable views (the title's right text, select-all, add, back and delete) all route to the
 * activity's single onViewClicked. unbind clears every field and listener and throws if it is
 * called again.
 */
package com.huawei.readandwrite.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

/**
 * Binds TestinfoEditNewActivity's list, edit bar and their click handlers.
 */
public class TestinfoEditNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings have already been cleared.
   */
  private TestinfoEditNewActivity target;

  /**
   * These references exist so that unbind can detach the listeners. Back and delete have no field
   * on the activity, so these are the only references the binding keeps to them.
   */
  private View viewTvRight;
  private View viewLayoutSelectall;
  private View viewBtnAdd;
  private View viewIvBack;
  private View viewLayoutDelete;

  @UiThread
  public TestinfoEditNewActivity_ViewBinding(TestinfoEditNewActivity target) {
    // The decor view is the root of the lookups, so this has to run after the content view is set,
    // or the first required view will be missing and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestinfoEditNewActivity_ViewBinding(final TestinfoEditNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws IllegalStateException, with the quoted description in
    // its message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    // tv_right is both stored as txtRight and made clickable, so the same view object goes into
    // the field and into viewTvRight.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.tv_right, "field 'txtRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.recyTestinfo = Utils.findRequiredViewAsType(source, R.id.recy_testinfo, "field 'recyTestinfo'", RecyclerView.class);
    // The checkbox itself gets no listener; only the enclosing layout_selectall is clickable, so
    // select-all taps arrive at onViewClicked with that layout as the view.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    // The listener captures the activity and passes the clicked view on; every handler in this
    // class calls the same method, so the view is the only thing that tells the actions apart.
    view = Utils.findRequiredView(source, R.id.layout_selectall, "field 'layoutSelectall' and method 'onViewClicked'");
    target.layoutSelectall = Utils.castView(view, R.id.layout_selectall, "field 'layoutSelectall'", LinearLayout.class);
    viewLayoutSelectall = view;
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
    // layoutEdit, the edit bar, and imgEmpty are bound without click handlers.
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'imgEmpty'", LinearLayout.class);
    // Like layout_delete below, iv_back is bound only for its click; the description names the
    // method alone because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Delete clicks come from the whole layout_delete, not from txtDelete, which is bound only as
    // a field.
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onViewClicked'");
    viewLayoutDelete = view;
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
    TestinfoEditNewActivity target = this.target;
    // Guards against a second unbind, which would otherwise go on to dereference the listener
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in this method still leaves the binding
    // marked as unbound.
    this.target = null;

    // All eleven fields the constructor set are nulled, so the activity no longer holds its views
    // after unbinding.
    target.txtTitle = null;
    target.txtRight = null;
    target.iv_logo = null;
    target.layoutTitle = null;
    target.recyTestinfo = null;
    target.checkBox = null;
    target.txtDelete = null;
    target.layoutSelectall = null;
    target.btnAdd = null;
    target.layoutEdit = null;
    target.imgEmpty = null;

    // Detaching each listener breaks the chain from the view to the anonymous listener to the
    // activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLayoutSelectall.setOnClickListener(null);
    viewLayoutSelectall = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLayoutDelete.setOnClickListener(null);
    viewLayoutDelete = null;
  }
}
