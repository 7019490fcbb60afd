/*
 * Unlike the other requests, the caller passes the action number, so this one class serves
 * whichever action it is given; serviceType has no setter.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/** Asks for the sugar-control plan services (self-service and adviser) of the given service type, 0 for all. */
public class GetSugarPlanRequestBean extends BaseRequest {
    private int serviceType;

    public GetSugarPlanRequestBean(int actId, int serviceType) {
        super(actId);
        this.serviceType = serviceType;
    }
}
