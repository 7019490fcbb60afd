/*
 * Request that posts a ReplyBean together with the patient and doctor ids, under a fixed act id.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.ask.bean.ReplyBean;

/**
 *
 * 对回复的进行回复
 *
 */
public class QuestionReplyRequestBean extends BaseRequest {
    public QuestionReplyRequestBean() {

    }

    public QuestionReplyRequestBean(ReplyBean reply, int patientId, int doctorId) {
        super();
        setPatientId(patientId);
        setDoctorId(doctorId);
        // The reply is stored by reference, so later changes to the caller's ReplyBean show up in
        // this request.
        setReply(reply);
        setActId(21210);
    }

    private ReplyBean reply;

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

}
