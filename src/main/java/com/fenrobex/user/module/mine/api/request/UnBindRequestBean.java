/*
 * Carries only the account type to unbind, with the act id and patient id supplied by the caller.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Unbinds a third-party account from the patient (act 100209). quickType is 1 for WeChat, 2 for QQ.
 */
public class UnBindRequestBean extends BaseRequest {

    private int quickType;

    /**
     * The order is quickType, actId, patientId, all int, so the compiler cannot catch a mix-up;
     * BindRequestBean puts quickType third, after two strings.
     */
    public UnBindRequestBean(int quickType, int actId, int patientId) {
        super(actId);
        this.quickType = quickType;
        setPatientId(patientId);
    }

    public int getQuickType() {
        return quickType;
    }

    public void setQuickType(int quickType) {
        this.quickType = quickType;
    }

    @Override
    public String toString() {
        return "UnBindRequestBean{" + "quickType=" + quickType + "}";
    }
}
