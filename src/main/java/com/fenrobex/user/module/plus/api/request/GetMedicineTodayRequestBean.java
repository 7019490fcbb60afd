/*
 * Request bean adding a date and a page number to BaseRequest, with an empty and a full
 * constructor and plain accessors.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the medicine records of one day, one page at a time.
 */
public class GetMedicineTodayRequestBean extends BaseRequest {

    private String date;
    private int page;

    public GetMedicineTodayRequestBean() {
    }

    /**
     * Passes only actId to the parent constructor and sets the patient id with setPatientId after
     * it; date is stored as given, with no format check.
     */
    public GetMedicineTodayRequestBean(int actId, int patientId, String date, int page) {
        super(actId);
        setPatientId(patientId);
        this.date = date;
        this.page = page;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "GetMedicineTodayRequestBean{" +
                "date=" + date +
                ", page=" + page +
                "} " + super.toString();
    }
}
