/*
 * Response wrapper carrying a single HealthExamIndicatorbean, stored in the field Examination.
 */
package com.fenrobex.user.module.health.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.health.bean.HealthExamIndicatorbean;

// 返回工具评估指标
public class HealthExamIndicatorResponseBean extends BaseRespone {

    public HealthExamIndicatorResponseBean() {
    }

    public HealthExamIndicatorResponseBean(HealthExamIndicatorbean health) {
        super();
        // The argument is stored by reference; with the no-arg constructor the field stays null
        // until setExamination is called.
        Examination = health;
    }

    private HealthExamIndicatorbean Examination;

    public HealthExamIndicatorbean getExamination() {
        return Examination;
    }

    public void setExamination(HealthExamIndicatorbean examination) {
        Examination = examination;
    }

}
