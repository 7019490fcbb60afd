/*
 * Request body for fetching a patient's evaluation, carrying a total medical remind count on top
 * of the base request fields.
 */
package com.fenrobex.user.module.health.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class GetEvaluationRequestBean extends BaseRequest {

    public GetEvaluationRequestBean() {
    }

    public GetEvaluationRequestBean(int patientId, int totalMedicalRemind) {
        setPatientId(patientId);
        setTotalMedicalRemind(totalMedicalRemind);
        // The action id is fixed at 20207; the no-arg constructor sets none of these fields.
        setActId(20207);
    }

    private int totalMedicalRemind;

    public int getTotalMedicalRemind() {
        return totalMedicalRemind;
    }

    public void setTotalMedicalRemind(int totalMedicalRemind) {
        this.totalMedicalRemind = totalMedicalRemind;
    }
}
