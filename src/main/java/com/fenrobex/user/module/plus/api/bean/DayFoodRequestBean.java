/*
 * Carries the paging fields for the day-grouped food record query. It adds nothing to PageRequest
 * except its two constructors.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * Paged request for the food records grouped by day.
 */
public class DayFoodRequestBean extends PageRequest {

    public DayFoodRequestBean() {
    }

    public DayFoodRequestBean(int actId) {
        super(actId);
    }
}
