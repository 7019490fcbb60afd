/*
 * Plain holder for a subtitle row. leftDrawableRes is an Android drawable resource id, and its
 * default 0 is the value Android uses for no resource.
 */
package com.fenrobex.user.module.sugar.api.bean;

/** A subtitle row of the scheme screens' lists, with the picture on its left. */
public class SugarControllSubtitleBean {
    private String subTitle;
    private int leftDrawableRes;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getLeftDrawableRes() {
        return leftDrawableRes;
    }

    public void setLeftDrawableRes(int leftDrawableRes) {
        this.leftDrawableRes = leftDrawableRes;
    }
}
