/*
 * Defines one int constant, 0, used as a list item view type.
 */
package com.fenrobex.user.module.shop.util;

public class FreeTrialReportViewType {

    public static final int VIEW_TYPE_ITEM = 0;
}
