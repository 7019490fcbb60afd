/*
 * Patient request in which every constructor fixes the action id at 20107. It carries an optional
 * patient bean, a patient id and a voucher id.
 */
package com.fenrobex.user.module.pub.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.common.bean.PatientBean;

public class PatientRequestBean extends BaseRequest {
    private PatientBean patient;
    private int voucherId;

    /**
     * Only the action id is set here: patient is null and voucherId is 0 until their setters are
     * called.
     */
    public PatientRequestBean() {
        setActId(20107);
    }

    public PatientRequestBean(int patientId, int voucherId) {
        super();
        setPatientId(patientId);
        setVoucherId(voucherId);
        setActId(20107);
    }

    /**
     * The patient object and patientId are stored separately, and nothing here keeps them
     * consistent with each other.
     */
    public PatientRequestBean(PatientBean patient, int patientId, int voucherId) {
        setPatient(patient);
        setPatientId(patientId);
        setVoucherId(voucherId);
        setActId(20107);
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }


}
