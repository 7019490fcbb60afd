/*
 * Request payload wrapping one AddHba1Bean as its record, which stays null until setRecord is
 * called. Its only field of its own is that record.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.AddHba1Bean;

public class AddOrEditHBA1Request extends BaseRequest {


    private AddHba1Bean record;

    public AddHba1Bean getRecord() {
        return record;
    }

    public void setRecord(AddHba1Bean record) {
        this.record = record;
    }
}
