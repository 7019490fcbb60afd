/*
 * Request body for fetching one order's detail. The only constructor stamps action ID 50113 and
 * the current patient ID from GlobeConfig, then stores the given order ID.
 */
package com.fenrobex.user.module.tsl.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

public class GetTslOrderDetailRequestBean extends BaseRequest
{
    /**
     * Order ID sent with the request; it is always set, because the single constructor requires
     * it.
     */
    private int tysorderId;
    
    public GetTslOrderDetailRequestBean(int tysorderId)
    {
        setActId(50113);
        setPatientId(GlobeConfig.getPatientId());
        setTysorderId(tysorderId);
    }
    
    public int getTysorderId()
    {
        return tysorderId;
    }
    
    public void setTysorderId(int tysorderId)
    {
        this.tysorderId = tysorderId;
    }
}
