/*
 * Response bean with three independent parts on top of BaseRespone: a list of
 * DailySugarRecordBean, one SugarChartBeanV4 and one SugarStatisticsBean. Each has its own
 * accessor pair and may be null on its own, so a screen can show the list while the chart or
 * statistics are missing.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.plus.api.bean.DailySugarRecordBean;
import com.fenrobex.user.module.sugar.api.bean.SugarChartBeanV4;
import com.fenrobex.user.module.sugar.api.bean.SugarStatisticsBean;

import java.util.List;

/**
 * Sugar details of one period: the daily readings, the chart and the statistics.
 */
public class SugarDetailResponseBean extends BaseRespone {

    /**
     * The getters return the stored objects themselves, so changing the list through getRecordList
     * alters this response.
     */
    private List<DailySugarRecordBean> recordList;
    private SugarChartBeanV4 chart;
    private SugarStatisticsBean statistics;

    public List<DailySugarRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<DailySugarRecordBean> recordList) {
        this.recordList = recordList;
    }

    public SugarChartBeanV4 getChart() {
        return chart;
    }

    public void setChart(SugarChartBeanV4 chart) {
        this.chart = chart;
    }

    public SugarStatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(SugarStatisticsBean statistics) {
        this.statistics = statistics;
    }

    /**
     * Prints all three parts and then the parent's output, so the text can be long for a full
     * period.
     */
    @Override
    public String toString() {
        return "SugarDetailResponseBean{" +
                "recordList=" + recordList +
                ", chart=" + chart +
                ", statistics=" + statistics +
                "} " + super.toString();
    }
}
