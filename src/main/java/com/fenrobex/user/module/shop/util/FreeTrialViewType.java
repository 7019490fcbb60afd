/*
 * Defines three distinct int view-type constants: 0, 1 and 2.
 */
package com.fenrobex.user.module.shop.util;

public class FreeTrialViewType {
    public static final int VIEW_TYPE_COVER = 0;
    public static final int VIEW_TYPE_TTTLE = 1;
    public static final int VIEW_TYPE_ITEM = 2;
}
