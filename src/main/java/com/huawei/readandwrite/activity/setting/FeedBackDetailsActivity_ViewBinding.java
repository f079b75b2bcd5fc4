/*
 * Binds the feedback detail screen's text input, list and title, and routes clicks on the back
 * control and the send button to the activity's onViewClicked. The constructor performs every
 * lookup at once and fails fast on a missing or mistyped view. unbind clears the three fields and
 * removes both listeners. It also marks the binding as spent, so a second call throws.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class FeedBackDetailsActivity_ViewBinding implements Unbinder {
  private FeedBackDetailsActivity target;

  private View viewIvBack;
  private View viewFbBtnSend;

  @UiThread
  public FeedBackDetailsActivity_ViewBinding(FeedBackDetailsActivity target) {
    // The decor view root lets lookups see the whole window, so the content view must be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailsActivity_ViewBinding(final FeedBackDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.fb_edit = Utils.findRequiredViewAsType(source, R.id.fb_edit, "field 'fb_edit'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button shares onViewClicked with the back control, so the handler tells them apart
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.fb_btn_send, "method 'onViewClicked'");
    viewFbBtnSend = view;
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
    FeedBackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind call stop at the null
    // check above with an exception.
    this.target = null;

    target.fb_edit = null;
    target.recyclerview = null;
    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFbBtnSend.setOnClickListener(null);
    viewFbBtnSend = null;
  }
}
