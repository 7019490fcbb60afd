/*
 * Sends an updated follow-up record together with a plan id; the act id and patient id are stored
 * on the base request through its setters.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.mine.api.bean.FlupRecordBean;

public class FollowupUpdateRequest extends BaseRequest {
    private FlupRecordBean flupRecord;
    private int planId;

    /**
     * flupRecord is stored by reference, so later changes the caller makes to that bean show up in
     * this request.
     */
    public FollowupUpdateRequest(int actId, int patientId, FlupRecordBean flupRecord, int planId) {
        super();
        this.setActId(actId);
        this.setPatientId(patientId);
        this.setFlupRecord(flupRecord);
        this.setPlanId(planId);

    }

    public FlupRecordBean getFlupRecord() {
        return flupRecord;
    }

    public void setFlupRecord(FlupRecordBean flupRecord) {
        this.flupRecord = flupRecord;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
