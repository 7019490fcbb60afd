/*
 * Plain holder for two fields, read by the online consultation page through getters.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/** Service pack of the online consultation: its product id and discounted price. */
public class OnlineConsulationInfoBean implements Serializable {
    private int dataId;
    /**
     * Kept as text, so a price such as "99.00" keeps its exact form with no float rounding.
     */
    private String packageDiscountPrice;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getPackageDiscountPrice() {
        return packageDiscountPrice;
    }

    public void setPackageDiscountPrice(String packageDiscountPrice) {
        this.packageDiscountPrice = packageDiscountPrice;
    }
}
