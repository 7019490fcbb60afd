package com.fenrobex.user.component.umeng;

/**
 * Path values that handleMsgClick switches on.
 */
public final class ActivityPath {
    public static final String ACTIVTY_MAIN = "mainTab";
    public static final String ACTIVTY_ORDER = "orderDetail";
    public static final String ACTIVTY_FREETRIALAPPLICATION = "freeTrialApplication";
    public static final String ACTIVTY_FREETRIALLIST = "freeTrialList";
}
