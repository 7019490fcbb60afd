/*
 * Serializable holder of one coach's contact fields, so an instance can be put whole into an
 * Intent or Bundle. All four fields are strings that stay null until set, and imgUrl holds the
 * photo address.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/** One coach of the free coach list: name, photo, phone and WeChat. */
public class SugarControlFreeCoachListItemBean implements Serializable {
    private String name;
    private String imgUrl;
    private String mobile;
    private String wechat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
