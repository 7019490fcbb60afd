/*
 * Request payload carrying one DiseaseBean, built either empty or in one step from an act id, a
 * patient id and the bean.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.DiseaseBean;

public class DoDiseaseRequestBean extends BaseRequest {

    private DiseaseBean disease;

    public DoDiseaseRequestBean() {

    }

    public DoDiseaseRequestBean(int act, int owner, DiseaseBean disease) {
        // Runs the empty constructor first, then applies each value through its setter.
        this();
        setActId(act);
        setPatientId(owner);
        setDisease(disease);
    }

    public DiseaseBean getDisease() {
        return disease;
    }

    public void setDisease(DiseaseBean disease) {
        this.disease = disease;
    }
}
