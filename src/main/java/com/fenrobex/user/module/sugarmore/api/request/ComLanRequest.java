/*
 * Two int fields added to BaseRequest, each with a plain getter and setter; no constructor takes
 * them, so both read 0 until the caller sets them.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the common phrases of one dictionary code. owner tells the screen that sent it which
 * answer is its own.
 */
public class ComLanRequest extends BaseRequest {

    private int code;
    private int owner;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }
}
