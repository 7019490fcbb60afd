/*
 * Response body holding the list of receiver records; it has only the implicit no-argument
 * constructor, so the list stays null until setRecordList is called.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;

import java.util.List;

public class DeliverListResponseBean extends BaseRespone {

    private List<DeliverBean> recordList;

    public List<DeliverBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<DeliverBean> recordList) {
        this.recordList = recordList;
    }

}
