/*
 * Request bean adding a meal type and a page number to BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * One page of the patient's own or frequently eaten foods. type is the meal type the list is for,
 * 0 for all meals; page starts at 1.
 */
public class GetMyFoodRequestBean extends BaseRequest {

    private int type;
    private int page;

    /**
     * The empty constructor leaves page at 0, below the first page 1, so setPage has to be called
     * before the request is used.
     */
    public GetMyFoodRequestBean() {
    }

    /**
     * Hands both ids to the parent in one call; for example (actId, patientId, 0, 1) asks for the
     * first page across all meals.
     */
    public GetMyFoodRequestBean(int actId, int patientId, int type, int page) {
        super(actId, patientId);
        this.type = type;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "GetMyFoodRequestBean{" +
                "type=" + type +
                ", page=" + page +
                "} " + super.toString();
    }
}
