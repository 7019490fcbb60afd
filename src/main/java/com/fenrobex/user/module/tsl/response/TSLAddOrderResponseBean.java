/*
 * Response holder for an add-order call, carrying back one order bean alongside the base response
 * fields.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;

public class TSLAddOrderResponseBean extends BaseRespone
{
    private TslOrderBean tslOrder;
    
    /**
     * tslOrder remains null until setTslOrder is called.
     */
    public TSLAddOrderResponseBean()
    {
        super();
    }
    
    public TSLAddOrderResponseBean(TslOrderBean tslOrder)
    {
        super();
        this.tslOrder = tslOrder;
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
