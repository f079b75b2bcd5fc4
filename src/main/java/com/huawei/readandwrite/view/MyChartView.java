/*
 * Radar chart view backed by an XCL-Charts RadarChart that render draws onto the canvas it
 * receives. Construction sets default text sizes, six placeholder axis names and one placeholder
 * series of 100s, then configures the chart. onSizeChanged keeps the chart range equal to the view
 * size. setData replaces the axis names, swaps in four series (scores plus warning, average and
 * excellent bands) and reruns the configuration, which is also when values from the size and
 * colour setters are applied. The chart is given the same labels and chartData list objects that
 * setData clears and refills in place.
 */
package com.huawei.readandwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.RadarChart;
import org.xclcharts.chart.RadarData;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XEnum;

public class MyChartView extends DemoView {

    /**
     * Tag for the error logs written when configuration or rendering throws.
     */
    private String TAG = "MyChartView";

    /**
     * Single chart instance, reconfigured in place by each chartRender.
     */
    private RadarChart chart = new RadarChart();

    /**
     * Passed by reference to the chart in chartRender; setData clears and refills these same
     * objects.
     */
    private List<String> labels = new LinkedList<String>();
    private List<RadarData> chartData = new LinkedList<RadarData>();

    /**
     * -1 marks labelColor and dataAxisSize as unset, so chartRender skips those calls. Because -1
     * is also the int value of opaque white, setLabelTextColor(Color.WHITE) is treated as unset.
     */
    int labelSize = 0;
    int labelColor = -1;
    int dataAxisSize = -1;

    public MyChartView(Context context) {
        super(context);
        LogUtil.i("MyView");
        initView();
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.i(" MyView");
        initView();
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LogUtil.i(" MyView");
        initView();
    }

    /**
     * Only stores the value; it reaches the chart on the next chartRender, which setData triggers.
     */
    public void setDataAxisSize(int size) {
        this.dataAxisSize = size;
    }

    public void setLabelSize(int size) {
        LogUtil.e("  setLabelSize(int size) :" + size);
        this.labelSize = size;
    }

    public void setLabelTextColor(int color) {
        this.labelColor = color;
    }

    public void initView() {
        LogUtil.i(" initView()");
        // These sizes are read before the first chartRender, which uses both; setLabelSize and
        // setDataAxisSize take effect at the next setData.
        labelSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        dataAxisSize = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        chartLabels();
        chartDataSet();
        chartRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i("  onSizeChanged--w:" + w + " h:" + h);
        // The chart area follows the view's new width and height in pixels.
        chart.setChartRange(w, h);
    }


