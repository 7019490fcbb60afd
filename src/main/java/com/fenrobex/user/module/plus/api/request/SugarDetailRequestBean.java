/*
 * Request bean whose action id is fixed inside the class and whose only other field is the period.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Sugar details of one period: the daily readings, the chart and the statistics.
 */
public class SugarDetailRequestBean extends BaseRequest {

    private int period;

    /**
     * Every instance passes this same constant action id to the parent, since the period
     * constructor chains here through this(); period stays 0 unless set.
     */
    public SugarDetailRequestBean() {
        super(1012035);
    }

    public SugarDetailRequestBean(int period) {
        this();
        this.period = period;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "SugarDetailRequestBean{" +
                "period=" + period +
                "} " + super.toString();
    }
}
