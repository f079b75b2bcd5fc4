/*
 * Draws a countdown ring sized from the view's smaller side. The stroke is a tenth of that size,
 * the arc starts at twelve o'clock and runs clockwise, and the number is a third of the size,
 * centred with font metrics. The setters are synchronized and use postInvalidate, so they may be
 * called from a background thread.
 */
package com.huawei.readandwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时圆环: a grey ring with an arc of progress/max and the progress (the seconds left) in the
 * middle.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Clamped to 0..max.
     */
    public synchronized void setProgress(int progress) {
        // Progress is clamped against the max at the time of the call, and a later setMax does not
        // clamp it again, so set max first.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half a stroke is taken off so the ring's outer edge stays inside the view. Example: a
        // 200 px view gives a stroke of 20 and a radius of 90.
        float radius = size / 2 - stroke / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#D8D8D8"));
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(Color.parseColor("#07A7BA"));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is progress / max of a full turn, so 30 of 60 gives 180°; a max of 0 draws no
        // arc instead of dividing by zero.
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(size / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(String.valueOf(progress), cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
