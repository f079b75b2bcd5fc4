/*
 * Binds a MineFragment's views under the given root. Eight views are stored into fragment fields,
 * and seven views forward clicks to target.onViewClicked. Three of those (manager_signout,
 * Rl_Title, img_new_version) are also fields, while tv_personinfo, tv_about, tv_appUpdate and
 * tv_feedback are held only here. Every click goes through a debouncing listener into the one
 * handler, which tells the views apart by the view passed in. A missing id or wrong type throws at
 * construction, and unbind undoes fields and listeners and throws on a second call.
 */
package com.huawei.readandwrite.activity.main_fragment;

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

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These seven fields keep each clickable view, so unbind can remove its listener even when the
   * fragment has no field for that view.
   */
  private View viewRlTitle;
  private View viewTvPersoninfo;
  private View viewImgNewVersion;
  private View viewTvAbout;
  private View viewTvAppUpdate;
  private View viewTvFeedback;
  private View viewManagerSignout;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    // manager_signout is stored in the fragment field login_btn and must be a TextView.
    view = Utils.findRequiredView(source, R.id.manager_signout, "field 'login_btn' and method 'onViewClicked'");
    target.login_btn = Utils.castView(view, R.id.manager_signout, "field 'login_btn'", TextView.class);
    viewManagerSignout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rl_Title is checked as a RelativeLayout, and img_new_version below as an ImageView, before
    // each is stored.
    view = Utils.findRequiredView(source, R.id.Rl_Title, "field 'rlTitle' and method 'onViewClicked'");
    target.rlTitle = Utils.castView(view, R.id.Rl_Title, "field 'rlTitle'", RelativeLayout.class);
    viewRlTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_new_version, "field 'imgNewVersion' and method 'onViewClicked'");
    target.imgNewVersion = Utils.castView(view, R.id.img_new_version, "field 'imgNewVersion'", ImageView.class);
    viewImgNewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvManger is only displayed and gets no listener.
    target.tvManger = Utils.findRequiredViewAsType(source, R.id.tv_manger, "field 'tvManger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personinfo, "method 'onViewClicked'");
    viewTvPersoninfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appUpdate, "method 'onViewClicked'");
    viewTvAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewTvFeedback = view;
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
    // Copying target to a local and clearing the field first means a repeated unbind throws at the
    // next check instead of touching a released fragment.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.txtVersion = null;
    target.login_btn = null;
    target.rlTitle = null;
    target.imgNewVersion = null;
    target.tvManger = null;

    // Each anonymous listener captures target, so removing all seven drops the views' references
    // to the fragment.
    viewRlTitle.setOnClickListener(null);
    viewRlTitle = null;
    viewTvPersoninfo.setOnClickListener(null);
    viewTvPersoninfo = null;
    viewImgNewVersion.setOnClickListener(null);
    viewImgNewVersion = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvAppUpdate.setOnClickListener(null);
    viewTvAppUpdate = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewManagerSignout.setOnClickListener(null);
    viewManagerSignout = null;
  }
}
