/*
 * Response holding what the app needs to open WeChat Pay for an order: app id, merchant id, prepay
 * id, random string, timestamp and signature. Each is a String next to BaseRespone's common fields
 * and is read back through getters.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;

/**
 * 微信支付统一下单(104010)的返回，调起支付所需参数
 */
public class WXUnifiedOrderResponseBean extends BaseRespone {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, the same type the WeChat Pay request takes, so no number conversion
     * happens here.
     */
    private String timestamp;
    /**
     * Held as received; nothing here checks or recomputes it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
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

    @Override
    public String toString() {
        // Prints every field, the signature included, before BaseRespone's toString.
        return "WXUnifiedOrderResponseBean{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                "} " + super.toString();
    }
}
