/*
 * Request payload wrapping one AddOrEditBloodFatBean as its record. It adds nothing else to
 * BaseRequest, and the record stays null until setRecord is called.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.AddOrEditBloodFatBean;

public class AddOrEditBloodFatRequest extends BaseRequest {

    private AddOrEditBloodFatBean record;

    public AddOrEditBloodFatBean getRecord() {
        return record;
    }

    public void setRecord(AddOrEditBloodFatBean record) {
        this.record = record;
    }
}
