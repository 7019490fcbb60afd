/*
 * Extends the generic ChartBean with two more series, so one chart response can carry three lines
 * over the parent's dates.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.common.bean.ChartBean;

/**
 * Height and weight chart: the parent holds the dates and the height-weight series, values2 the
 * BMI series and values3 the weight series.
 */
public class WeightBmiChartBean extends ChartBean {

    /**
     * Kept as raw strings exactly as received; turning them into numbers is left to whoever draws
     * the chart.
     */
    private String values2;
    private String values3;

    public String getValues2() {
        return values2;
    }

    public void setValues2(String values2) {
        this.values2 = values2;
    }

    public String getValues3() {
        return values3;
    }

    public void setValues3(String values3) {
        this.values3 = values3;
    }

    @Override
    public String toString() {
        return "WeightBmiChartBean{" +
                "values2=" + values2 +
                ", values3=" + values3 +
                "} " + super.toString();
    }
}
