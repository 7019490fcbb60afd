/*
 * Request body for adding an order. The argument constructor stamps action ID 50107 and the
 * current patient ID from GlobeConfig, then attaches the order bean.
 */
package com.fenrobex.user.module.tsl.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;

public class TSLAddOrderRequestBean extends BaseRequest
{
    
    private TslOrderBean tslOrder;
    
    /**
     * Sets no action ID, patient ID or order itself; only the other constructor fills those in.
     */
    public TSLAddOrderRequestBean()
    {
        super();
    }
    
    public TSLAddOrderRequestBean(TslOrderBean tslOrder)
    {
        setActId(50107);
        setPatientId(GlobeConfig.getPatientId());
        setTslOrder(tslOrder);
    }
    
    public TslOrderBean getTslOrder()
    {
        return tslOrder;
    }
    
    public void setTslOrder(TslOrderBean tslOrder)
    {
        this.tslOrder = tslOrder;
    }
    
}
