/*
 * Plain holder for one coach, filled through setters and read by the free consultation page; every
 * field is a String and stays null until set.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * One coach of the free consultation page, with the WeChat number to copy and the page to consult
 * online.
 */
public class FreeCoachBean implements Serializable {

    private String headUrl;
    private String name;
    private String describe;
    /**
     * Held as a String, so letters and leading zeros are kept exactly as given.
     */
    private String wechatNum;
    /**
     * An address opened for online consultation; stored as given and never checked here.
     */
    private String onlineConsultUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getWechatNum() {
        return wechatNum;
    }

    public void setWechatNum(String wechatNum) {
        this.wechatNum = wechatNum;
    }

    public String getOnlineConsultUrl() {
        return onlineConsultUrl;
    }

    public void setOnlineConsultUrl(String onlineConsultUrl) {
        this.onlineConsultUrl = onlineConsultUrl;
    }
}
