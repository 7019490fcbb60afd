/*
 * Request asking the server to create a WeChat Pay order for an existing order: the pay type, the
 * goods text, the order id and the payer's openId. The full constructor sets the action id and
 * patient id on BaseRequest before storing its own fields.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 微信支付统一下单(104010，旧接口)
 */
public class WXUnifiedOrderRequestBean extends BaseRequest {

    private int payType;
    private String body;
    /**
     * An int here, whereas WechatPayRequest holds its order id as a String.
     */
    private int orderId;
    private String openId;

    /**
     * Sets no action id, so a caller of this constructor keeps BaseRequest's default.
     */
    public WXUnifiedOrderRequestBean() {
    }

    public WXUnifiedOrderRequestBean(int actId, int patientId, int payType, String body, int orderId, String openId) {
        super(actId);
        // The patient id is stored through BaseRequest, not in a field of this class.
        setPatientId(patientId);
        this.payType = payType;
        this.body = body;
        this.orderId = orderId;
        this.openId = openId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "WXUnifiedOrderRequestBean{" +
                "payType=" + payType +
                ", body='" + body + '\'' +
                ", orderId=" + orderId +
                ", openId='" + openId + '\'' +
                "} " + super.toString();
    }
}
