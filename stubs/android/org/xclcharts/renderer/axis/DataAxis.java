package org.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.common.IFormatterTextCallBack;

/**
 * Stand-in for the chart library's value axis: its maximum, its step, and how tick labels are drawn.
 */
public class DataAxis {
    private double axisMax = 100d;
    private double axisSteps = 20d;
    private int tickLabelMargin = 10;
    private boolean showAxisLabels = true;
    private IFormatterTextCallBack labelFormatter;
    private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataAxis() {
        tickLabelPaint.setColor(Color.GRAY);
        tickLabelPaint.setTextSize(20f);
    }

    public void setAxisMax(double max) {
        this.axisMax = max;
    }

    public double getAxisMax() {
        return axisMax;
    }

    public void setAxisSteps(double steps) {
        this.axisSteps = steps;
    }

    public double getAxisSteps() {
        return axisSteps;
    }

    public void setAxisTextSize(float size) {
        tickLabelPaint.setTextSize(size);
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    public void setTickLabelMargin(int margin) {
        this.tickLabelMargin = margin;
    }

    public int getTickLabelMargin() {
        return tickLabelMargin;
    }

    public void hideAxisLabels() {
        showAxisLabels = false;
    }

    public boolean isShowAxisLabels() {
        return showAxisLabels;
    }

    public void setLabelFormatter(IFormatterTextCallBack callBack) {
        this.labelFormatter = callBack;
    }

    /** The label of one tick value, through the formatter when one is set. */
    public String formatLabel(double value) {
        String text = Double.toString(value);
        return labelFormatter == null ? text : labelFormatter.textFormatter(text);
    }
}
