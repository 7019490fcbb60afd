/*
 * Request body that wraps basic scheme input for an action the caller chooses.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputBasicBean;

public class DoSchemeStandardRequestBean extends BaseRequest {

    private SchemeInputBasicBean schemeInputBasic;

    /**
     * 作用: 构造
     */
    public DoSchemeStandardRequestBean(int actId, SchemeInputBasicBean schemeInputBasic) {
        // Unlike DoSchemeBasicInfoRequest, the action id comes from the argument; with no no-arg
        // constructor, an id must always be supplied.
        super();
        setActId(actId);
        this.schemeInputBasic = schemeInputBasic;
    }

    public SchemeInputBasicBean getSchemeInputBasic() {
        return schemeInputBasic;
    }

    public void setSchemeInputBasic(SchemeInputBasicBean schemeInputBasic) {
        this.schemeInputBasic = schemeInputBasic;
    }

}
