/*
 * Response carrying one list of category records under recordList, which stays null until set and
 * is stored by reference.
 */
package com.fenrobex.user.module.knowledge.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;

import java.util.List;

public class KnowledgeCatagoryResponseBean extends BaseRespone {

    private List<CatagoryBean> recordList;

    public List<CatagoryBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CatagoryBean> recordList) {
        this.recordList = recordList;
    }
}
