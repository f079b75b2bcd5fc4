/*
 * Binds the profile edit screen: a back control, the title, a right-side text, an avatar image,
 * name and phone inputs and a save button. The back control, the avatar and the save button are
 * each both a field and a click source routed to onViewClicked. All lookups happen in the
 * constructor and fail fast on a missing id or a type mismatch. unbind clears the seven fields and
 * three listeners and may be called only once.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class MineInfoEditActivity_ViewBinding implements Unbinder {
  private MineInfoEditActivity target;

  /**
   * One saved view per click source, so unbind can detach all three listeners.
   */
  private View viewIvHead;
  private View viewBtnSave;
  private View viewIvBack;

  @UiThread
  public MineInfoEditActivity_ViewBinding(MineInfoEditActivity target) {
    // Searching from the decor view means the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoEditActivity_ViewBinding(final MineInfoEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // Here iv_back must be a LinearLayout; castView throws if the layout uses another view type
    // for that id.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The avatar is clickable as well as stored, so its clicks reach the same onViewClicked as
    // back and save.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName and tvPhone are cast to EditText, so these ids must be editable fields in the layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    // Save clicks share onViewClicked with back and the avatar, so the handler must tell the three
    // apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.Btn_Save, "field 'BtnSave' and method 'onViewClicked'");
    target.BtnSave = Utils.castView(view, R.id.Btn_Save, "field 'BtnSave'", Button.class);
    viewBtnSave = view;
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
    MineInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.BtnSave = null;

    // Each detached listener drops the anonymous class's captured activity reference; the order of
    // removal has no effect.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
