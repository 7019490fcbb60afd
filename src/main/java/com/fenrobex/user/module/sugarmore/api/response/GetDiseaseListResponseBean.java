/*
 * Response payload holding a list of DiseaseBean records on top of BaseRespone.
 */
package com.fenrobex.user.module.sugarmore.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.sugarmore.api.bean.DiseaseBean;

import java.util.List;

/**************************************************
 * 获取病历列表响应
 *
 **************************************************/
public class GetDiseaseListResponseBean extends BaseRespone {

    /**
     * Null until setRecordList runs. The setter keeps the caller's own list, so later changes to
     * it show through the getter.
     */
    private List<DiseaseBean> recordList;

    public List<DiseaseBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<DiseaseBean> recordList) {
        this.recordList = recordList;
    }
}
