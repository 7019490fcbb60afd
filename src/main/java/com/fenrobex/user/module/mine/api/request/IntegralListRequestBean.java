/*
 * Carries the page and date filter of a points-list request and hands the patient and doctor ids
 * to BaseRequest in the constructor.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one page of the patient's points records (act 10302), optionally of one date.
 */
public class IntegralListRequestBean extends BaseRequest {

    private int page;
    /**
     * Stored as given; nothing checks its format, and null is kept as null.
     */
    private String queryDate;

    /**
     * Four of the five arguments are int (actId, patientId, doctorId, page), so any two of them
     * swapped still compiles.
     */
    public IntegralListRequestBean(int actId, int patientId, int doctorId, int page, String queryDate) {
        super(actId);
        setPatientId(patientId);
        setDoctorId(doctorId);
        this.page = page;
        this.queryDate = queryDate;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    @Override
    public String toString() {
        return "IntegralListRequestBean{" + "page=" + page +
                ", queryDate=" + queryDate + "}";
    }
}
