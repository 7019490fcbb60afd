/*
 * Carries direction, page and a date string for a recommendation-list request, and passes the
 * doctor id and then the patient id to BaseRequest.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one page of the patient's recommendation records (act 60203). direction 1 lists patients,
 * 2 doctors.
 */
public class RecommentRequestListBean extends BaseRequest {

    private int direction;
    private int page;
    /**
     * Stored as given; its format is never checked, and null is kept.
     */
    private String dateTime;

    /**
     * The order here is doctorId then patientId, the reverse of AddRecomentRequestBean's
     * constructor. Both are int, so a swapped pair compiles without complaint.
     */
    public RecommentRequestListBean(int actId, int doctorId, int patientId, int direction, int page, String dateTime) {
        super(actId);
        setDoctorId(doctorId);
        setPatientId(patientId);
        this.direction = direction;
        this.page = page;
        this.dateTime = dateTime;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "RecommentRequestListBean{" + "direction=" + direction +
                ", page=" + page +
                ", dateTime=" + dateTime + "}";
    }
}
