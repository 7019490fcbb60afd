/*
 * Response wrapper that holds one EvaluationBean in the field evalueat, alongside whatever the
 * base response carries.
 */
package com.fenrobex.user.module.health.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.health.bean.EvaluationBean;

public class GetEvaluationResponeBean extends BaseRespone {

    public GetEvaluationResponeBean() {
    }

    public GetEvaluationResponeBean(EvaluationBean evalueat) {
        super();
        // The bean is stored by reference; null is accepted and comes back unchanged from the
        // getter.
        this.evalueat = evalueat;
    }

    private EvaluationBean evalueat;

    public EvaluationBean getEvalueat() {
        return evalueat;
    }

    public void setEvalueat(EvaluationBean evalueat) {
        this.evalueat = evalueat;
    }

}
