/*
 * Binds the image preview screen: back and delete image buttons that also report clicks to
 * onViewClicked, and a PreviewViewPager from the Matisse library that pages through images. The
 * constructor resolves and wires everything at once. unbind nulls the three fields, detaches both
 * listeners and rejects a repeat call.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * Saved so unbind can detach the two listeners even though the same views are also on the
   * activity as fields.
   */
  private View viewIvBackBtn;
  private View viewIvDeleteBtn;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // Unlike most screens here, the back control is stored as a typed ImageView field and is found
    // under iv_backBtn rather than iv_back.
    view = Utils.findRequiredView(source, R.id.iv_backBtn, "field 'ivBackBtn' and method 'onViewClicked'");
    target.ivBackBtn = Utils.castView(view, R.id.iv_backBtn, "field 'ivBackBtn'", ImageView.class);
    viewIvBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete button shares onViewClicked with back, so the handler must branch on the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.iv_deleteBtn, "field 'ivDeleteBtn' and method 'onViewClicked'");
    target.ivDeleteBtn = Utils.castView(view, R.id.iv_deleteBtn, "field 'ivDeleteBtn'", ImageView.class);
    viewIvDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no listener, so it needs no saved view for unbind.
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", PreviewViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.ivDeleteBtn = null;
    target.vpImages = null;

    viewIvBackBtn.setOnClickListener(null);
    viewIvBackBtn = null;
    viewIvDeleteBtn.setOnClickListener(null);
    viewIvDeleteBtn = null;
  }
}
