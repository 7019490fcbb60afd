/*
 * Response bean bundling renal function records, an optional chart, a fallback tip and the bounds
 * of the normal range. The chart and the list are separate fields, so one can be present while the
 * other is empty or null.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.ChartBean;
import com.fenrobex.user.module.plus.api.bean.RenalFunctionBean;

import java.util.List;

/**
 * Renal function records with their chart. noRecordTips is shown when there is no chart;
 * downLimit and upLimit bound the normal range.
 */
public class GetRenalFunctionListResponseBean extends BaseRespone {

    /**
     * Null when there is nothing to chart, which is when noRecordTips is meant to be shown
     * instead.
     */
    private ChartBean chart;
    private String noRecordTips;
    /**
     * Primitive floats, so unfilled limits read 0.0 rather than null; with downLimit 44 and
     * upLimit 133, a reading of 150 lies above the range and 30 below it.
     */
    private float downLimit;
    private float upLimit;
    private List<RenalFunctionBean> recordList;

    public ChartBean getChart() {
        return chart;
    }

    public void setChart(ChartBean chart) {
        this.chart = chart;
    }

    public String getNoRecordTips() {
        return noRecordTips;
    }

    public void setNoRecordTips(String noRecordTips) {
        this.noRecordTips = noRecordTips;
    }

    public float getDownLimit() {
        return downLimit;
    }

    public void setDownLimit(float downLimit) {
        this.downLimit = downLimit;
    }

    public float getUpLimit() {
        return upLimit;
    }

    public void setUpLimit(float upLimit) {
        this.upLimit = upLimit;
    }

    public List<RenalFunctionBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RenalFunctionBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "GetRenalFunctionListResponseBean{" +
                "chart=" + chart +
                ", noRecordTips=" + noRecordTips +
                ", downLimit=" + downLimit +
                ", upLimit=" + upLimit +
                ", recordList=" + recordList +
                "} " + super.toString();
    }
}
