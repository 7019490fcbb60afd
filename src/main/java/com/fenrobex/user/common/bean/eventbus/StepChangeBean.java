/*
 * Carries a single step count to subscribers; the constructor or the setter sets it and getStep
 * reads it.
 */
package com.fenrobex.user.common.bean.eventbus;

/**
 * EventBus message telling that today's step count changed.
 */
public class StepChangeBean {

    private int step;

    /**
     * Leaves step at 0.
     */
    public StepChangeBean() {
    }

    public StepChangeBean(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "StepChangeBean{" +
                "step=" + step +
                '}';
    }
}
