/*
 * Request for the entries under one FAQ item; the caller supplies both the act id and the faqId to
 * list.
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class FaqDetailListRequestBean extends BaseRequest {
    private int faqId;

    public FaqDetailListRequestBean(int actId, int faqId) {
        super();
        setActId(actId);
        setFaqId(faqId);
    }

    public int getFaqId() {
        return faqId;
    }

    public void setFaqId(int faqId) {
        this.faqId = faqId;
    }
}
