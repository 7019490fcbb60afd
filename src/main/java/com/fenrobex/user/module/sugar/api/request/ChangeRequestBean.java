/*
 * Request whose own fields have no getters or setters, so type and id are fixed at construction.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Request to change the time slot (type) of a kept blood sugar record. The caller supplies the actId.
 */
public class ChangeRequestBean extends BaseRequest {

    private int type;
    /**
     * A boxed Integer, so the record id may be passed as null.
     */
    private Integer id;

    public ChangeRequestBean(int actId, int patientId, int type, Integer id) {
        super();
        setActId(actId);
        setPatientId(patientId);
        this.type = type;
        this.id = id;
    }
}
