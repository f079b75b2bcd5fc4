package com.huawei.readandwrite.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list with swipe menus: com.yanzhenjie.recyclerview.swipe does the work (wrapping each row
 * so a swipe reveals its menu); these setters take this package's listener types and hand them
 * on. Like there, they must be called before setAdapter.
 */
public class SwipeMenuRecyclerView extends com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        super.setSwipeItemClickListener(listener::onItemClick);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        super.setSwipeMenuCreator((left, right, viewType) ->
                creator.onCreateMenu(new SwipeMenu(left), new SwipeMenu(right), viewType));
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        super.setSwipeMenuItemClickListener(bridge -> listener.onItemClick(new SwipeMenuBridge(bridge)));
    }
}
