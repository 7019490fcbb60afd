/*
 * Response that holds a list of SchemeServiceBean records beside the BaseRespone fields; the field
 * is package-private, so classes in this package can reach it without the accessors.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugar.api.bean.SchemeServiceBean;

import java.util.List;

public class GetSugarPlanResponseBean extends BaseRespone {

    List<SchemeServiceBean> recordList;

    public List<SchemeServiceBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SchemeServiceBean> recordList) {
        this.recordList = recordList;
    }

}
