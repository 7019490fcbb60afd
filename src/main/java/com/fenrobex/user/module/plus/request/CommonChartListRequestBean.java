/*
 * Request body for a statistics list or chart, adding a record type, a statistics period and a
 * chart flag to the action and patient ids kept by BaseRequest. Any field that no constructor or
 * setter fills keeps the int default 0.
 */
package com.fenrobex.user.module.plus.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class CommonChartListRequestBean extends BaseRequest {
    private int type;       //记录类型
    private int period;       //统计周期
    private int forChart;       //是否为图表统计

    public CommonChartListRequestBean() {

    }

    public CommonChartListRequestBean(int actId, int patientId, int type, int period, int forChart) {
        setActId(actId);
        setPatientId(patientId);
        this.type = type;
        this.period = period;
        this.forChart = forChart;
    }

    /**
     * This constructor does not set forChart, so it stays 0; use the five-argument form to send
     * another value.
     */
    public CommonChartListRequestBean(int actId, int patientId, int type, int period) {
        setActId(actId);
        setPatientId(patientId);
        this.type = type;
        this.period = period;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getForChart() {
        return forChart;
    }

    public void setForChart(int forChart) {
        this.forChart = forChart;
    }
}
