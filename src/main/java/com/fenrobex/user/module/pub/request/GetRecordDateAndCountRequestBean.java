package com.fenrobex.user.module.pub.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Request for record dates and counts, carrying a record type alongside patient and action ids.
 */
public class GetRecordDateAndCountRequestBean extends BaseRequest {
    private int type; //记录类型

    public GetRecordDateAndCountRequestBean() {
    }

    /**
     * Arguments come in the order type, patientId, actId, whereas the other request beans take
     * actId first; callers must pass them in this order.
     */
    public GetRecordDateAndCountRequestBean(int type, int patientId, int actId) {
        setType(type);
        setPatientId(patientId);
        setActId(actId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
