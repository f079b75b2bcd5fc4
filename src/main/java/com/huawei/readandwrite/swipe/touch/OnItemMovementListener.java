package com.huawei.readandwrite.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Directions are separate bits, so they combine with OR, e.g. UP | DOWN = 3; INVALID (0) allows
 * none.
 */
public interface OnItemMovementListener {

    /**
     * 禁止拖动
     */
    int INVALID = 0;
    /**
     * 允许上下拖动
     */
    int UP = 1;
    int DOWN = 1 << 1;
    /**
     * 允许左右侧滑
     */
    int LEFT = 1 << 2;
    int RIGHT = 1 << 3;

    /**
     * 你可以自定义任意拖动方向。
     *
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * 侧滑删除方向。
     *
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
