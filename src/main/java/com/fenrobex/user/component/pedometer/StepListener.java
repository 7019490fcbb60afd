/*
 * Callback contract with two no-argument notifications: onStep and passValue.
 */
package com.fenrobex.user.component.pedometer;

/**
 * Callback Interface
 */
 
public interface StepListener {
 
    public void onStep();
 
    public void passValue();
}
