/*
 * Each field is a plain string with a bare getter and setter and no checks, so every field stays
 * null until something sets it. Being Serializable, an instance can travel whole in a Bundle or
 * Intent extra. No serialVersionUID is declared, so adding, removing or renaming fields changes
 * the computed one, and instances serialized earlier then fail to read back.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One health evaluation report; jumpUrl opens the report page.
 */
public class HealthyEvaluationItem implements Serializable {

    private String name;
    private String serviceName;
    private String describe;
    private String imgUrl;
    private String jumpUrl;
    /**
     * Kept as a string beside reportDate, each exactly as received; nothing here parses, compares
     * or checks the format of either one.
     */
    private String reportTime;
    private String reportDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a log line shows unset
        // fields instead of failing.
        return "HealthyEvaluationItem{" + "name=" + name +
                ", serviceName=" + serviceName +
                ", describe=" + describe +
                ", imgUrl=" + imgUrl +
                ", jumpUrl=" + jumpUrl +
                ", reportTime=" + reportTime +
                ", reportDate=" + reportDate + "}";
    }
}
