/*
 * Request payload carrying one HwRecord and an int owner, both filled by setters. If they are
 * never set, owner stays 0 and the record stays null.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.HwRecord;

public class AddOrEditHeightWeightRequest extends BaseRequest {

    private HwRecord record;
    private int owner;
    public HwRecord getRecord() {
        return record;
    }

    public void setRecord(HwRecord record) {
        this.record = record;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }
}
