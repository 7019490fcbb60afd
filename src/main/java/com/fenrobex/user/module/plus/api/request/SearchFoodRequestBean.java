/*
 * Request bean with meal type, keyword and page, all set once by its only constructor; it has no
 * accessors, so they are not changed through this class afterwards.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * One page of the foods whose name holds the keyword, for a meal type (older food search).
 */
public class SearchFoodRequestBean extends BaseRequest {

    private int mealType;
    private String keyword;
    private int page;

    public SearchFoodRequestBean(int actId, int patientId, int mealType, String keyword, int page) {
        super(actId);
        setPatientId(patientId);
        this.mealType = mealType;
        this.keyword = keyword;
        this.page = page;
    }
}