    /**
     * All settings sit in one try block, so an exception partway through is logged and leaves the
     * later settings unapplied for this pass.
     */
    private void chartRender() {
        LogUtil.i("  chartRender()");
        try {
            //设置绘图区默认缩进px值,留置空间显示Axis,Axis刻度值 ,

            int[] ltrb = getPieDefaultSpadding();

            LogUtil.i("  ltrb[0]:" + ltrb[0] + "ltrb[1]:" + ltrb[1] + " ltrb[2]  " + ltrb[2] + " ltrb[3] " + ltrb[3]);

            // Padding is taken from getPieDefaultSpadding as four values passed in left, top,
            // right, bottom order.
            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

            //标签轴文字大小
            chart.setLabelTextSize(labelSize);

            chart.setlabelOffset(getResources().getDimensionPixelOffset(R.dimen.dp_12));
            //标签轴颜色
            if (labelColor != -1) {
                chart.setLabelTextColor(labelColor);
            }


            //设定数据源
            chart.setCategories(labels);

            chart.setDataSource(chartData);
            chart.setRadiusOffset(2.5f);

            // Scores are plotted on a 0 to 100 axis stepped by 20, so rings fall at 20, 40, 60, 80
            // and 100.
            chart.getDataAxis().setAxisMax(100);
            chart.getDataAxis().setAxisSteps(20);
            chart.getLinePaint().setColor(getResources().getColor(R.color.gray32,null));

            //数据轴刻度字大小
            if (dataAxisSize != -1)
                chart.getDataAxis().setAxisTextSize(dataAxisSize);

            chart.getDataAxis().setTickLabelMargin(15);
            chart.getDataAxis().hideAxisLabels();


            //不显示网格线
            chart.isDrawGridLines(false);
            chart.isLnChart(false);
            chart.isDrawDot(false);


            //设置图例
            chart.getPlotLegend().hideBorder();
            chart.getPlotLegend().setType(XEnum.LegendType.ROW);

            chart.getPlotLegend().setHorizontalAlign(XEnum.HorizontalAlign.CENTER);
            chart.getPlotLegend().setVerticalAlign(XEnum.VerticalAlign.BOTTOM);

            // 设置图例的标签与小圆点的间距
            chart.getPlotLegend().setLabelMargin(-getResources().getDimension(R.dimen.dp_1));
            // The negative X offset moves the legend by minus 30dp along X, while the negative
            // label margin set just before pulls each legend label toward its dot.
            chart.getPlotLegend().setOffsetX(0 - getResources().getDimension(R.dimen.dp_30));

            chart.getPlotLegend().setRowSpan(getResources().getDimensionPixelOffset(R.dimen.dp_30));

            chart.getPlotLegend().setColSpan(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            chart.getPlotLegend().setEveryLabelSpan(getResources().getDimensionPixelOffset(R.dimen.dp_30));
            //设定图例画笔透明度
            chart.getPlotLegend().getPaint().setAlpha(100);

            // 设置标签字体大小
            chart.getPlotLegend().getPaint().setTextSize(getResources().getDimensionPixelOffset(R.dimen.dp_16));
            chart.getPlotLegend().setLabelTextColor(getResources().getColor(R.color.gray9a, null));
            chart.getDataAxis().setLabelFormatter(
                    new IFormatterTextCallBack() {
                        @Override
                        public String textFormatter(String value) {
                            // Tick text is parsed and reformatted with no decimals, e.g. "40.0"
                            // becomes "40". DecimalFormat rounds half-even, so "12.5" gives "12".
                            Double tmp = Double.parseDouble(value);
                            DecimalFormat df = new DecimalFormat("#0");
                            return df.format(tmp);
                        }
                    });


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Placeholder series of six 100s, one per placeholder axis name, drawn as an outline until
     * setData clears it.
     */
    private void chartDataSet() {

        LinkedList<Double> dataSeriesB = new LinkedList<Double>();
        dataSeriesB.add(100d);
        dataSeriesB.add(100d);
        dataSeriesB.add(100d);
        dataSeriesB.add(100d);
        dataSeriesB.add(100d);
        dataSeriesB.add(100d);
        //线的名称,数据列表,线的颜色
        RadarData lineData2 = new RadarData("", dataSeriesB, Color.rgb(75, 166, 51),
                XEnum.DataAreaStyle.STROKE);

        chartData.add(lineData2);

    }

    /**
     * Six axis names; each series needs one value per name.
     */
    private void chartLabels() {
        LogUtil.i(" chartLabels()");
        labels.add("智力");
        labels.add("阅读");
        labels.add("书写");
        labels.add("认知");
        labels.add("导向");
        labels.add("词汇");
    }

    @Override
    public void render(Canvas canvas) {
        LogUtil.i(" render:");
        // Chart exceptions are logged instead of propagating out of the draw call.
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Each score and band list should hold one value per entry in getlabels, matching the axis
     * names.
     */
    public void setData(List<String> getlabels, LinkedList<Double> totalScoreList, LinkedList<Double> maxScorelist,
                        LinkedList<Double> wjWarnRange, LinkedList<Double> wjAvgRange, LinkedList<Double> wjFineRange) {
        labels.clear();
        labels.addAll(getlabels);

        RadarData warnData = new RadarData("预警", wjWarnRange, getResources().getColor(R.color.color_ff0000, null),
                XEnum.DataAreaStyle.FILL);
        // The warning band is a filled area drawn with rectangular dots; its line paint alpha is
        // set to 100 of 255.
        warnData.getPlotLine().setDotStyle(XEnum.DotStyle.RECT);
        warnData.getPlotLine().getLinePaint().setAlpha(100);
        warnData.getPlotLine().getPlotDot().setDotRadius(getResources().getDimensionPixelOffset(R.dimen.dp_8));

        RadarData avgData = new RadarData("平均", wjAvgRange, getResources().getColor(R.color.color_85e33a, null),
                XEnum.DataAreaStyle.STROKE);
        // The average and excellent bands are dashed outlines, unlike the filled warning area.
        avgData.setLineStyle(XEnum.LineStyle.DASH);
        avgData.getPlotLine().setDotStyle(XEnum.DotStyle.DASH);
        avgData.getPlotLine().getPlotDot().setDotRadius(getResources().getDimensionPixelOffset(R.dimen.dp_8));

        RadarData fineData = new RadarData("优秀", wjFineRange, getResources().getColor(R.color.color_6b95ee, null),
                XEnum.DataAreaStyle.STROKE);
        fineData.setLineStyle(XEnum.LineStyle.DASH);
        fineData.getPlotLine().setDotStyle(XEnum.DotStyle.DASH);
        fineData.getPlotLine().getPlotDot().setDotRadius(getResources().getDimensionPixelOffset(R.dimen.dp_8));

        LinkedList<Double> dataSeriesB = new LinkedList<Double>();
        // totalScoreList is copied value by value into a fresh list, with each value logged, while
        // the three band lists go to RadarData as passed.
        for (int i = 0; i < totalScoreList.size(); i++) {
            LogUtil.i("data: " + String.valueOf(totalScoreList.get(i)));
            dataSeriesB.add(totalScoreList.get(i));
        }

        //线的名称,数据列表,线的颜色
        RadarData lineData1 = new RadarData("测试值", dataSeriesB, getResources().getColor(R.color.color_6acad6, null),
                XEnum.DataAreaStyle.STROKE);
        lineData1.getPlotLine().setDotStyle(XEnum.DotStyle.ROUNDRECT);
        lineData1.getPlotLine().getPlotDot().setDotRadius(getResources().getDimensionPixelOffset(R.dimen.dp_8));

        // Clearing first drops the placeholder series and any earlier setData result, so series
        // never accumulate. The four then go in as scores, warning, average and excellent.
        chartData.clear();

        chartData.add(lineData1);

        chartData.add(warnData);
        chartData.add(avgData);
        chartData.add(fineData);

        // Reapplies the full configuration, including any sizes or colour set since the last pass.
        chartRender();
    }

}
