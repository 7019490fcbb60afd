/*
 * Request asking about one content id. It is built either with the fixed action id 10213 or with a
 * caller-chosen action id plus a patient id and a user type.
 */
package com.fenrobex.user.module.knowledge.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class IsCollectionResquestBean extends BaseRequest {

    private int contentId;

    public IsCollectionResquestBean(int contentId) {
        super(10213);
        this.contentId = contentId;
    }


    /**
     * Only this overload sets the patient id and user type on the parent.
     */
    public IsCollectionResquestBean(int actId, int patientId, int userType, int contentId) {
        super(actId);
        setContentId(contentId);
        setPatientId(patientId);
        setUserType(userType);
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
