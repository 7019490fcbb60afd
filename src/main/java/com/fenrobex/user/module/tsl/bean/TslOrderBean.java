/*
 * Serializable data holder for one drug order, covering contact details, two blood sugar readings,
 * the stamp choice, status, time and the products bought. Every field goes through a paired getter
 * and setter with no checks, so null or empty values pass through unchanged.
 */
package com.fenrobex.user.module.tsl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 糖示录购药订单：确认页填写后提交（TSLAddOrderRequestBean），服务器给出 id、订单号、状态（TslStatusType 的订单状态）
 * 和下单时间；订单详情中的每个子订单也是一个 TslOrderBean。
 */
public class TslOrderBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, unlike the int ids of the other tsl beans, so this id can be null rather
     * than 0 when no value has been set.
     */
    private Integer id;
    private String tslOrderNo; // 订单号
    private String name; // 收货人
    private String phone; // 手机号
    private String address; // 收货地址
    private String shouyizhang; // 戳记："1" 要，"0" 不要
    /**
     * Primitive floats, so a reading that was never set reads 0.0, not null.
     */
    private float bloodsugar1; // 餐前血糖
    private float bloodsugar2; // 餐后血糖
    /**
     * Primitive int, so an order with no status set reads 0.
     */
    private int state; // 订单状态
    private String createTime; // 下单时间
    private List<TslProductBean> productList; // 购买的药品

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getTslOrderNo()
    {
        return tslOrderNo;
    }

    public void setTslOrderNo(String tslOrderNo)
    {
        this.tslOrderNo = tslOrderNo;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getShouyizhang()
    {
        return shouyizhang;
    }

    public void setShouyizhang(String shouyizhang)
    {
        this.shouyizhang = shouyizhang;
    }

    public float getBloodsugar1()
    {
        return bloodsugar1;
    }

    public void setBloodsugar1(float bloodsugar1)
    {
        this.bloodsugar1 = bloodsugar1;
    }

    public float getBloodsugar2()
    {
        return bloodsugar2;
    }

    public void setBloodsugar2(float bloodsugar2)
    {
        this.bloodsugar2 = bloodsugar2;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public List<TslProductBean> getProductList()
    {
        return productList;
    }

    /**
     * Stores the caller's list itself, and getProductList returns that same object, so changes
     * made through either reference show in the order.
     */
    public void setProductList(List<TslProductBean> productList)
    {
        this.productList = productList;
    }
}
