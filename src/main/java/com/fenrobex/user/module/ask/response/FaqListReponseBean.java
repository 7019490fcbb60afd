/*
 * Response holding the FAQ entries as a list of FaqBean, which stays null until setRecordList
 * assigns it.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.ask.bean.FaqBean;

import java.util.List;

public class FaqListReponseBean extends BaseRespone {
    private List<FaqBean> recordList;

    public List<FaqBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<FaqBean> recordList) {
        this.recordList = recordList;
    }
}
