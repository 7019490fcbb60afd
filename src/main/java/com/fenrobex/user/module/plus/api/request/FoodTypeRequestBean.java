/*
 * Request bean adding one int dictionary type to BaseRequest, with an empty and an (actId, type)
 * constructor.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Food type list of one dictionary type.
 */
public class FoodTypeRequestBean extends BaseRequest {

    private int type;

    public FoodTypeRequestBean() {
    }

    /**
     * The action id goes to the parent; no patient id is set here.
     */
    public FoodTypeRequestBean(int actId, int type) {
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
        return "FoodTypeRequestBean{" +
                "type=" + type +
                "} " + super.toString();
    }
}
