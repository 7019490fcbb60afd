/*
 * Builds the body of the accept call: the super constructor sets act 11106, and the two ids are
 * fixed at construction with getters only.
 */
package com.fenrobex.user.module.msgcenter.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Accepts a friend or doctor request of the older message center (act 11106): the request message and the
 * user who sent it.
 */
public class DoMsgApplyRequestBean extends BaseRequest {

    private int messageId;
    private int userId;

    public DoMsgApplyRequestBean(int messageId, int userId) {
        super(11106);
        this.messageId = messageId;
        this.userId = userId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getUserId() {
        return userId;
    }
}
