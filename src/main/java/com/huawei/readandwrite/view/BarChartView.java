/*
 * Draws a bar chart inside the insets from DemoView: a 0 to 100 scale in steps of 20, one bar per
 * label with its rounded score above it and the label below, then three coloured dashed reference
 * lines named at the right edge. setData copies the data but does not invalidate, so a redraw
 * needs refreshChart(). Every value reaches the canvas through valueY, which clamps it to the
 * scale.
 */
package com.huawei.readandwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.huawei.readandwrite.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Bar chart of the tested abilities: one bar per ability on a 0-100 scale, with the warning,
 * average and fine levels drawn across as dashed lines.
 */
public class BarChartView extends DemoView {

    /**
     * Top of the scale: scores and levels above it are drawn at the top edge, and those below 0 at
     * the baseline.
     */
    private static final double AXIS_MAX = 100d;
    /**
     * Five steps give ticks at 0, 20, 40, 60, 80 and 100.
     */
    private static final int AXIS_STEPS = 5;

    private List<String> labels = new ArrayList<String>();
    private List<Double> scores = new ArrayList<Double>();
    private double warnRange;
    private double avgRange;
    private double fineRange;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context) {
        super(context);
        initView();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getResources().getColor(R.color.color_6acad6, null));
        axisPaint.setColor(getResources().getColor(R.color.gray9a, null));
        axisPaint.setStrokeWidth(2f);
        textPaint.setColor(getResources().getColor(R.color.gray9a, null));
        // The text size also sets the margins that render reserves for tick labels, score values
        // and names.
        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        rangePaint.setStyle(Paint.Style.STROKE);
        rangePaint.setStrokeWidth(3f);
        rangePaint.setPathEffect(new DashPathEffect(new float[]{15f, 10f}, 0f));
    }

    /**
     * 设置数据：每个能力一根柱子（百分比），以及预警、平均、优秀三条参考线
     */
    public void setData(List<String> labels, LinkedList<Double> scores, double warnRange, double avgRange, double fineRange) {
        // Copies are stored, so later changes to the caller's lists do not reach the chart; a null
        // list throws here.
        this.labels = new ArrayList<String>(labels);
        this.scores = new ArrayList<Double>(scores);
        this.warnRange = warnRange;
        this.avgRange = avgRange;
        this.fineRange = fineRange;
    }

    @Override
    public void render(Canvas canvas) {
        int[] ltrb = getPieDefaultSpadding();
        float textSize = textPaint.getTextSize();
        // The left margin fits the widest tick label, "100", plus half a text size. The top and
        // bottom margins each reserve two text sizes for the score values and the names.
        float left = ltrb[0] + textPaint.measureText("100") + textSize / 2;
        float top = ltrb[1] + textSize * 2;
        float right = getWidth() - ltrb[2];
        float bottom = getHeight() - ltrb[3] - textSize * 2;
        // A view too small for the margins draws nothing, not even the axes.
        if (right <= left || bottom <= top) {
            return;
        }
        // 纵轴刻度
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= AXIS_STEPS; i++) {
            // Example: i = 2 gives the value 40, drawn 40% of the plot height above the bottom;
            // adding a third of the text size to the baseline roughly centres the digits on the
            // tick.
            float y = valueY(AXIS_MAX * i / AXIS_STEPS, top, bottom);
            canvas.drawText(String.valueOf((int) (AXIS_MAX * i / AXIS_STEPS)), left - textSize / 2, y + textSize / 3, textPaint);
        }
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        // 柱子和能力名称
        int count = labels.size();
        if (count > 0) {
            // Each label gets an equal slot, with its bar half the slot wide and centred. A 400 px
            // plot with 4 labels gives 100 px slots and bars from center − 25 to center + 25.
            float slot = (right - left) / count;
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                float center = left + slot * i + slot / 2;
                // Missing or null scores are drawn as 0. Scores past the last label are never
                // drawn.
                double score = i < scores.size() && scores.get(i) != null ? scores.get(i) : 0d;
                canvas.drawRect(center - slot / 4, valueY(score, top, bottom), center + slot / 4, bottom, barPaint);
                canvas.drawText(String.valueOf(Math.round(score)), center, valueY(score, top, bottom) - textSize / 3, textPaint);
                String label = labels.get(i) == null ? "" : labels.get(i);
                canvas.drawText(fitText(label, slot), center, bottom + textSize * 1.5f, textPaint);
            }
        }

        // 参考线：预警、平均、优秀
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The reference lines are drawn after the bars so the dashes lie on top of them.
        drawRange(canvas, warnRange, R.color.color_ff0000, "预警", left, right, top, bottom);
        drawRange(canvas, avgRange, R.color.color_85e33a, "平均", left, right, top, bottom);
        drawRange(canvas, fineRange, R.color.color_6b95ee, "优秀", left, right, top, bottom);
    }

    private void drawRange(Canvas canvas, double value, int colorId, String name, float left, float right, float top, float bottom) {
        int color = getResources().getColor(colorId, null);
        float y = valueY(value, top, bottom);
        rangePaint.setColor(color);
        canvas.drawLine(left, y, right, y, rangePaint);
        // The text colour is saved and restored so the next label and the next render start with
        // the grey axis colour.
        int textColor = textPaint.getColor();
        textPaint.setColor(color);
        canvas.drawText(name, right - textPaint.measureText(name), y - textPaint.getTextSize() / 3, textPaint);
        textPaint.setColor(textColor);
    }

    private float valueY(double value, float top, float bottom) {
        // Example: with top 40 and bottom 240, the value 75 maps to 240 − 200 × 0.75 = 90, while
        // 130 is clamped to 100 and maps to 40.
        double clamped = Math.max(0d, Math.min(value, AXIS_MAX));
        return (float) (bottom - (bottom - top) * clamped / AXIS_MAX);
    }

    /**
     * Shortens a label that is wider than its slot and ends it with "…".
     */
    private String fitText(String text, float width) {
        if (textPaint.measureText(text) <= width) {
            return text;
        }
        String shortened = text;
        // Drops one character at a time until the text plus the ellipsis fits, keeping at least
        // one character, so a very narrow slot may still be overrun.
        while (shortened.length() > 1 && textPaint.measureText(shortened + "…") > width) {
            shortened = shortened.substring(0, shortened.length() - 1);
        }
        return shortened + "…";
    }
}
