/*
 * Request payload carrying one TroubleBean, built either empty or in one step from an act id, a
 * patient id and the bean.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugarmore.api.bean.TroubleBean;

public class DoTroubleRecordRequestBean extends BaseRequest {

    private TroubleBean trouble;

    public DoTroubleRecordRequestBean() {

    }

    public DoTroubleRecordRequestBean(int act, int owner, TroubleBean trouble) {
        // The empty constructor runs first, then each value is applied through its setter.
        this();
        setActId(act);
        setPatientId(owner);
        setTrouble(trouble);
    }

    public TroubleBean getTrouble() {
        return trouble;
    }

    public void setTrouble(TroubleBean trouble) {
        this.trouble = trouble;
    }
}
