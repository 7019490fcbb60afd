/*
 * Integer view-type constants for multi-type lists, in two groups: generic layout kinds, and
 * record section titles and contents. Values repeat across the groups; for example, ViewBanner and
 * Type_Title_BaseInfo are both 1, so the two groups cannot be told apart within one adapter.
 */
package com.fenrobex.user.base.adapter.viewholder;

/**
 * item view type
 */
public interface ViewType {
    int ViewBanner = 0x01;
    int ViewNull = 0x02;
    int ViewHeader = 0x03;
    int ViewFooter = 0x04;
    int ViewGrid = 0x05;
    int ViewList = 0x06;
    int ViewDivider = 0x07;
    int ViewDividerShort = 0x08;
    int ViewDividerWide = 0x09;

    int Type_Title_BaseInfo = 0x01;
    int Type_Title_Diet = 0x02;
    int Type_Title_Sport = 0x03;
    int Type_Title_Medical = 0x04;
    int Type_Title_Sugar = 0x05;
    int Type_Title_Sugar_Check = 0x06;
    int Type_Divider = 0x07;
    int Type_Content_Drinks = 0x08;
    /**
     * Content types match title types by their low hex digit: Type_Title_Diet 0x02 pairs with
     * Type_Content_Diet 0xA2.
     */
    int Type_Content_BaseInfo = 0xA1;
    int Type_Content_Diet = 0xA2;
    int Type_Content_Sport = 0xA3;
    int Type_Content_Medical = 0xA4;
    int Type_Content_Sugar = 0xA5;
    int Type_Content_Sugar_Check = 0xA6;
    int Type_Content_TextView_EditText = 0xB0;
    int Type_Content_TextView_ImageView_Del = 0xB1;

    int Type_SubTitle_Diet = 0xB2;
    int Type_SubTitle_Drinks = 0xB8;
    int Type_Operation_Button = 0xC0;
}
