/*
 * Request for FAQ categories; the act id comes from the caller, and the constructor always sets
 * client_sn to "patient".
 */
package com.fenrobex.user.module.ask.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class FaqCategoryListRequestBean extends BaseRequest {
    private String client_sn; //补充参数

    public FaqCategoryListRequestBean(int actId) {
        super();
        setActId(actId);
        setClient_sn("patient");
    }

    public String getClient_sn() {
        return client_sn;
    }

    public void setClient_sn(String client_sn) {
        this.client_sn = client_sn;
    }
}
