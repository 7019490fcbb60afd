/*
 * Request body that submits a scheme's basic input; both constructors leave it with the same fixed
 * action id.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;

/**
 * actId = 101801
 */
public class DoSchemeBasicInfoRequest extends BaseRequest {

    private SchemeInputBasicBean schemeInputBasic;

    public DoSchemeBasicInfoRequest() {
        super(101801);
    }

    public DoSchemeBasicInfoRequest(SchemeInputBasicBean schemeInputBasic) {
        // Chaining to this() makes the bean-taking constructor set the same action id as the
        // no-arg one before the bean is stored.
        this();
        this.schemeInputBasic = schemeInputBasic;
    }

    public SchemeInputBasicBean getSchemeInputBasic() {
        return schemeInputBasic;
    }

    public void setSchemeInputBasic(SchemeInputBasicBean schemeInputBasic) {
        this.schemeInputBasic = schemeInputBasic;
    }

    @Override
    public String toString() {
        // Appends BaseRequest's own text after the nested bean, so a log shows both.
        return "DoSchemeBasicInfoRequest{" +
                "schemeInputBasic=" + schemeInputBasic +
                "} " + super.toString();
    }
}
