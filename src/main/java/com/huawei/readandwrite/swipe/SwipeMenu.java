package com.huawei.readandwrite.swipe;

/**
 * One side's menu of a row, as handed to SwipeMenuCreator.
 */
public class SwipeMenu {
    private final com.yanzhenjie.recyclerview.swipe.SwipeMenu menu;

    SwipeMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item);
    }
}
