package com.fenrobex.user.component.stepservice;

/**
 * 作用: 供外部类进行监听
 */

public interface StepCountListener {

    /**
     * Takes no arguments; implementers read the current count themselves.
     */
    void countStep();
}
