package org.xclcharts.renderer.plot;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for the chart library's legend: placement, spacing and the paint of its labels.
 */
public class PlotLegend {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBorder = true;
    private XEnum.LegendType type = XEnum.LegendType.ROW;
    private XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.CENTER;
    private XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.BOTTOM;
    private float labelMargin = 10f;
    private float offsetX = 0f;
    private float rowSpan = 10f;
    private float colSpan = 10f;
    private float everyLabelSpan = 20f;
    private int labelTextColor = Color.DKGRAY;

    public PlotLegend() {
        paint.setTextSize(20f);
    }

    public Paint getPaint() {
        return paint;
    }

    public void hideBorder() {
        showBorder = false;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setType(XEnum.LegendType type) {
        this.type = type;
    }

    public XEnum.LegendType getType() {
        return type;
    }

    public void setHorizontalAlign(XEnum.HorizontalAlign align) {
        this.horizontalAlign = align;
    }

    public XEnum.HorizontalAlign getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setVerticalAlign(XEnum.VerticalAlign align) {
        this.verticalAlign = align;
    }

    public XEnum.VerticalAlign getVerticalAlign() {
        return verticalAlign;
    }

    /** Space between an entry's mark and its label. */
    public void setLabelMargin(float margin) {
        this.labelMargin = margin;
    }

    public float getLabelMargin() {
        return labelMargin;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /** Space between rows of entries (and between the legend and the plot). */
    public void setRowSpan(float span) {
        this.rowSpan = span;
    }

    public float getRowSpan() {
        return rowSpan;
    }

    /** Width of an entry's mark. */
    public void setColSpan(float span) {
        this.colSpan = span;
    }

    public float getColSpan() {
        return colSpan;
    }

    /** Space between one entry and the next. */
    public void setEveryLabelSpan(float span) {
        this.everyLabelSpan = span;
    }

    public float getEveryLabelSpan() {
        return everyLabelSpan;
    }

    public void setLabelTextColor(int color) {
        this.labelTextColor = color;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }
}
