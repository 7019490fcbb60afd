/*
 * Holds a chart type string and an integer load status, and picks the type either directly or from
 * a data-point count.
 */
package com.fenrobex.user.common.bean;

import com.fenrobex.common.utils.CheckUtil;

public class Chart {
    /**
     * A count above this threshold selects spline; at or below it, scatter.
     */
    public final static int LIMITCOUNT = 4;
    /**
     * Both chart type values keep their single quotes as part of the string.
     */
    public final static String CHARTSPLINE = "'spline'";
    public final static String CHARTSCATTER = "'scatter'";
    protected String chartType;
    protected int loadStatus;

    public Chart() {
    }

    public Chart(String chartType) {
        this.chartType = chartType;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getChartType() {
        // Whenever CheckUtil.isEmpty treats the stored type as empty, spline is returned, so a
        // chart made with the no-argument constructor reports spline.
        return CheckUtil.isEmpty(chartType) ? CHARTSPLINE : chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    @Override
    public String toString() {
        return "Chart{" +
                "chartType='" + chartType + '\'' +
                ", loadStatus=" + loadStatus +
                '}';
    }

    /**
     * 数据点数不超过 LIMITCOUNT 时使用点图，否则使用折线图
     */
    public void setChartTypeBySize(int infoSize) {
        // For example, 4 points give scatter and 5 give spline.
        if (infoSize > LIMITCOUNT) {
            chartType = CHARTSPLINE;
        } else {
            chartType = CHARTSCATTER;
        }
    }
}
