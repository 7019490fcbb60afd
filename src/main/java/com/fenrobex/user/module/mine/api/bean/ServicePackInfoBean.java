/*
 * Holds one service pack: an int id and type, several display strings, a jump URL and a member
 * flag, each with a plain getter and setter and no checks. Nothing here ties vip to
 * MembershipBenefitBean's own vip flag; the two booleans are separate fields, so any copying from
 * one to the other must be done by the code that fills the list. Every field is null, 0 or false
 * until set.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One service pack of the membership benefit list. vip is copied from the answer's own flag;
 * members open the rights page, others the jumpUrl.
 */
public class ServicePackInfoBean implements Serializable {

    /**
     * Same name and type as the int that MemberRightsRequestBean sends; it is 0 until set.
     */
    private int serviceId;
    private int serviceType;
    private String serviceTypeName;
    private String serviceName;
    private String vipName;
    /**
     * Kept as a string, never parsed here, so comparing expiry times needs parsing elsewhere.
     */
    private String maturityTime;
    /**
     * Stored without a URL check; a null or empty value is kept as given.
     */
    private String jumpUrl;
    /**
     * False unless set, so a pack built without the flag reads as a non-member pack.
     */
    private boolean vip;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getMaturityTime() {
        return maturityTime;
    }

    public void setMaturityTime(String maturityTime) {
        this.maturityTime = maturityTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Lists all eight fields, showing null for unset strings.
        return "ServicePackInfoBean{" + "serviceId=" + serviceId +
                ", serviceType=" + serviceType +
                ", serviceTypeName=" + serviceTypeName +
                ", serviceName=" + serviceName +
                ", vipName=" + vipName +
                ", maturityTime=" + maturityTime +
                ", jumpUrl=" + jumpUrl +
                ", vip=" + vip + "}";
    }
}
