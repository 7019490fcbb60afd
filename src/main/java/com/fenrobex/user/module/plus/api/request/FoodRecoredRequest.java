/*
 * Request bean with a day's date and an owner id on top of BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Food records of one day, date "yyyy-MM-dd". owner is the subscriber id the reply event carries
 * back.
 */
public class FoodRecoredRequest extends BaseRequest {

    private String date;
    private int owner;

    /**
     * No constructor takes values; date stays null and owner 0 until their setters are called, and
     * the "yyyy-MM-dd" format is not checked here.
     */
    public FoodRecoredRequest() {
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
        return "FoodRecoredRequest{" +
                "date=" + date +
                ", owner=" + owner +
                "} " + super.toString();
    }
}
