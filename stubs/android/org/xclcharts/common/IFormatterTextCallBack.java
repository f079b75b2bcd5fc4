package org.xclcharts.common;

/**
 * Stand-in for the chart library's label formatter callback: turns an axis tick value into its label.
 */
public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
