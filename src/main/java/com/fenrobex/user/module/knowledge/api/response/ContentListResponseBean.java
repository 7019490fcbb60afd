/*
 * Response carrying one list of content records. recordList is null until it is set, and the
 * setter keeps the caller's list reference rather than a copy.
 */
package com.fenrobex.user.module.knowledge.api.response;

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
