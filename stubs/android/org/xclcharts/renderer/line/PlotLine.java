package org.xclcharts.renderer.line;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for the chart library's series line: the paint of the line and the mark at each point.
 */
public class PlotLine {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PlotDot plotDot = new PlotDot();

    public PlotLine() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public PlotDot getPlotDot() {
        return plotDot;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        plotDot.setDotStyle(style);
    }
}
