/*
 * Request payload carrying one BpRecordReBean and an owner id, both filled through setters after
 * construction.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.BpRecordReBean;

public class AddEditBpRequest  extends BaseRequest {

    private BpRecordReBean record;
    private int owner;

    public AddEditBpRequest(){
        // Passes a fixed code to BaseRequest, so callers never choose it and every instance
        // carries the same one.
        super(15030701);
    }
    public BpRecordReBean getRecord() {
        return record;
    }

    public void setRecord(BpRecordReBean record) {
        this.record = record;
    }

	public int getOwner() {
		return owner;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}
}
