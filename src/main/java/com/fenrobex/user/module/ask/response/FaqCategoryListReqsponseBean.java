/*
 * Response holding the FAQ categories as a list of FaqCategoryBean; the list stays null until
 * setRecordList assigns it.
 */
package com.fenrobex.user.module.ask.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.ask.bean.FaqCategoryBean;

import java.util.List;

public class FaqCategoryListReqsponseBean extends BaseRespone {
    private List<FaqCategoryBean> recordList;

    public List<FaqCategoryBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<FaqCategoryBean> recordList) {
        this.recordList = recordList;
    }
}
