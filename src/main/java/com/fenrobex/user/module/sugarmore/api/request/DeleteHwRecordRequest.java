/*
 * Adds a record id and an owner tag to BaseRequest; no constructor takes them, so the id stays
 * null and owner stays 0 until the caller sets each one.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Deletes one height and weight record. owner tells the screen that sent it which answer is its
 * own.
 */
public class DeleteHwRecordRequest extends BaseRequest {

    private String recordId;
    private int owner;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }
}
