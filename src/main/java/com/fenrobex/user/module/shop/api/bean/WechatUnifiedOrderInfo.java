/*
 * Holds the values returned by the WeChat Pay unified order call that are needed to start payment.
 * All seven are Strings, passed on exactly as received, with getters and setters only. The class
 * does not implement Serializable.
 */
package com.fenrobex.user.module.shop.api.bean;

/**
 * 微信支付统一下单返回的调起支付参数
 * packagewx 对应支付请求的 package 字段
 */
public class WechatUnifiedOrderInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java and cannot be a field name, so the value is kept under
     * packagewx.
     */
    private String packagewx;
    private String noncestr;
    /**
     * timestamp is a String here, so it is never converted to a number inside this class.
     */
    private String timestamp;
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

    public String getPackagewx() {
        return packagewx;
    }

    public void setPackagewx(String packagewx) {
        this.packagewx = packagewx;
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

    /**
     * Prints all seven values, prepayid and sign included.
     */
    @Override
    public String toString() {
        return "WechatUnifiedOrderInfo{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packagewx='" + packagewx + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
