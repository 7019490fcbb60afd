/*
 * Carries the chart's axis labels and values as two raw strings. No splitting or count check
 * happens here, so dates and values may hold different numbers of entries.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * Chart data from the server: the x axis labels and the values, each a comma separated string.
 */
public class ChartBean implements Serializable {

    private String dates;
    private String values;

    public ChartBean() {
    }

    /**
     * Both strings are stored unchanged; neither is checked for null or matched against the
     * other's length.
     */
    public ChartBean(String dates, String values) {
        this.dates = dates;
        this.values = values;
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

    @Override
    public String toString() {
        return "ChartBean{" +
                "dates='" + dates + '\'' +
                ", values='" + values + '\'' +
                '}';
    }
}
