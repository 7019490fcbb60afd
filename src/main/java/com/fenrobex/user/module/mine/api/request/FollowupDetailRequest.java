/*
 * Requests follow-up details for a patient: the act id and patient id are set on the base request,
 * and an integer type is chosen by the caller.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class FollowupDetailRequest extends BaseRequest {
    private int type;

    public FollowupDetailRequest(int actId, int patientId, int type) {
        super();
        this.setActId(actId);
        this.setPatientId(patientId);
        this.setType(type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
