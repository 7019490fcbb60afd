/*
 * Response bean with one PatientBean, null until the parser fills it. Callers read it through
 * getPatient, and toString relies on PatientBean's own toString.
 */
package com.fenrobex.user.module.register.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PatientBean;

/**
 * Answer carrying the patient, e.g. to a registration (act 20101).
 */
public class PatientResponseBean extends BaseRespone {

    private PatientBean patient;

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    @Override
    public String toString() {
        return "PatientResponseBean{" + "patient=" + patient + "}";
    }
}
