/*
 * Setters only store the size, padding, paints, categories and series; render reads them all in
 * one pass. It reserves a legend row at the top or bottom, shrinks the radius to leave room for
 * the widest label, then draws rings, spokes, tick labels, category labels, each series and the
 * legend. It returns without drawing when the size is not positive, there are no categories, or
 * the radius comes out at zero or less. Series values are clamped between 0 and the axis maximum,
 * which counts as 100 when it is not positive, and a missing or null value plots at the centre.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.DataAxis;
import org.xclcharts.renderer.line.PlotDot;
import org.xclcharts.renderer.plot.PlotLegend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's radar chart. It draws plainly on a Canvas: one spoke per
 * category with its label at the end, rings at each axis step (or only the outer ring when grid
 * lines are off), each series as a filled or outlined polygon with a mark at each point, and a
 * one-row legend of the series that have a key.
 */
public class RadarChart {
    private float width;
    private float height;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int labelOffset = 10;
    private float radiusOffset = 0f;
    private boolean drawGridLines = true;
    private boolean lnChart = false;
    private boolean drawDot = true;

    private List<String> categories = new ArrayList<String>();
    private List<RadarData> dataSource = new ArrayList<RadarData>();
    private final DataAxis dataAxis = new DataAxis();
    private final PlotLegend plotLegend = new PlotLegend();

    public RadarChart() {
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(24f);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setLabelTextSize(float size) {
        labelPaint.setTextSize(size);
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
    }

    public void setlabelOffset(int offset) {
        this.labelOffset = offset;
    }

    /** Taken off the radius, in px. */
    public void setRadiusOffset(float offset) {
        this.radiusOffset = offset;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public void isDrawGridLines(boolean draw) {
        this.drawGridLines = draw;
    }

    /** true draws round rings, false polygons. */
    public void isLnChart(boolean ln) {
        this.lnChart = ln;
    }

    public void isDrawDot(boolean draw) {
        this.drawDot = draw;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<RadarData> dataSource) {
        this.dataSource = dataSource;
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    public void render(Canvas canvas) throws Exception {
        int count = categories == null ? 0 : categories.size();
        if (width <= 0 || height <= 0 || count == 0) {
            return;
        }
        float legendHeight = hasLegend() ? plotLegend.getPaint().getTextSize() + plotLegend.getRowSpan() : 0f;
        boolean legendOnTop = plotLegend.getVerticalAlign() == XEnum.VerticalAlign.TOP;
        float left = paddingLeft;
        float right = width - paddingRight;
        float top = paddingTop + (legendOnTop ? legendHeight : 0f);
        float bottom = height - paddingBottom - (legendOnTop ? 0f : legendHeight);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;

        // The labels sit outside the rings, so the radius leaves room for the widest one.
        float maxLabelWidth = 0f;
        for (String label : categories) {
            maxLabelWidth = Math.max(maxLabelWidth, labelPaint.measureText(label == null ? "" : label));
        }
        float radius = Math.min((right - left) / 2f - maxLabelWidth - labelOffset,
                (bottom - top) / 2f - labelPaint.getTextSize() - labelOffset) - radiusOffset;
        if (radius <= 0) {
            return;
        }

        drawRings(canvas, count, cx, cy, radius);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, count), pointY(cy, radius, i, count), linePaint);
        }
        drawTickLabels(canvas, cx, cy, radius);
        drawCategoryLabels(canvas, count, cx, cy, radius);
        if (dataSource != null) {
            for (RadarData data : dataSource) {
                drawSeries(canvas, data, count, cx, cy, radius);
            }
        }
        if (legendHeight > 0) {
            drawLegend(canvas, legendOnTop ? paddingTop : height - paddingBottom - legendHeight, legendHeight);
        }
    }

    private int ringCount() {
        double max = dataAxis.getAxisMax();
        double step = dataAxis.getAxisSteps();
        if (max <= 0 || step <= 0) {
            return 1;
        }
        return Math.max(1, (int) Math.round(max / step));
    }

