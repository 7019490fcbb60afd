/*
 * Request bean that wraps one SportBean together with the action and patient ids that BaseRequest
 * holds.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sport.api.bean.SportBean;

/**
 * 添加运动（加入我的运动）：the chosen sport, sent for the patient. The sport is stored as passed,
 * even if it is null.
 */
public class DoAddExerciseRequestBean extends BaseRequest {

    private SportBean sport;

    public DoAddExerciseRequestBean() {
    }

    /**
     * Passes both ids to the parent in one call and keeps the given SportBean reference itself, so
     * later changes to that object show up in this request.
     */
    public DoAddExerciseRequestBean(int actId, int patientId, SportBean sport) {
        super(actId, patientId);
        this.sport = sport;
    }

    public SportBean getSport() {
        return sport;
    }

    public void setSport(SportBean sport) {
        this.sport = sport;
    }

    @Override
    public String toString() {
        return "DoAddExerciseRequestBean{" +
                "sport=" + sport +
                "} " + super.toString();
    }
}
