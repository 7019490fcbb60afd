/*
 * Response wrapper for a list of AssessmentBean records held in recordList.
 */
package com.fenrobex.user.module.health.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.health.bean.AssessmentBean;

import java.util.List;

public class HealthEvaluationListResponseBean extends BaseRespone {

    public HealthEvaluationListResponseBean() {
    }

    public HealthEvaluationListResponseBean(List<AssessmentBean> recordList) {
        super();
        // The list reference is kept, not copied, so later changes the caller makes to it show
        // through getRecordList; the no-arg constructor leaves it null.
        this.recordList = recordList;
    }

    private List<AssessmentBean> recordList;

    public List<AssessmentBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<AssessmentBean> recordList) {
        this.recordList = recordList;
    }

}
