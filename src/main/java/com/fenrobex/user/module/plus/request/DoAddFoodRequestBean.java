/*
 * Request that wraps one diet record together with the action and patient ids for adding food; the
 * record is stored as passed, even when it is null.
 */
package com.fenrobex.user.module.plus.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.plus.api.bean.DietRecordBean;

public class DoAddFoodRequestBean extends BaseRequest {

    private DietRecordBean diet;


    public DoAddFoodRequestBean(int actId, int patientId, DietRecordBean diet) {
        setActId(actId);
        setPatientId(patientId);
        setDiet(diet);

    }

    public DietRecordBean getDiet() {
        return diet;
    }

    public void setDiet(DietRecordBean diet) {
        this.diet = diet;
    }
}
