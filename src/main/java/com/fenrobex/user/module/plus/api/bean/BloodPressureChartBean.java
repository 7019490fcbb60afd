/*
 * Holds a blood pressure chart as three strings with getters and setters; the full constructor
 * sets all three at once and the empty one leaves them null.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.common.bean.Chart;

/**
 * Blood pressure chart data: the x-axis dates and the systolic and diastolic series, each kept as
 * one comma-separated string.
 */
public class BloodPressureChartBean extends Chart {

    private String dates;
    /**
     * Nothing here splits or checks these strings.
     */
    private String values;
    private String values2;

    public BloodPressureChartBean() {
    }

    /**
     * Parameter order is dates, systolic, diastolic; swapping the last two would swap the series.
     */
    public BloodPressureChartBean(String dates, String values, String values2) {
        this.dates = dates;
        this.values = values;
        this.values2 = values2;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getValues2() {
        return values2;
    }

    public void setValues2(String values2) {
        this.values2 = values2;
    }

    /**
     * Adds super.toString() so the Chart base fields are printed after these three.
     */
    @Override
    public String toString() {
        return "BloodPressureChartBean{" +
                "dates='" + dates + '\'' +
                ", values='" + values + '\'' +
                ", values2='" + values2 + '\'' +
                "} " + super.toString();
    }
}
