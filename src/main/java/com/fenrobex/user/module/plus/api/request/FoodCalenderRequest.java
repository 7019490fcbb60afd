/*
 * Request bean with a date and an owner id on top of BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Food calendar of the month that holds date. owner is the subscriber id the reply event carries
 * back.
 */
public class FoodCalenderRequest extends BaseRequest {

    private String date;
    private int owner;

    /**
     * The only constructor is empty: action id, date and owner are all set afterwards, and owner
     * stays 0 if setOwner is never called.
     */
    public FoodCalenderRequest() {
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
        return "FoodCalenderRequest{" +
                "date=" + date +
                ", owner=" + owner +
                "} " + super.toString();
    }
}
