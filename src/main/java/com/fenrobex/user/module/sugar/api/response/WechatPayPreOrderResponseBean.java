/*
 * Response of the WeChat pre-order. orderId is the server's order, and the other seven strings are
 * the fields of the pay request; all are plain text with no checks or defaults beyond null.
 */
package com.fenrobex.user.module.sugar.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * WeChat pre-order of a consultation: the order id and the fields of the pay request.
 */
public class WechatPayPreOrderResponseBean extends BaseRespone {

    /**
     * The server's order id, separate from prepayId. The question form and the phone-call record
     * each carry an orderId field of their own.
     */
    private String orderId;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Holds the value of the pay request's package field; a Java field cannot be named package,
     * which is a reserved word.
     */
    private String packageValue;
    private String nonceStr;
    /**
     * Kept as text; nothing here parses it.
     */
    private String timestamp;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
