/*
 * Adds a string category to a PageRequest, which supplies the paging fields. The category is fixed
 * by the constructor and has no accessor.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * Asks for one page of the health evaluations of a category (MineAPi.getHealthyEvaluationList).
 */
public class HealthyEvaluationRequest extends PageRequest {

    private String category;

    public HealthyEvaluationRequest(int actId, String category) {
        super(actId);
        this.category = category;
    }
}
