/*
 * Request body that checks by contentId, with the action id, patient and user type all supplied by
 * the caller rather than fixed.
 */
package com.fenrobex.user.module.knowledge.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class IsCollectionResquestBean extends BaseRequest {
    private int contentId;

    public IsCollectionResquestBean(int actId, int patientId, int userType, int contentId) {
        setActId(actId);
        setContentId(contentId);
        setPatientId(patientId);
        setUserType(userType);
    }

    public IsCollectionResquestBean(int contentId) {
        // Sets only contentId, leaving action id, patient id and user type as BaseRequest starts
        // them.
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

}
