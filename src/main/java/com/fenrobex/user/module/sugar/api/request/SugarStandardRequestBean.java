/*
 * Request body that adds a single int flag, needDefault, to the fields of BaseRequest and passes a
 * fixed request code to the base constructor.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class SugarStandardRequestBean extends BaseRequest {

    /**
     * Starts at 1, so a request sent without a call to setNeedDefault carries 1.
     */
    private int needDefault = 1;

    public SugarStandardRequestBean() {
        super(101811);
    }

    public int getNeedDefault() {
        return needDefault;
    }

    public void setNeedDefault(int needDefault) {
        this.needDefault = needDefault;
    }

    @Override
    public String toString() {
        return "SugarStandardRequestBean{" +
                "needDefault=" + needDefault +
                "} " + super.toString();
    }
}
