/*
 * Response bean holding one ChartBean on top of BaseRespone; its toString prints the chart before
 * the parent's output.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.ChartBean;

/**
 * Daily steps chart; chart is null when no steps were recorded.
 */
public class GetStepChartListResponseBean extends BaseRespone {

    private ChartBean chart;

    /**
     * Callers check this for null before drawing.
     */
    public ChartBean getChart() {
        return chart;
    }

    public void setChart(ChartBean chart) {
        this.chart = chart;
    }

    @Override
    public String toString() {
        return "GetStepChartListResponseBean{" +
                "chart=" + chart +
                "} " + super.toString();
    }
}
