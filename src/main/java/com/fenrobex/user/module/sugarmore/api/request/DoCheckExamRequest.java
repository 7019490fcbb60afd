/*
 * Request payload carrying one CheckExamRecordBean. It is built only through a constructor that
 * fixes the BaseRequest code and takes the record.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.CheckExamRecordBean;

public class DoCheckExamRequest extends BaseRequest {

    private CheckExamRecordBean record;

    public DoCheckExamRequest(CheckExamRecordBean record){
        super(15031101);
        this.record = record;
    }
    public CheckExamRecordBean getRecord() {
        return record;
    }

    public void setRecord(CheckExamRecordBean record) {
        this.record = record;
    }

    @Override
    public String toString() {
        // Appends BaseRequest's own toString after the record, so logs show both this field and
        // the inherited ones.
        return "DoCheckExamRequest{" +
                "record=" + record +
                "} " + super.toString();
    }
}
