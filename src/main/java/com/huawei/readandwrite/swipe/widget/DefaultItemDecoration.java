package com.huawei.readandwrite.swipe.widget;

import android.support.annotation.ColorInt;

/**
 * Divider of one colour between rows, the same size across and down.
 */
public class DefaultItemDecoration extends com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration {

    public DefaultItemDecoration(@ColorInt int color, int size) {
        super(color, size, size);
    }
}
