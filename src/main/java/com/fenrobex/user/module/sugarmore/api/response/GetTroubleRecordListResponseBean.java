/*
 * Response payload holding a list of TroubleBean records on top of BaseRespone. The list is null
 * until setRecordList stores the caller's list by reference.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugarmore.api.bean.TroubleBean;

import java.util.List;

public class GetTroubleRecordListResponseBean extends BaseRespone {

    private List<TroubleBean> recordList;

    public List<TroubleBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<TroubleBean> recordList) {
        this.recordList = recordList;
    }

}
