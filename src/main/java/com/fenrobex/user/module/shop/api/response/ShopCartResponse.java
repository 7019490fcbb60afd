/*
 * Groups a cart detail bean with a product attribute text and a stock value kept as a string; it
 * does not extend BaseRespone.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.module.shop.api.bean.ShopCartDetailBean;

public class ShopCartResponse {

    private ShopCartDetailBean shopCartDetailBean;
    private String productAttr;
    /**
     * Stored as text, not as a number; nothing here parses or checks it.
     */
    private String stockNum;

    public ShopCartDetailBean getShopCartDetailBean() {
        return shopCartDetailBean;
    }

    public void setShopCartDetailBean(ShopCartDetailBean shopCartDetailBean) {
        this.shopCartDetailBean = shopCartDetailBean;
    }

    public String getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(String productAttr) {
        this.productAttr = productAttr;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * String fields are wrapped in single quotes, so a null value prints as null inside quotes.
     */
    @Override
    public String toString() {
        return "ShopCartResponse{" +
                "shopCartDetailBean=" + shopCartDetailBean +
                ", productAttr='" + productAttr + '\'' +
                ", stockNum='" + stockNum + '\'' +
                '}';
    }
}
