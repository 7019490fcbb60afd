/*
 * Response holder that returns the products available for an order together with the address
 * entries. It keeps the two as separate lists, and nothing ties their lengths or order to each
 * other.
 */
package com.fenrobex.user.module.tsl.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.tsl.bean.TslAddressinfoBean;
import com.fenrobex.user.module.tsl.bean.TslProductBean;

import java.util.List;

public class TSLGetOrderAllProductResponseBean extends BaseRespone
{
    private List<TslProductBean> productList;
    private List<TslAddressinfoBean> addressList;
    
    /**
     * Both lists remain null until their setters run, so each must be null-checked on its own.
     */
    public TSLGetOrderAllProductResponseBean()
    {
        super();
    }
    
    /**
     * The lists are stored as passed, and either one may be null independently of the other.
     */
    public TSLGetOrderAllProductResponseBean(List<TslProductBean> productList, List<TslAddressinfoBean> addressList)
    {
        super();
        this.productList = productList;
        this.addressList = addressList;
    }
    
    public List<TslProductBean> getProductList()
    {
        return productList;
    }
    
    public void setProductList(List<TslProductBean> productList)
    {
        this.productList = productList;
    }
    
    public List<TslAddressinfoBean> getAddressList()
    {
        return addressList;
    }
    
    public void setAddressList(List<TslAddressinfoBean> addressList)
    {
        this.addressList = addressList;
    }
    
}
