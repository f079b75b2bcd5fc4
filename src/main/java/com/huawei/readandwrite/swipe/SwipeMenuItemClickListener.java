/*
 * Single-method callback that takes a SwipeMenuBridge on a menu-item click.
 */
package com.huawei.readandwrite.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
