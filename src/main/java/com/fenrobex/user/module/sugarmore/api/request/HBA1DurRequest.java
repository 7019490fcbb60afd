/*
 * Adds one text field to BaseRequest; with no constructor of its own, it stays null until setType
 * is called.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the HbA1c records of one period; type holds the period as text.
 */
public class HBA1DurRequest extends BaseRequest {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
