/*
 * Serializable holder of one consultation product as the server sends it. The product fields are
 * flattened into productInfo-prefixed names, and both prices are kept as strings.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One kind of online consultation. A row with a url opens that page; otherwise a discount price
 * of 0 means the free consultation.
 */
public class SugarControlOnlineConsultListItemBean implements Serializable {

    private int dataId;
    private String url;
    private String productInfoProName;
    private String productInfoProImgSubimg;
    private String productInfoTags;
    /**
     * The full price as text, stored like the discount price, so this class does no rounding or
     * parsing.
     */
    private String productInfoProPrice;
    /**
     * A string, so the free check depends on its text: "0" and "0.00" are different strings.
     */
    private String productInfoDiscountPrice;
    /**
     * Default 0, which means no paid consultation to use until the value 1 is received.
     */
    private int isValid;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductInfoProName() {
        return productInfoProName;
    }

    public void setProductInfoProName(String productInfoProName) {
        this.productInfoProName = productInfoProName;
    }

    public String getProductInfoProImgSubimg() {
        return productInfoProImgSubimg;
    }

    public void setProductInfoProImgSubimg(String productInfoProImgSubimg) {
        this.productInfoProImgSubimg = productInfoProImgSubimg;
    }

    public String getProductInfoTags() {
        return productInfoTags;
    }

    public void setProductInfoTags(String productInfoTags) {
        this.productInfoTags = productInfoTags;
    }

    public String getProductInfoProPrice() {
        return productInfoProPrice;
    }

    public void setProductInfoProPrice(String productInfoProPrice) {
        this.productInfoProPrice = productInfoProPrice;
    }

    public String getProductInfoDiscountPrice() {
        return productInfoDiscountPrice;
    }

    public void setProductInfoDiscountPrice(String productInfoDiscountPrice) {
        this.productInfoDiscountPrice = productInfoDiscountPrice;
    }

    /** 1 when the patient has a paid consultation of this product to use. */
    public int getIsValid() {
        return isValid;
    }
}
