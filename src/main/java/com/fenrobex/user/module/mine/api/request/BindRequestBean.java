/*
 * Carries a third-party id, nickname and type for a bind call. The act id comes from the caller
 * instead of being fixed, and the patient id is set on BaseRequest.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Binds a third-party account to the patient (act 100208). quickType is 1 for WeChat, 2 for QQ.
 */
public class BindRequestBean extends BaseRequest {

    private String quickId;
    private String nickName;
    /**
     * No check limits it to 1 or 2; any int is stored.
     */
    private int quickType;

    /**
     * Parameters run quickId, nickName, quickType, actId, patientId. The three ints compile in any
     * order, so a swapped actId and patientId goes unnoticed by the compiler.
     */
    public BindRequestBean(String quickId, String nickName, int quickType, int actId, int patientId) {
        super(actId);
        this.quickId = quickId;
        this.nickName = nickName;
        this.quickType = quickType;
        setPatientId(patientId);
    }

    public String getQuickId() {
        return quickId;
    }

    public void setQuickId(String quickId) {
        this.quickId = quickId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getQuickType() {
        return quickType;
    }

    public void setQuickType(int quickType) {
        this.quickType = quickType;
    }

    @Override
    public String toString() {
        return "BindRequestBean{" + "quickId=" + quickId +
                ", nickName=" + nickName +
                ", quickType=" + quickType + "}";
    }
}
