/*
 * Holds one record resource as six strings with a plain getter and setter each. The fields match
 * HealthyEvaluationItem except that there is no reportDate, so code that converts one type into
 * the other has to drop or supply that value itself.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One health record resource; jumpUrl opens and shares the record page.
 */
public class HealthyRecordResouceBean implements Serializable {

    private String name;
    private String serviceName;
    private String describe;
    private String imgUrl;
    /**
     * Stored as received, with no check that it is a well-formed URL; a null or empty value passes
     * through the setter unchanged.
     */
    private String jumpUrl;
    private String reportTime;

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

    @Override
    public String toString() {
        // Nothing is left out, so jumpUrl and imgUrl appear in full in any log that prints the
        // bean.
        return "HealthyRecordResouceBean{" + "name=" + name +
                ", serviceName=" + serviceName +
                ", describe=" + describe +
                ", imgUrl=" + imgUrl +
                ", jumpUrl=" + jumpUrl +
                ", reportTime=" + reportTime + "}";
    }
}
