/*
 * Request body whose act id and type both come from its single constructor, so one class serves
 * any act that filters by a type. The type can still be changed through its setter.
 */
package com.fenrobex.user.module.register.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the banners of one type, e.g. act 10109 with type 9 for the health page after
 * registration.
 */
public class HealthRequestBean extends BaseRequest {

    private int type;

    public HealthRequestBean(int actId, int type) {
        super(actId);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HealthRequestBean{" + "type=" + type + "}";
    }
}
