/*
 * Request that sends a patient's score for a doctor. The four-argument constructor fills in the
 * act id, patient, doctor and score, and passes the score on without any range check.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 评价医生请求
 */

public class GrageRequestBean extends BaseRequest {

    public GrageRequestBean() {
    }

    public GrageRequestBean(int actId, int patientId, int doctorId, int score) {
        super();
        setActId(actId);
        setPatientId(patientId);
        setDoctorId(doctorId);
        setScore(score);
    }

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
