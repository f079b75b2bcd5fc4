package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.line.PlotLine;

import java.util.List;

/**
 * Stand-in for the chart library's radar series: a key for the legend, one value per category, a
 * colour, and whether the area is filled or outlined.
 */
public class RadarData {
    private final String key;
    private final List<Double> data;
    private final int color;
    private final XEnum.DataAreaStyle areaStyle;
    private XEnum.LineStyle lineStyle = XEnum.LineStyle.SOLID;
    private final PlotLine plotLine = new PlotLine();

    public RadarData(String key, List<Double> data, int color, XEnum.DataAreaStyle areaStyle) {
        this.key = key;
        this.data = data;
        this.color = color;
        this.areaStyle = areaStyle;
        plotLine.getLinePaint().setColor(color);
    }

    public String getKey() {
        return key;
    }

    public List<Double> getData() {
        return data;
    }

    public int getColor() {
        return color;
    }

    public XEnum.DataAreaStyle getAreaStyle() {
        return areaStyle;
    }

    public void setLineStyle(XEnum.LineStyle style) {
        this.lineStyle = style;
    }

    public XEnum.LineStyle getLineStyle() {
        return lineStyle;
    }

    public PlotLine getPlotLine() {
        return plotLine;
    }
}
