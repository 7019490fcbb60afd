/*
 * Integer codes for chart loading: success, no data, or failure.
 */
package com.fenrobex.user.common.enums;

public interface ChartLoadTag {
    int LoadSuccess = 0;
    int LoadNoData =1;
    int LoadFailed = 2;
}
