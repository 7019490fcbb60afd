/*
 * Adds a period text and an owner tag to BaseRequest; neither is set by a constructor, so type is
 * null and owner is 0 until the setters run.
 */
package com.fenrobex.user.module.sugarmore.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for the height and weight records of one period; type holds the period as text. owner
 * tells the screen that sent it which answer is its own.
 */
public class HwRequest extends BaseRequest {

    private String type;
    private int owner;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }
}
