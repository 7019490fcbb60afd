/*
 * Paged request for the star list. Both constructors end up setting the same action number, and
 * the no-argument one leaves page at 0.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for one page of the sugar control stars (30-00-06).
 */
public class DoSugarControllStarListRequest extends BaseRequest {

    private int page;

    public DoSugarControllStarListRequest() {
        super(300006);
    }

    public DoSugarControllStarListRequest(int page) {
        // Delegates to the no-argument constructor so the action number is set in one place.
        this();
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
