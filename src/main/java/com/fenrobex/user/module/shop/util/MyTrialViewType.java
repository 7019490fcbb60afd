/*
 * Defines a single int view-type constant whose value is 0.
 */
package com.fenrobex.user.module.shop.util;

public class MyTrialViewType {
    public static final int VIEW_TYPE_MY_TRAIL_ITEM = 0;

}
