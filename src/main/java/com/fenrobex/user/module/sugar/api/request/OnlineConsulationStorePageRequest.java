/*
 * Paged request that adds nothing of its own beyond the number 110104 passed to PageRequest.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.PageRequest;

/**
 * Asks for one page of the online consultation stores.
 */
public class OnlineConsulationStorePageRequest extends PageRequest {

    public OnlineConsulationStorePageRequest() {
        super(110104);
    }
}
