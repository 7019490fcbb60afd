/*
 * Int codes 1 to 5 for the kinds of health log entry, from diet to protein.
 */
package com.fenrobex.user.wapi.constant;

public class LogType {
    public static final int DIET = 1;
    public static final int BLOOD = 2;
    public static final int HEIGHT = 3;
    public static final int TROUBLE = 4;
    public static final int PROTEIN = 5;
}
