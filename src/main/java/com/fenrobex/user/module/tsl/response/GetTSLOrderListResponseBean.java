/*
 * Response holder for a list of orders, adding a single order list to the fields that BaseRespone
 * already carries.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tsl.bean.TslOrderBean;

import java.util.List;

public class GetTSLOrderListResponseBean extends BaseRespone
{
    private List<TslOrderBean> tslOrderList;
    
    /**
     * The list stays null until setTslOrderList is called, so readers should check for null before
     * iterating.
     */
    public GetTSLOrderListResponseBean()
    {
        super();
    }
    
    public GetTSLOrderListResponseBean(List<TslOrderBean> tslOrderList)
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
