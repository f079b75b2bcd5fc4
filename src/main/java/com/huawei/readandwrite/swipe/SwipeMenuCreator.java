/*
 * Callback that fills the left and right menus for one position.
 */
package com.huawei.readandwrite.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
