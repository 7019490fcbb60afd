/*
 * Response that carries a list of SugarScheduleBean entries beside the BaseRespone fields; the
 * getter returns the stored list itself, or null if none was set.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SugarScheduleBean;

import java.util.List;

public class SchedulListResponseBean extends BaseRespone {

    private List<SugarScheduleBean> recordList;

    public List<SugarScheduleBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SugarScheduleBean> recordList) {
        this.recordList = recordList;
    }
}
