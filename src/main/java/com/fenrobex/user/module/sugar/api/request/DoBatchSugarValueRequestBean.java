/*
 * Request body that sends a list of sugar readings for one patient in a single call.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

import java.util.List;

public class DoBatchSugarValueRequestBean extends BaseRequest {
    private List<SugarValueBean> sugarList;

    /**
     * Leaves patientId and sugarList unset, so the caller has to fill them.
     */
    public DoBatchSugarValueRequestBean() {

    }

    /**
     * The list is kept by reference, not copied, so changes made to it before sending are
     * included.
     */
    public DoBatchSugarValueRequestBean(int patientId, List<SugarValueBean> sugarList) {
        super();
        setPatientId(patientId);
        setSugarList(sugarList);
    }

    public List<SugarValueBean> getSugarList() {
        return sugarList;
    }

    public void setSugarList(List<SugarValueBean> sugarList) {
        this.sugarList = sugarList;
    }

}
