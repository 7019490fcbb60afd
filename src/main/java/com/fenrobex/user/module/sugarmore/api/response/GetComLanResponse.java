/*
 * Response payload holding a list of ComLanBean records. The list is null until set, and it is
 * stored and returned by reference, not copied.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugarmore.api.bean.ComLanBean;

import java.util.List;

public class GetComLanResponse  extends BaseRespone {
    private List<ComLanBean>recordList;

    public List<ComLanBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ComLanBean> recordList) {
        this.recordList = recordList;
    }
}
