/*
 * Request body for adding a patient's meter; it carries a PatientGlucometerBean next to the action
 * and patient ids kept in BaseRequest.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;

public class AddGlucometerRequestBean extends BaseRequest {

    private PatientGlucometerBean glucometer;

    /**
     * 作用: 构造
     */
    public AddGlucometerRequestBean() {
        super();
    }

    /**
     * Sets the action id, patient id and meter through the setters; the no-arg form leaves all
     * three for the caller to set.
     */
    public AddGlucometerRequestBean(int actId, int patientId, PatientGlucometerBean glucometer) {
        super();
        setActId(actId);
        setPatientId(patientId);
        setGlucometer(glucometer);
    }

    public PatientGlucometerBean getGlucometer() {
        return glucometer;
    }

    public void setGlucometer(PatientGlucometerBean glucometer) {
        this.glucometer = glucometer;
    }

}
