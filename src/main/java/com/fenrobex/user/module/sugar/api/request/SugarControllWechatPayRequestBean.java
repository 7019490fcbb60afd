/*
 * Request body for a WeChat pre-order of one product, created empty and filled through its
 * setters.
 */
package com.fenrobex.user.module.sugar.api.request;

import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * Asks for a WeChat pre-order for one consultation product (11-01-09).
 */
public class SugarControllWechatPayRequestBean extends BaseRequest {

    private int productId;
    /**
     * An int here, unlike the String questionId of the question form, so it reads 0 when never
     * set.
     */
    private int questionId;
    private String name;
    private String mobile;

    /**
     * Reads the patient id from GlobeConfig once, here; productId and questionId start at 0, and
     * name and mobile start at null.
     */
    public SugarControllWechatPayRequestBean() {
        super(110109, GlobeConfig.getPatientId());
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
