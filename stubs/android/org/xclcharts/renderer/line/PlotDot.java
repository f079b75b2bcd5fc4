package org.xclcharts.renderer.line;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for the chart library's data-point mark: its style and radius in px.
 */
public class PlotDot {
    private XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;
    private float dotRadius = 5f;

    public void setDotRadius(float radius) {
        this.dotRadius = radius;
    }

    public float getDotRadius() {
        return dotRadius;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        this.dotStyle = style;
    }

    public XEnum.DotStyle getDotStyle() {
        return dotStyle;
    }
}
