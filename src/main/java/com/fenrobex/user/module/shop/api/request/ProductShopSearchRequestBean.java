/*
 * Request body for a keyword product search; the two-argument constructor fills the patient id,
 * the fixed action id 21416 and the keyword.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

public class ProductShopSearchRequestBean extends BaseRequest {

    /**
     * Stored as given; no trimming or empty check happens here.
     */
    private String keyword;

    public ProductShopSearchRequestBean() {
    }

    public ProductShopSearchRequestBean(int patientId, String keyword) {
        setPatientId(patientId);
        setActId(21416);
        setKeyword(keyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
