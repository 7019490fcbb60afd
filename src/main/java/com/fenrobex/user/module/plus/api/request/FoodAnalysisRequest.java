/*
 * Request bean for one day's diet analysis, adding a date and an owner id to BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Diet analysis of one day. owner is the subscriber id the reply event carries back.
 */
public class FoodAnalysisRequest extends BaseRequest {

    private String date;
    private int owner;

    public FoodAnalysisRequest() {
    }

    /**
     * Sets only the action id and the date; owner stays 0 until setOwner is called, so 0 is the
     * owner sent if that call is left out.
     */
    public FoodAnalysisRequest(int actId, String date) {
        super(actId);
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "FoodAnalysisRequest{" +
                "date=" + date +
                ", owner=" + owner +
                "} " + super.toString();
    }
}
