/*
 * Response holder for an order-detail query; the detail arrives as a list of order beans rather
 * than as a single order.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;

import java.util.List;

public class GetTslOrderDetailResponseBean extends BaseRespone
{
    private List<TslOrderBean> tslOrderList;
    
    /**
     * The list remains null after this constructor until a setter assigns it.
     */
    public GetTslOrderDetailResponseBean()
    {
        super();
    }
    
    public GetTslOrderDetailResponseBean(List<TslOrderBean> tslOrderList)
    {
        super();
        this.tslOrderList = tslOrderList;
    }
    
    public List<TslOrderBean> getTslOrderList()
    {
        return tslOrderList;
    }
    
    public void setTslOrderList(List<TslOrderBean> tslOrderList)
    {
        this.tslOrderList = tslOrderList;
    }
    
}
