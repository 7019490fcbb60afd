/*
 * Holds a single FlupPlanBean record as the follow-up detail result; the field stays null until
 * setRecord is called.
 */
package com.fenrobex.user.module.mine.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.mine.api.bean.FlupPlanBean;

public class FollowupDetailResponse extends BaseRespone {
    private FlupPlanBean record;

    public FlupPlanBean getRecord() {
        return record;
    }

    public void setRecord(FlupPlanBean record) {
        this.record = record;
    }
}
