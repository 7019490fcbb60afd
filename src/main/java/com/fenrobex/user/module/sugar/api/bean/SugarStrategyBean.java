/*
 * Serializable holder of one banner. imgUrl is the picture, and classificationId is a string id
 * that is passed on as text, not as a number.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * A strategy banner on the home page. A url opens that page; otherwise classificationId picks the
 * article category.
 */
public class SugarStrategyBean implements Serializable {

    private String imgUrl;
    private String classificationId;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
