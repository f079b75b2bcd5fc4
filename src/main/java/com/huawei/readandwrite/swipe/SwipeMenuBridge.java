package com.huawei.readandwrite.swipe;

/**
 * The tapped menu button: its side (1 left, -1 right), the row's adapter position, and closing the
 * row's menu.
 */
public final class SwipeMenuBridge {
    private final com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge) {
        this.bridge = bridge;
    }

    public int getDirection() {
        return bridge.getDirection();
    }

    public int getAdapterPosition() {
        return bridge.getAdapterPosition();
    }

    public void closeMenu() {
        bridge.closeMenu();
    }
}
