/*
 * Request body that carries a sex code and a diabetes type code, with its action id fixed when it
 * is built.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class BindLinNaiRequestBean extends BaseRequest {

    private int sex;
    private int diabetesType;

    /**
     * 作用: 构造
     */
    public BindLinNaiRequestBean(int sex, int diabetesType) {
        super();
        this.sex = sex;
        this.diabetesType = diabetesType;
        // The action id is always set to 11701 here, so callers cannot choose another at
        // construction.
        setActId(11701);
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(int diabetesType) {
        this.diabetesType = diabetesType;
    }

}
