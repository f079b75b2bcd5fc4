/*
 * Binds the feedback list screen: a swipe-refresh container, the swipe-menu list, the title and a
 * delete-all row. Clicks on delete-all and on the back control go to the activity's onViewClicked.
 * Lookups run once in the constructor and throw on a missing id or wrong type. unbind clears the
 * four fields and both listeners, and it may run only once.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.swipe.SwipeMenuRecyclerView;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  private View viewIvBack;
  private View viewDelAllBtn;

  @UiThread
  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    // Searching from the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list is typed as the app's SwipeMenuRecyclerView, so the view with id recycler_view must
    // be that class or this cast fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // del_all_btn is both a LinearLayout field and a click source, so it is found once, cast, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.del_all_btn, "field 'del_all_btn' and method 'onViewClicked'");
    target.del_all_btn = Utils.castView(view, R.id.del_all_btn, "field 'del_all_btn'", LinearLayout.class);
    viewDelAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control has no activity field; only viewIvBack keeps it so its listener can be
    // removed.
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
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the finished activity from holding references to views of a
    // destroyed window.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvTitle = null;
    target.del_all_btn = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewDelAllBtn.setOnClickListener(null);
    viewDelAllBtn = null;
  }
}
