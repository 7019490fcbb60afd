/*
 * Contract for a screen with two charts, blood pressure and heart rate, each with its own init,
 * web view setup, loading indicator, load, empty-chart, success and failure calls. Average and
 * maximum heart-beat text can be shown or hidden, and through IRecordChartView it also shows the
 * latest record.
 */
package com.fenrobex.user.module.sugarmore.view;

import com.fenrobex.user.common.bean.Chart;

public interface IBloodPressureChartView<T extends Chart> extends IRecordChartView<T> {

    public void showAvgHeartBeat(CharSequence avgHeartbeat);

    public void showMaxHeartBeat(CharSequence maxheartBeat);

    public void hideHeartBeat(boolean hide);

    public void loadBloodPressureChart(T chart);

    public void loadHeartChart(T chart);

    public void initBloodPressureChart();

    public void initHeartChart();

    public void initBloodPressureWebView();

    public void initHeartWebView();

    public void bloodPressureChartLoading(boolean show);

    public void heartChartLoading(boolean show);

    public void loadBloodPressureChartSuccess();

    public void loadBloodPressureChartFailed(String errMsg, int resultType);

    public void loadHeartChartFailed(String errMsg, int resultType);

    public void loadHeartChartSuccess();

    public void loadBloodPressureEmptyChart(T chartDataBean);

    public void loadHeartEmptyChart(T chartDataBean);
}
