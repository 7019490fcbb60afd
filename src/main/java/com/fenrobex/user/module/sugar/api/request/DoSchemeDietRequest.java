/*
 * Request body that submits the diet part of a scheme; both constructors end with the same fixed
 * action id.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputDietBean;

/**
 * actId = 101802
 */
public class DoSchemeDietRequest extends BaseRequest {
    private SchemeInputDietBean schemeInputDiet;

    /**
     * 作用: 构造
     */
    public DoSchemeDietRequest() {
        super(101802);
    }

    public DoSchemeDietRequest(SchemeInputDietBean schemeInputDiet) {
        // Calls this() first, so the action id is set before the diet bean is stored.
        this();
        this.schemeInputDiet = schemeInputDiet;
    }

    public SchemeInputDietBean getSchemeInputDiet() {
        return schemeInputDiet;
    }

    public void setSchemeInputDiet(SchemeInputDietBean schemeInputDiet) {
        this.schemeInputDiet = schemeInputDiet;
    }

}
