/*
 * Plain Gson target for page commands. BaseWebviewPresenter.urlDecode fills it from the JSON after
 * "cmd:" and stores it under "data" in a Bundle, which the Serializable declaration allows, and
 * shouldOverrideUrlLoading hands the result, or null, to customizeOperation. Fields match JSON
 * keys by name; keys missing from the JSON leave ints at 0 and strings null, so a missing id reads
 * as 0.
 */
package com.fenrobex.appcontainer.bean;

import java.io.Serializable;

/**
 * Command a web page hands to the app, as JSON after "cmd:" in a console message or a URL: a
 * type, free data, and the product, order, voucher, link and share details the command needs.
 */
public class ActivityBean implements Serializable {

    /**
     * BaseWebviewPresenter never branches on this value; the customizeOperation handlers decide
     * what each type means.
     */
    private int type;
    /**
     * Kept as a string: a JSON object or array under "data" cannot be read into a String field, so
     * Gson throws and urlDecode then returns no command at all.
     */
    private String data;
    private String url;
    private String imageUrl;
    private String desc;
    private int productId;
    private int orderId;
    private int voucherId;
    /**
     * Left at 0 when the JSON omits "num".
     */
    private int num;
    /**
     * The four share fields are independent; any of them is null when its key is missing from the
     * JSON.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareDesc;
    private String shareImgUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    /**
     * Every field is printed, with null strings shown as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ActivityBean{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", productId=" + productId +
                ", orderId=" + orderId +
                ", voucherId=" + voucherId +
                ", num=" + num +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                '}';
    }
}
