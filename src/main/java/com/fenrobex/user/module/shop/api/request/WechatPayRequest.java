/*
 * Request for creating a WeChat Pay order under a fixed action id, carrying just the order id and
 * the goods description.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 微信支付统一下单(15040801)，body 为商品描述
 */
public class WechatPayRequest extends BaseRequest {

    /**
     * A String here, whereas WXUnifiedOrderRequestBean holds its order id as an int.
     */
    private String orderId;
    private String body;

    public WechatPayRequest() {
        super(15040801);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "WechatPayRequest{" +
                "orderId='" + orderId + '\'' +
                ", body='" + body + '\'' +
                "} " + super.toString();
    }
}