    private void drawRings(Canvas canvas, int count, float cx, float cy, float radius) {
        int rings = ringCount();
        for (int k = drawGridLines ? 1 : rings; k <= rings; k++) {
            float r = radius * k / rings;
            if (lnChart || count < 3) {
                canvas.drawCircle(cx, cy, r, linePaint);
            } else {
                Path path = new Path();
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        path.moveTo(pointX(cx, r, i, count), pointY(cy, r, i, count));
                    } else {
                        path.lineTo(pointX(cx, r, i, count), pointY(cy, r, i, count));
                    }
                }
                path.close();
                canvas.drawPath(path, linePaint);
            }
        }
    }

    private void drawTickLabels(Canvas canvas, float cx, float cy, float radius) {
        if (!dataAxis.isShowAxisLabels()) {
            return;
        }
        int rings = ringCount();
        Paint paint = dataAxis.getTickLabelPaint();
        for (int k = 1; k <= rings; k++) {
            float r = radius * k / rings;
            String text = dataAxis.formatLabel(dataAxis.getAxisMax() * k / rings);
            canvas.drawText(text, cx + dataAxis.getTickLabelMargin(), cy - r + paint.getTextSize() / 2f, paint);
        }
    }

    private void drawCategoryLabels(Canvas canvas, int count, float cx, float cy, float radius) {
        float r = radius + labelOffset;
        for (int i = 0; i < count; i++) {
            String label = categories.get(i) == null ? "" : categories.get(i);
            double angle = angle(i, count);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            double cos = Math.cos(angle);
            if (Math.abs(cos) < 0.1) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
            } else if (cos > 0) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            }
            double sin = Math.sin(angle);
            float baseline = sin > 0.1 ? y + labelPaint.getTextSize() : (sin < -0.1 ? y : y + labelPaint.getTextSize() / 2f);
            canvas.drawText(label, x, baseline, labelPaint);
        }
        labelPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawSeries(Canvas canvas, RadarData data, int count, float cx, float cy, float radius) {
        List<Double> values = data.getData();
        double max = dataAxis.getAxisMax() <= 0 ? 100d : dataAxis.getAxisMax();
        Path path = new Path();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            double value = values != null && i < values.size() && values.get(i) != null ? values.get(i) : 0d;
            float r = (float) (radius * Math.max(0d, Math.min(value, max)) / max);
            xs[i] = pointX(cx, r, i, count);
            ys[i] = pointY(cy, r, i, count);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        path.close();

        Paint stroke = new Paint(data.getPlotLine().getLinePaint());
        stroke.setStyle(Paint.Style.STROKE);
        if (data.getLineStyle() == XEnum.LineStyle.DASH) {
            stroke.setPathEffect(new DashPathEffect(new float[]{15f, 10f}, 0f));
        }
        if (data.getAreaStyle() == XEnum.DataAreaStyle.FILL) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(data.getColor());
            fill.setAlpha(100);
            canvas.drawPath(path, fill);
        }
        canvas.drawPath(path, stroke);

        if (drawDot) {
            Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(data.getColor());
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setStrokeWidth(stroke.getStrokeWidth());
            for (int i = 0; i < count; i++) {
                drawDot(canvas, data.getPlotLine().getPlotDot(), xs[i], ys[i], dotPaint);
            }
        }
    }

    private void drawDot(Canvas canvas, PlotDot dot, float x, float y, Paint paint) {
        float r = dot.getDotRadius() / 2f;
        switch (dot.getDotStyle()) {
            case RECT:
                canvas.drawRect(x - r, y - r, x + r, y + r, paint);
                break;
            case ROUNDRECT:
                canvas.drawRoundRect(new RectF(x - r, y - r, x + r, y + r), r / 2f, r / 2f, paint);
                break;
            case DASH:
                canvas.drawLine(x - r, y, x + r, y, paint);
                break;
            default:
                canvas.drawCircle(x, y, r, paint);
                break;
        }
    }

    private boolean hasLegend() {
        if (dataSource == null) {
            return false;
        }
        for (RadarData data : dataSource) {
            if (data.getKey() != null && data.getKey().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas, float top, float legendHeight) {
        // The legend paint's alpha applies to the marks; the labels keep their own colour.
        Paint textPaint = new Paint(plotLegend.getPaint());
        textPaint.setColor(plotLegend.getLabelTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float mark = plotLegend.getColSpan();
        float total = 0f;
        List<RadarData> keyed = new ArrayList<RadarData>();
        for (RadarData data : dataSource) {
            if (data.getKey() != null && data.getKey().length() > 0) {
                keyed.add(data);
                total += mark + plotLegend.getLabelMargin() + textPaint.measureText(data.getKey());
            }
        }
        total += plotLegend.getEveryLabelSpan() * (keyed.size() - 1);
        float x;
        switch (plotLegend.getHorizontalAlign()) {
            case LEFT:
                x = paddingLeft;
                break;
            case RIGHT:
                x = width - paddingRight - total;
                break;
            default:
                x = (width - total) / 2f;
                break;
        }
        x += plotLegend.getOffsetX();
        float centerY = top + legendHeight / 2f;
        float textSize = textPaint.getTextSize();
        Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (RadarData data : keyed) {
            markPaint.setColor(data.getColor());
            markPaint.setAlpha(plotLegend.getPaint().getAlpha());
            canvas.drawRect(x, centerY - textSize / 4f, x + mark, centerY + textSize / 4f, markPaint);
            x += mark + plotLegend.getLabelMargin();
            canvas.drawText(data.getKey(), x, centerY + textSize / 3f, textPaint);
            x += textPaint.measureText(data.getKey()) + plotLegend.getEveryLabelSpan();
        }
    }

    /** Spokes start straight up and go clockwise. */
    private static double angle(int index, int count) {
        return -Math.PI / 2 + 2 * Math.PI * index / count;
    }

    private static float pointX(float cx, float r, int index, int count) {
        return (float) (cx + r * Math.cos(angle(index, count)));
    }

    private static float pointY(float cy, float r, int index, int count) {
        return (float) (cy + r * Math.sin(angle(index, count)));
    }
}
