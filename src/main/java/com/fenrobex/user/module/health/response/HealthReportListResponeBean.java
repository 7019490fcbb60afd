/*
 * Holds a list of EvaluationBean records; unlike the other response classes here it does not
 * extend BaseRespone, so it carries no base response fields.
 */
package com.fenrobex.user.module.health.response;

import com.fenrobex.user.module.health.bean.EvaluationBean;

import java.util.List;

/**
 * 健康总览
 */

public class HealthReportListResponeBean {
    private List<EvaluationBean> recordList;

    public List<EvaluationBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<EvaluationBean> recordList) {
        this.recordList = recordList;
    }
}
