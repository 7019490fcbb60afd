/*
 * Response wrapper for a list of CatagoryBean records, using the same recordList field name as the
 * other list responses; it stays null until set.
 */
package com.fenrobex.user.module.knowledge.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;

import java.util.List;

// 返回知识分类
public class KnowledgeCatagoryResponseBean extends BaseRespone {

    private List<CatagoryBean> recordList;

    public List<CatagoryBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CatagoryBean> recordList) {
        this.recordList = recordList;
    }

}
