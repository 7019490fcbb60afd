/*
 * Request body for a transaction request: it gathers the amount, user and order ids, two URLs, a
 * merchant parameter string, a transaction time and a client ip. These are set either through the
 * nine-argument constructor or through the individual setters. The no-argument constructor leaves
 * the strings null and the numbers at 0.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * 交易请求
 */
public class YWTMerchantCodeRequestBean extends BaseRequest {
    /**
     * Held as text; its format is not checked here.
     */
    private String transactionTime;
    /**
     * A float keeps about seven significant digits, so a decimal amount such as 0.1 is stored as
     * the nearest binary value, not exactly.
     */
    private float amount;
    private int userId;
    private int orderId;
    private String merchantUrl;
    private String protocolCallUrl;
    private String strMerchantPara;
    private String ip;

    public YWTMerchantCodeRequestBean() {
    }

    /**
     * Each argument goes through its setter in declaration order; the patient id is not set here.
     */
    public YWTMerchantCodeRequestBean(int actId, String transactionTime,
                                      float amount, int userId, int orderId, String merchantUrl,
                                      String protocolCallUrl, String strMerchantPara, String ip) {
        super();
        setActId(actId);
        setTransactionTime(transactionTime);
        setAmount(amount);
        setUserId(userId);
        setOrderId(orderId);
        setMerchantUrl(merchantUrl);
        setProtocolCallUrl(protocolCallUrl);
        setStrMerchantPara(strMerchantPara);
        setIp(ip);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public String getProtocolCallUrl() {
        return protocolCallUrl;
    }

    public void setProtocolCallUrl(String protocolCallUrl) {
        this.protocolCallUrl = protocolCallUrl;
    }

    public String getStrMerchantPara() {
        return strMerchantPara;
    }

    public void setStrMerchantPara(String strMerchantPara) {
        this.strMerchantPara = strMerchantPara;
    }

    /**
     * The text lists the transaction fields but leaves out ip and the inherited action id, so a
     * logged request shows neither.
     */
    @Override
    public String toString() {
        return "YWTMerchantCodeRequestBean [transactionTime=" + transactionTime
                + ", amount=" + amount + ", userId=" + userId + ", orderId="
                + orderId + ", merchantUrl=" + merchantUrl
                + ", protocolCallUrl=" + protocolCallUrl
                + ", strMerchantPara=" + strMerchantPara + "]";
    }

}
