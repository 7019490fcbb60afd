/*
 * Codes 0 to 7 for when a glucose reading was taken, numbered without gaps in day order from
 * before breakfast to midnight.
 */
package com.fenrobex.user.wapi.constant;

public class SugarTime {
    public static final int BEFORE_BREAKFAST = 0;
    public static final int AFTER_BREAKFAST  = 1;
    public static final int BEFORE_LUNCH     = 2;
    public static final int AFTER_LUNCH      = 3;
    public static final int BEFORE_DINNER    = 4;
    public static final int AFTER_DINNER     = 5;
    public static final int BEFORE_SLEEP     = 6;
    public static final int IN_MIDNIGHT      = 7;
}
