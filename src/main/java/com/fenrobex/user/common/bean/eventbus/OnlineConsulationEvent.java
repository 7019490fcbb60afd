/*
 * Holds the details of one consultation call (store id and name, dialled number and order id),
 * filled only through setters, so every field starts at 0 or null until it is set.
 */
package com.fenrobex.user.common.bean.eventbus;

/** A phone call to a consultation store the patient made (posted so the call is recorded on the server). */
public class OnlineConsulationEvent {
    private int storeId;
    private String storeName;
    private String mobile;
    /**
     * Kept as text, unlike the integer storeId; null until setOrderId is called.
     */
    private String orderId;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
