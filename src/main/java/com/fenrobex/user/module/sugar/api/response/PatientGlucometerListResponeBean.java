/*
 * Response that holds a list of PatientGlucometerBean records beside the BaseRespone fields; the
 * getter returns the stored list itself, or null if none was set.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.wapi.bean.PatientGlucometerBean;

import java.util.List;

public class PatientGlucometerListResponeBean extends BaseRespone {

    private List<PatientGlucometerBean> recordList;

    public List<PatientGlucometerBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<PatientGlucometerBean> recordList) {
        this.recordList = recordList;
    }

}
