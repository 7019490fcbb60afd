/*
 * Response carrying a list of MioGlucoseMeterBean records; the list is stored and returned as the
 * same reference, with no copy and no null check.
 */
package com.fenrobex.user.module.device.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.wapi.bean.MioGlucoseMeterBean;

import java.util.List;

public class MioBoxGlucoseMeterResponseBean extends BaseRespone {
    /**记录集合*/
    private List<MioGlucoseMeterBean> recordList;

    public List<MioGlucoseMeterBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<MioGlucoseMeterBean> recordList) {
        this.recordList = recordList;
    }
}
