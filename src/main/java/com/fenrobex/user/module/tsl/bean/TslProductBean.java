/*
 * Serializable holder for one drug, shared by prescriptions, the purchase list and orders. All
 * fields go through plain accessors with no range checks, so nothing here holds the day count to
 * 0, 15 or 30.
 */
package com.fenrobex.user.module.tsl.bean;

import java.io.Serializable;

/**
 * 糖示录处方中的药品：处方详情、购药列表和订单中都用到。buyNum 和 maxDay 是购买的天数（0、15 或 30）。
 */
public class TslProductBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, 0 when the drug has not been given an id.
     */
    private int id;
    private String name; // 药品名称
    private String factory; // 生产厂家
    private float price; // 售价
    private String type; // 种类："1" 中药，其他 西药
    private int buyNum; // 购买天数
    /**
     * Holds the same kind of day count as buyNum, but the two fields are set separately and
     * nothing here keeps them equal.
     */
    private int maxDay; // 购买天数

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFactory()
    {
        return factory;
    }

    public void setFactory(String factory)
    {
        this.factory = factory;
    }

    public float getPrice()
    {
        return price;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getBuyNum()
    {
        return buyNum;
    }

    public void setBuyNum(int buyNum)
    {
        this.buyNum = buyNum;
    }

    public int getMaxDay()
    {
        return maxDay;
    }

    public void setMaxDay(int maxDay)
    {
        this.maxDay = maxDay;
    }
}
