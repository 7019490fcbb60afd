/*
 * Request carrying only the ids kept by BaseRequest: either the action id alone, or the action id
 * with patient and doctor ids.
 */
package com.fenrobex.user.module.pub.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class CommonRequestBean extends BaseRequest {


    public CommonRequestBean(int actId) {
        setActId(actId);
    }

    public CommonRequestBean(int actId, int patientId, int doctorId) {
        setActId(actId);
        setPatientId(patientId);
        setDoctorId(doctorId);
    }

}
