/*
 * Response wrapper for a list of ContentBean records; recordList stays null until setRecordList is
 * called, as no constructor fills it.
 */
package com.fenrobex.user.module.knowledge.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.ContentBean;

import java.util.List;

public class ContentListResponseBean extends BaseRespone {

    private List<ContentBean> recordList;

    public List<ContentBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ContentBean> recordList) {
        this.recordList = recordList;
    }

}
