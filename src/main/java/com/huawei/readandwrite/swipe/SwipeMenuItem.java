/*
 * Wraps the swipe library's menu item so that each setter returns this subclass, letting a chain
 * such as new SwipeMenuItem(ctx).setText(...).setWidth(...) end with the type that
 * SwipeMenu.addMenuItem takes.
 */
package com.huawei.readandwrite.swipe;

import android.content.Context;

/**
 * One button of a swipe menu, built by chained setters.
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.swipe.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    @Override
    public SwipeMenuItem setBackground(int resId) {
        // Each override calls the parent setter first, then returns this with the narrower type.
        super.setBackground(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setText(String title) {
        super.setText(title);
        return this;
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setTextSize(int textSize) {
        super.setTextSize(textSize);
        return this;
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
