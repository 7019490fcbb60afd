/*
 * Request body for logging a call to a store, created empty and then filled through its write-only
 * setters.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Records a phone call made to an online consultation store.
 */
public class SaveOnlineConsulationPhoneCallRequestBean extends BaseRequest {

    private String orderId;
    private String mobile;
    private int storeId;
    private String storeName;

    /**
     * Passes only 110106 to BaseRequest, unlike the sugar requests that also pass the patient id
     * from GlobeConfig.
     */
    public SaveOnlineConsulationPhoneCallRequestBean() {
        super(110106);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
