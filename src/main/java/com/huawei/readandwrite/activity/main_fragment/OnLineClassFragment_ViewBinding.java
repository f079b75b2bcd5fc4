/*
 * Binds three views of an OnLineClassFragment under the given root: the list RecyclerView, the
 * SwipeRefreshLayout and a SearchEditText, with no click handlers. Each lookup throws if the id is
 * missing or the view has another type. unbind nulls the three fields and throws if called twice.
 */
package com.huawei.readandwrite.activity.main_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.SearchEditText;

public class OnLineClassFragment_ViewBinding implements Unbinder {
  private OnLineClassFragment target;

  @UiThread
  public OnLineClassFragment_ViewBinding(OnLineClassFragment target, View source) {
    this.target = target;

    // The fragment's fields are filled here, so they are non-null from this point until unbind.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.edSearch = null;
  }
}
