/*
 * Serializable row for one product in an order. Every value, price and count included, is kept as
 * text, so nothing here parses or does arithmetic; callers show the strings directly or convert
 * them themselves.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 订单中的一件商品：名称、规格、价格与数量，都是显示用的文字
 */
public class OrderProductInfoBean implements Serializable {

    private String goodsName;
    private String goodsProperty;
    /**
     * Text, so a price reads as written, for example "19.90", with no float rounding.
     */
    private String goodsPrice;
    /**
     * Also text, so a count such as "2" needs parsing before any sum.
     */
    private String goodsCount;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsProperty() {
        return goodsProperty;
    }

    public void setGoodsProperty(String goodsProperty) {
        this.goodsProperty = goodsProperty;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }
}
