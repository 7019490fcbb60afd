/*
 * Request body that carries a patient's base info bean, with action id 150105 fixed in its only
 * constructor.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.PatientBaseInfoBean;

public class DoSugarControlPlanRequestBean extends BaseRequest {
    /**
     * Protected rather than private, so subclasses can reach it directly; it stays null until
     * setSugarControlManage is called.
     */
    protected PatientBaseInfoBean sugarControlManage;

    public DoSugarControlPlanRequestBean() {
        super(150105);
    }

    public PatientBaseInfoBean getSugarControlManage() {
        return sugarControlManage;
    }

    public void setSugarControlManage(PatientBaseInfoBean sugarControlManage) {
        this.sugarControlManage = sugarControlManage;
    }

    @Override
    public String toString() {
        return "DoSugarControlPlanRequestBean{" +
                "sugarControlManage=" + sugarControlManage +
                "} " + super.toString();
    }
}
