/*
 * Radar chart view over an XCL-Charts RadarChart. Construction sets default text sizes, six
 * placeholder axis names and a placeholder series of 100s, then configures the chart; render draws
 * it onto the canvas it receives. setData swaps in new axis names plus two series, a filled score
 * area and an outlined maximum, and reruns the configuration. That rerun also applies any values
 * stored by the setters. The chart holds the same labels and chartData list objects that setData
 * refills in place.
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

public class RadarView extends DemoView {

    private String TAG = "MyChartView";

    private RadarChart chart = new RadarChart();

    private List<String> labels = new LinkedList<String>();
    private List<RadarData> chartData = new LinkedList<RadarData>();

    /**
     * -1 marks labelColor and dataAxisSize as unset, so chartRender leaves the chart's own values
     * for them.
     */
    int labelSize = 0;
    int labelColor = -1;
    int dataAxisSize = -1;

    public RadarView(Context context) {
        super(context);
        LogUtil.i("MyView");
        initView();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.i(" MyView");
        initView();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LogUtil.i(" MyView");
        initView();
    }

    /**
     * Stored only; applied by the next chartRender, which runs from setData.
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
        labelSize = getResources().getDimensionPixelOffset(R.dimen.dp_18);
        dataAxisSize = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        chartLabels();
        chartDataSet();
        chartRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i("  onSizeChanged--w:" + w + " h:" + h);
        // Keeps the chart area equal to the view size in pixels.
        chart.setChartRange(w, h);
    }


    /**
     * One try block covers the configuration, so an exception is logged and skips the remaining
     * settings for this pass.
     */
    private void chartRender() {
        LogUtil.i("  chartRender()");
        try {
            //设置绘图区默认缩进px值,留置空间显示Axis,Axis刻度值 ,

            int[] ltrb = getPieDefaultSpadding();

            LogUtil.i("  ltrb[0]:" + ltrb[0] + "ltrb[1]:" + ltrb[1] + " ltrb[2]  " + ltrb[2] + " ltrb[3] " + ltrb[3]);

            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

            //标签轴文字大小
            chart.setLabelTextSize(labelSize);

            //标签轴颜色
            if (labelColor != -1) {
                chart.setLabelTextColor(labelColor);
            }


            //设定数据源
            chart.setCategories(labels);

            chart.setDataSource(chartData);

            chart.setLabelTextSize(getResources().getDimensionPixelOffset(R.dimen.dp_18));
            // Scores sit on a 0 to 100 axis stepped by 20, giving rings at 20, 40, 60, 80 and 100.
            chart.getDataAxis().setAxisMax(100);
            chart.getDataAxis().setAxisSteps(20);

            //数据轴刻度字大小
            if (dataAxisSize != -1)
                chart.getDataAxis().setAxisTextSize(dataAxisSize);

            chart.getDataAxis().setTickLabelMargin(20);

            chart.getDataAxis().setLabelFormatter(
                    new IFormatterTextCallBack() {
                        @Override
                        public String textFormatter(String value) {
                            // Tick values are shown without decimals, e.g. "60.0" becomes "60".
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
     * Placeholder of six 100s, one per placeholder axis name, kept until setData replaces it.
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
        try {
            // Exceptions from drawing are logged rather than thrown to the caller.
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Both lists should carry one value per label; this method hands them to RadarData as passed,
     * without copying them.
     */
    public void setData(List<String> getlabels, LinkedList<Double> totalScoreList, LinkedList<Double> maxScorelist) {
        labels.clear();
        labels.addAll(getlabels);

        //线的名称,数据列表,线的颜色
        RadarData lineData1 = new RadarData("", totalScoreList, Color.rgb(234, 83, 71),
                XEnum.DataAreaStyle.FILL);

        //第二组数据
        //线的名称,数据列表,线的颜色
        RadarData lineData2 = new RadarData("", maxScorelist, Color.rgb(75, 166, 51), XEnum.DataAreaStyle.STROKE);

        // Clearing drops the placeholder and any earlier series, so only these two are drawn.
        chartData.clear();

        chartData.add(lineData1);

        chartData.add(lineData2);


        chartRender();
    }

}
