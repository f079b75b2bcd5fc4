package com.huawei.readandwrite.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for dragging one item onto another and for swiping an item away.
 */
public interface OnItemMoveListener {

    /**
     * 拖动ItemView数据交换。
     *
     * @param srcHolder
     * @param targetHolder
     * @return
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * 侧滑ItemView数据删除。
     *
     * @param srcHolder
     */
    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
