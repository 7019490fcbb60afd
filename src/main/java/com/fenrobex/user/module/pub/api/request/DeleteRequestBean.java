/*
 * Request body for deleting by id and type. The four-argument constructor fills the act id,
 * patient id, record id and type in one step, while the empty one leaves them all for setters.
 */
package com.fenrobex.user.module.pub.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Deletes one record (or collection) of the given type; the caller sets the act id.
 */
public class DeleteRequestBean extends BaseRequest {

    /**
     * This is boxed, so it stays null when the no-argument constructor is used; the int given to
     * the other constructor is autoboxed.
     */
    private Integer recordId;
    private int type;

    public DeleteRequestBean() {
        super();
    }

    public DeleteRequestBean(int actId, int patientId, int recordId, int type) {
        super(actId);
        setPatientId(patientId);
        this.recordId = recordId;
        this.type = type;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DeleteRequestBean{" + "recordId=" + recordId +
                ", type=" + type + "}";
    }
}
