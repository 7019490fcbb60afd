/*
 * Marks whether a refresh or a load-more came back empty, or neither.
 */
package com.fenrobex.user.common.enums;

public enum RefreshDataType {
    REFRESH_NODATA,
    LOADMORE_NODATA,
    NORMAL;
}
