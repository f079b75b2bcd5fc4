/*
 * Binds MainActivity's views and tab click handlers to the layout and clears them again.
 * ButterKnife.bind(activity) builds it through the one-argument constructor, which looks
 * everything up from the window's decor view. The two-argument constructor fills each bound field
 * by id and gives the four tab layouts click listeners that forward to onViewClicked. The tab
 * layouts are kept in fields so unbind can remove their listeners after it nulls every bound
 * field.
 */
package com.huawei.readandwrite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private MainActivity target;

  /**
   * The tab layouts are kept because unbind must detach their listeners; the other views get no
   * listener.
   */
  private View layoutTestView;
  private View layoutReportView;
  private View layoutClassView;
  private View layoutMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The content view has to be set first, since every lookup runs over the decor view;
    // MainActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message, so the layout must contain each of these ids.
    target.txtTest = Utils.findRequiredViewAsType(source, R.id.txt_test, "field 'txtTest'", TextView.class);
    target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txtClass'", TextView.class);
    target.txtMy = Utils.findRequiredViewAsType(source, R.id.txt_my, "field 'txtMy'", TextView.class);
    target.imgTest = Utils.findRequiredViewAsType(source, R.id.img_test, "field 'imgTest'", ImageView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'imgReport'", ImageView.class);
    target.imgClass = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'imgClass'", ImageView.class);
    target.imgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'imgMy'", ImageView.class);
    target.relateMain = Utils.findRequiredViewAsType(source, R.id.relate_main, "field 'relateMain'", RelativeLayout.class);
    target.relateMain1 = Utils.findRequiredViewAsType(source, R.id.relate_main1, "field 'relateMain1'", RelativeLayout.class);
    target.popRelate = Utils.findRequiredViewAsType(source, R.id.pop_relate, "field 'popRelate'", RelativeLayout.class);
    target.nextbtn1 = Utils.findRequiredViewAsType(source, R.id.nextbtn1, "field 'nextbtn1'", ImageView.class);
    target.nextbtn2 = Utils.findRequiredViewAsType(source, R.id.nextbtn2, "field 'nextbtn2'", ImageView.class);
    target.nextbtn3 = Utils.findRequiredViewAsType(source, R.id.nextbtn3, "field 'nextbtn3'", ImageView.class);
    target.nextbtn4 = Utils.findRequiredViewAsType(source, R.id.nextbtn4, "field 'nextbtn4'", ImageView.class);
    target.nextbtn5 = Utils.findRequiredViewAsType(source, R.id.nextbtn5, "field 'nextbtn5'", ImageView.class);
    target.nextImg1 = Utils.findRequiredViewAsType(source, R.id.pop_img1, "field 'nextImg1'", RelativeLayout.class);
    target.nextImg2 = Utils.findRequiredViewAsType(source, R.id.pop_img2, "field 'nextImg2'", RelativeLayout.class);
    target.nextImg3 = Utils.findRequiredViewAsType(source, R.id.pop_img3, "field 'nextImg3'", RelativeLayout.class);
    target.nextImg4 = Utils.findRequiredViewAsType(source, R.id.pop_img4, "field 'nextImg4'", RelativeLayout.class);
    target.nextImg5 = Utils.findRequiredViewAsType(source, R.id.pop_img5, "field 'nextImg5'", RelativeLayout.class);
    // Each tab layout gets a DebouncingOnClickListener, which ignores a click that comes too soon
    // after another, so a double tap does not switch tabs twice; all four call the same
    // onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_test, "method 'onViewClicked'");
    layoutTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_report, "method 'onViewClicked'");
    layoutReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'onViewClicked'");
    layoutClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my, "method 'onViewClicked'");
    layoutMyView = view;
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
    MainActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.txtTest = null;
    target.txtReport = null;
    target.txtClass = null;
    target.txtMy = null;
    target.imgTest = null;
    target.imgReport = null;
    target.imgClass = null;
    target.imgMy = null;
    target.relateMain = null;
    target.relateMain1 = null;
    target.popRelate = null;
    target.nextbtn1 = null;
    target.nextbtn2 = null;
    target.nextbtn3 = null;
    target.nextbtn4 = null;
    target.nextbtn5 = null;
    target.nextImg1 = null;
    target.nextImg2 = null;
    target.nextImg3 = null;
    target.nextImg4 = null;
    target.nextImg5 = null;

    // Detaching the listeners keeps later clicks from calling onViewClicked on the unbound
    // activity.
    layoutTestView.setOnClickListener(null);
    layoutTestView = null;
    layoutReportView.setOnClickListener(null);
    layoutReportView = null;
    layoutClassView.setOnClickListener(null);
    layoutClassView = null;
    layoutMyView.setOnClickListener(null);
    layoutMyView = null;
  }
}
