/*
 * Serializable holder of the single address returned after the plan is saved; detailUrl is null
 * until it is set.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * Answer of saving the sugar control plan: the page that shows the plan.
 */
public class SugarControlPlanResponseBean implements Serializable {

    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
