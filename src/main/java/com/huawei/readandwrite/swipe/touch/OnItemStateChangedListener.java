package com.huawei.readandwrite.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * States are sequential values 0 to 2, not bit flags, so compare them by equality; srcHolder is
 * null on release.
 */
public interface OnItemStateChangedListener {

    /**
     * 无状态。
     */
    int ACTION_STATE_IDLE = 0;
    /**
     * 侧滑删除。
     */
    int ACTION_STATE_SWIPE = 1;
    /**
     * 拖拽。
     */
    int ACTION_STATE_DRAG = 2;

    /**
     * 当ItemView的状态发生改变时候调用。
     *
     * @param srcHolder   当前操作的ViewHolder(松开时候为null）。
     * @param actionState {@link #ACTION_STATE_IDLE},{@link #ACTION_STATE_SWIPE},
     *                    {@link #ACTION_STATE_DRAG}.
     */
    void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int actionState);
}
