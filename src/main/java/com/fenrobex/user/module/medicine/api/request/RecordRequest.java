/*
 * Builds a request that asks for one medicine record by its recordId. It is the body of
 * getMedicalRecordDetail.
 */
package com.fenrobex.user.module.medicine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one medicine record by its id.
 */
public class RecordRequest extends BaseRequest {

    /**
     * An int, so it is 0 until setRecordId is called.
     */
    private int recordId;

    /**
     * Leaves the base request's fields at whatever BaseRequest's no-argument constructor sets.
     */
    public RecordRequest() {
    }

    /**
     * Passes actId to BaseRequest; recordId must still be set separately.
     */
    public RecordRequest(int actId) {
        super(actId);
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        return "RecordRequest{" +
                "recordId=" + recordId +
                "} " + super.toString();
    }
}
