/*
 * Response bean adding a type code and a tips message to BaseRespone.
 */
package com.fenrobex.user.module.plus.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * Result of binding a sugar meter box. type 1 means the box is bound to another account and tips
 * asks whether to rebind it; otherwise tips is the result message.
 */
public class BindBoxResponseBean extends BaseRespone {

    /**
     * Any value other than 1, including the default 0 when the field is never filled, falls into
     * the plain result case.
     */
    private int type;
    private String tips;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "BindBoxResponseBean{" +
                "type=" + type +
                ", tips=" + tips +
                "} " + super.toString();
    }
}
