package org.xclcharts.renderer;

/**
 * Stand-in for the chart library's enumerations, with the kinds the app's charts choose from.
 */
public class XEnum {

    /** A series drawn as a filled area or as an outline only. */
    public enum DataAreaStyle {
        FILL, STROKE
    }

    /** The mark drawn at each data point. */
    public enum DotStyle {
        DOT, RECT, ROUNDRECT, DASH
    }

    /** The line joining a series' points. */
    public enum LineStyle {
        SOLID, DASH
    }

    /** Legend entries laid out in one row or one column. */
    public enum LegendType {
        ROW, COLUMN
    }

    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }

    public enum VerticalAlign {
        TOP, MIDDLE, BOTTOM
    }
}
