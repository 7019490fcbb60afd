/*
 * Wraps the feedback text and fills every id itself. The act id is fixed, the doctor id is forced
 * to 0 and the user type to 1, so only the patient id and the content come from the caller.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Sends the patient's feedback text (act 101010).
 */
public class UserFeedbackRequestBean extends BaseRequest {

    private String content;

    public UserFeedbackRequestBean(String content, int patientId) {
        super(101010);
        this.content = content;
        setPatientId(patientId);
        setDoctorId(0);
        setUserType(1);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UserFeedbackRequestBean{" + "content=" + content + "}";
    }
}
