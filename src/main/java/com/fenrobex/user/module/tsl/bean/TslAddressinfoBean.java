/*
 * Serializable holder of one address string, so it can travel in a Bundle or Intent; the text is
 * stored and returned without checks.
 */
package com.fenrobex.user.module.tsl.bean;

import java.io.Serializable;

/**
 * 糖示录的收货地址：服务器随产品列表给出（TSLGetOrderAllProductResponseBean），在地址页中选择或填写。
 */
public class TslAddressinfoBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String detail; // 详细地址

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }
}
