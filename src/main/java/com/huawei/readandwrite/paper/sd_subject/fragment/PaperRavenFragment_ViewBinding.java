/*
 * Connects PaperRavenFragment's annotated view fields and its onViewClicked handler to views found
 * under the given root view, and undoes that wiring in unbind. The constructor looks up each
 * single view, gives each of the eight option images a DebouncingOnClickListener that forwards
 * taps to onViewClicked, and builds imageList and imageLayout in option order. Each view that has
 * a listener is also kept in a field so unbind can detach it. unbind clears the fragment's view
 * fields and can run only once.
 */
package com.huawei.readandwrite.paper.sd_subject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class PaperRavenFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it as the marker that unbinding has already happened.
   */
  private PaperRavenFragment target;

  /**
   * The option views are stored only so unbind can remove their listeners. The fields follow the
   * order option_image1 to option_image8.
   */
  private View view2131821057;

  private View view2131821058;

  private View view2131821059;

  private View view2131821060;

  private View view2131821061;

  private View view2131821062;

  private View view2131821095;

  private View view2131821097;

  @UiThread
  public PaperRavenFragment_ViewBinding(final PaperRavenFragment target, View source) {
    this.target = target;

    View view;
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.llChoice78 = Utils.findRequiredViewAsType(source, R.id.ll_choice78, "field 'llChoice78'", LinearLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", Button.class);
    target.ivLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'ivLaba'", ImageView.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'toastText'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.optinos_layout = Utils.findRequiredViewAsType(source, R.id.optinos_layout, "field 'optinos_layout'", LinearLayout.class);
    // The same option views are looked up again below for imageList. Both lookups use the same id,
    // so each view with a listener is also the matching list entry.
    view = Utils.findRequiredView(source, R.id.option_image1, "method 'onViewClicked'");
    view2131821057 = view;
    // Forwards the tapped view, and onViewClicked identifies the option by that view's position in
    // imageList.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image2, "method 'onViewClicked'");
    view2131821058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image3, "method 'onViewClicked'");
    view2131821059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image4, "method 'onViewClicked'");
    view2131821060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image5, "method 'onViewClicked'");
    view2131821061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image6, "method 'onViewClicked'");
    view2131821062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image7, "method 'onViewClicked'");
    view2131821095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_image8, "method 'onViewClicked'");
    view2131821097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This order defines option indices: option_image1 is index 0 and option_image8 is index 7,
    // matching option list positions and rightAnswer.
    target.imageList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.option_image1, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image2, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image3, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image4, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image5, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image6, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image7, "field 'imageList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.option_image8, "field 'imageList'", ImageView.class));
    // Built in the same order as imageList, so imageLayout entry i is the background frame for
    // image i.
    target.imageLayout = Utils.listOf(
        Utils.findRequiredView(source, R.id.option_image1_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image2_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image3_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image4_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image5_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image6_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image7_layout, "field 'imageLayout'"), 
        Utils.findRequiredView(source, R.id.option_image8_layout, "field 'imageLayout'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperRavenFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, fragment code that uses them should not run.
    // setImageListClickable already checks imageList for null.
    target.title_image = null;
    target.llChoice78 = null;
    target.ivNext = null;
    target.ivLaba = null;
    target.toastText = null;
    target.iv_bg = null;
    target.optinos_layout = null;
    target.imageList = null;
    target.imageLayout = null;

    // Removing the listeners means taps after unbind no longer reach the fragment.
    view2131821057.setOnClickListener(null);
    view2131821057 = null;
    view2131821058.setOnClickListener(null);
    view2131821058 = null;
    view2131821059.setOnClickListener(null);
    view2131821059 = null;
    view2131821060.setOnClickListener(null);
    view2131821060 = null;
    view2131821061.setOnClickListener(null);
    view2131821061 = null;
    view2131821062.setOnClickListener(null);
    view2131821062 = null;
    view2131821095.setOnClickListener(null);
    view2131821095 = null;
    view2131821097.setOnClickListener(null);
    view2131821097 = null;
  }
}
