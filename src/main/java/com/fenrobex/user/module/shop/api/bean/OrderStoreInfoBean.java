/*
 * Holds a store's name and a running goods total for an order; goodsCount starts at 0 and is
 * raised by addGoodsCount.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 订单中的店铺信息：店名与商品件数
 */
public class OrderStoreInfoBean implements Serializable {

    private String storeName;
    private int goodsCount;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * Adds to the current total rather than replacing it, so counts 2 then 3 give 5; setGoodsCount
     * overwrites it.
     */
    public void addGoodsCount(int count) {
        this.goodsCount += count;
    }
}
