/*
 * Binds the feedback form: a title, opinion and contact inputs, an image list and an input
 * counter. It also wires four click sources (back, submit, history and the check mark), and all of
 * them feed the activity's onViewClicked. Submit and the check mark are stored as typed fields and
 * also receive listeners, using one lookup each for both purposes. All work happens in the
 * constructor. unbind nulls the seven fields and detaches the four listeners, and a second call
 * throws.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class FeedbackActivityNew_ViewBinding implements Unbinder {
  private FeedbackActivityNew target;

  /**
   * The four views whose listeners unbind must remove; two of them are also reachable on the
   * activity as btnSubmit and checkBox.
   */
  private View viewIvBack;
  private View viewBtnSubmit;
  private View viewTvHistoryBtn;
  private View viewCheckView;

  @UiThread
  public FeedbackActivityNew_ViewBinding(FeedbackActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivityNew_ViewBinding(final FeedbackActivityNew target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'etOpinion'", EditText.class);
    target.etContactWay = Utils.findRequiredViewAsType(source, R.id.et_contact_way, "field 'etContactWay'", EditText.class);
    // One findRequiredView followed by castView: the untyped view receives the listener and the
    // cast reference becomes the field, so the id is searched only once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_view, "field 'checkBox' and method 'onViewClicked'");
    // castView throws, naming field 'checkBox', if check_view is not an ImageView in the layout.
    target.checkBox = Utils.castView(view, R.id.check_view, "field 'checkBox'", ImageView.class);
    viewCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tv_input_num = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tv_input_num'", TextView.class);
    // Back and history are bound only for their clicks, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_btn, "method 'onViewClicked'");
    viewTvHistoryBtn = view;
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
    // Subclasses overriding this must call it so every field and listener is still cleared.
    FeedbackActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etOpinion = null;
    target.etContactWay = null;
    target.btnSubmit = null;
    target.checkBox = null;
    target.rvImages = null;
    target.tv_input_num = null;

    // Listeners are removed in a different order from the one they were added in; each removal is
    // independent, so the order has no effect.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvHistoryBtn.setOnClickListener(null);
    viewTvHistoryBtn = null;
    viewCheckView.setOnClickListener(null);
    viewCheckView = null;
  }
}
