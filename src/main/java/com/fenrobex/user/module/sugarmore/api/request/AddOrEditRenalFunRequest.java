/*
 * Request payload wrapping one RenalFunBean as its record. The record stays null until setRecord
 * is called, and nothing else is added to BaseRequest.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.RenalFunBean;

public class AddOrEditRenalFunRequest extends BaseRequest {

    private RenalFunBean record;

    public RenalFunBean getRecord() {
        return record;
    }

    public void setRecord(RenalFunBean record) {
        this.record = record;
    }
}
