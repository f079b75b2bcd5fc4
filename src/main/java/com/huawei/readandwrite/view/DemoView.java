/*
 * Subclasses draw in render and lay out inside the insets from getPieDefaultSpadding, which are 20
 * dp on each side converted to whole pixels for the screen density.
 */
package com.huawei.readandwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Base of the report charts: onDraw hands the canvas to render(), and refreshChart() redraws.
 */
public abstract class DemoView extends View {

    public DemoView(Context context) {
        super(context);
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    /**
     * 绘制图表
     */
    public abstract void render(Canvas canvas);

    /**
     * 刷新图表
     */
    public void refreshChart() {
        // invalidate must run on the UI thread; render then runs on the next draw pass, not during
        // this call.
        invalidate();
    }

    /**
     * 图表默认的四边缩进(px)：左、上、右、下
     */
    protected int[] getPieDefaultSpadding() {
        // A new array is built on each call, so callers may change it.
        int[] ltrb = new int[4];
        ltrb[0] = dip2px(20);
        ltrb[1] = dip2px(20);
        ltrb[2] = dip2px(20);
        ltrb[3] = dip2px(20);
        return ltrb;
    }

    private int dip2px(float dp) {
        // Example: at density 3.0, 20 dp gives 60 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
