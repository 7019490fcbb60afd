/*
 * Request bean adding one period field, held as a string, to BaseRequest.
 */
package com.fenrobex.user.module.plus.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Records of one period for the blood pressure, blood fat and renal function charts. type is the
 * period code (day, week or month) as a string.
 */
public class BloopPressureDurRequest extends BaseRequest {

    private String type;

    /**
     * The only constructor takes no arguments, so the action id and the period are set afterwards
     * through setActId and setType.
     */
    public BloopPressureDurRequest() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BloopPressureDurRequest{" +
                "type=" + type +
                "} " + super.toString();
    }
}
