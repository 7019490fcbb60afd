/*
 * Carries the dates and step counts for the daily steps chart as comma-separated strings, plus the
 * step target and the fake flag, on top of Chart's fields. toString appends Chart's text at the
 * end.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.common.bean.Chart;

/**
 * Daily steps chart: quoted dates and the step values, comma separated, with the step target. fake
 * marks a placeholder built without recorded data.
 */
public class StepChart extends Chart {

    private String dates;
    private String values;
    /**
     * target is an int, so an unset target reads as 0 steps.
     */
    private int target;
    /**
     * fake defaults to false, so a chart counts as real data unless setFake(true) is called.
     */
    private boolean fake;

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

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public boolean isFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    @Override
    public String toString() {
        return "StepChart{" +
                "dates=" + dates +
                ", values=" + values +
                ", target=" + target +
                ", fake=" + fake +
                "} " + super.toString();
    }
}
