/*
 * Has a no-argument constructor that fixes the act id, and takes its one parameter, type, through
 * setType afterwards.
 */
package com.fenrobex.user.module.mine.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the service-pack categories of one healthy evaluation category (act 150503).
 */
public class ServicePackRequest extends BaseRequest {

    /**
     * 0 until setType is called, so a request sent right after construction carries type 0.
     */
    private int type;

    public ServicePackRequest() {
        super(150503);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ServicePackRequest{" + "type=" + type + "}";
    }
}
