/*
 * Carries the x-axis dates and six indicator series for the renal function chart as ready-made
 * comma-separated strings, on top of the fields Chart holds. A series lines up with the dates only
 * by position. The class neither splits nor counts the values, so whoever fills it must keep every
 * series the same length as dates.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.common.bean.Chart;

/**
 * Renal function chart: the dates and one comma-separated series per indicator.
 */
public class RenalFunctionChart extends Chart {

    private String dates;
    /**
     * Each series is an independent string, so an indicator with no data stays null and toString
     * prints it as null.
     */
    private String acrValues;
    private String ureValues;
    private String scrValues;
    private String acidValues;
    /**
     * The property is named globulinValeus in the field, getter and setter alike, so anything that
     * maps by property name must use that exact spelling.
     */
    private String globulinValeus;
    private String egfrValues;

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getAcrValues() {
        return acrValues;
    }

    public void setAcrValues(String acrValues) {
        this.acrValues = acrValues;
    }

    public String getUreValues() {
        return ureValues;
    }

    public void setUreValues(String ureValues) {
        this.ureValues = ureValues;
    }

    public String getScrValues() {
        return scrValues;
    }

    public void setScrValues(String scrValues) {
        this.scrValues = scrValues;
    }

    public String getAcidValues() {
        return acidValues;
    }

    public void setAcidValues(String acidValues) {
        this.acidValues = acidValues;
    }

    public String getGlobulinValeus() {
        return globulinValeus;
    }

    public void setGlobulinValeus(String globulinValeus) {
        this.globulinValeus = globulinValeus;
    }

    public String getEgfrValues() {
        return egfrValues;
    }

    public void setEgfrValues(String egfrValues) {
        this.egfrValues = egfrValues;
    }

    @Override
    public String toString() {
        // Prints dates and the six series, then Chart's own toString after the closing brace.
        return "RenalFunctionChart{" +
                "dates=" + dates +
                ", acrValues=" + acrValues +
                ", ureValues=" + ureValues +
                ", scrValues=" + scrValues +
                ", acidValues=" + acidValues +
                ", globulinValeus=" + globulinValeus +
                ", egfrValues=" + egfrValues +
                "} " + super.toString();
    }
}
