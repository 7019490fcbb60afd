/*
 * Serializable holder of a period's glucose figures. All six fields use wrapper types, so each can
 * be null when no value was sent. Callers must check for null before unboxing, because assigning a
 * null to an int or float throws NullPointerException.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * Glucose summary of a period: counts per range and lowest, average and highest values.
 */
public class SugarStatisticsBean implements Serializable {

    private Integer lowCounts;
    private Integer normalCounts;
    private Integer highCounts;
    /**
     * Float, so values are single precision: an average of 6.35 may be held as 6.3499999.
     */
    private Float lowestValue;
    private Float avgValue;
    private Float highestValue;

    public Integer getLowCounts() {
        return lowCounts;
    }

    public void setLowCounts(Integer lowCounts) {
        this.lowCounts = lowCounts;
    }

    public Integer getNormalCounts() {
        return normalCounts;
    }

    public void setNormalCounts(Integer normalCounts) {
        this.normalCounts = normalCounts;
    }

    public Integer getHighCounts() {
        return highCounts;
    }

    public void setHighCounts(Integer highCounts) {
        this.highCounts = highCounts;
    }

    public Float getLowestValue() {
        return lowestValue;
    }

    public void setLowestValue(Float lowestValue) {
        this.lowestValue = lowestValue;
    }

    public Float getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(Float avgValue) {
        this.avgValue = avgValue;
    }

    public Float getHighestValue() {
        return highestValue;
    }

    public void setHighestValue(Float highestValue) {
        this.highestValue = highestValue;
    }
}
