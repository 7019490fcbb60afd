/*
 * Holds a membership summary: a count, icon, name, package name, maturity time string and an int
 * service type, with accessors and a toString; MemberRightsInfo builds on it.
 */
package com.fenrobex.user.module.mine.api.bean;

public class MemberRightsBaseInfoBean {

    private int count;
    private String vipIcon;
    private String vipName;
    private String vipPackageName;
    /**
     * Kept as a raw String with no date parsing or format check.
     */
    private String maturityTime;
    /**
     * Not taken by the five-argument constructor, so it stays 0 until setServiceType is called.
     */
    private int serviceType;


    public MemberRightsBaseInfoBean() {
    }

    /**
     * Sets five of the six fields; serviceType keeps its default 0.
     */
    public MemberRightsBaseInfoBean(int count, String vipIcon, String vipName, String vipPackageName, String maturityTime) {
        this.count = count;
        this.vipIcon = vipIcon;
        this.vipName = vipName;
        this.vipPackageName = vipPackageName;
        this.maturityTime = maturityTime;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipPackageName() {
        return vipPackageName;
    }

    public void setVipPackageName(String vipPackageName) {
        this.vipPackageName = vipPackageName;
    }

    public String getMaturityTime() {
        return maturityTime;
    }

    public void setMaturityTime(String maturityTime) {
        this.maturityTime = maturityTime;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Wraps String fields in single quotes, so a null name prints as vipName='null' and looks the
     * same as the text null; ints print bare, e.g. count=0.
     */
    @Override
    public String toString() {
        return "MemberRightsBaseInfoBean{" +
                "count=" + count +
                ", vipIcon='" + vipIcon + '\'' +
                ", vipName='" + vipName + '\'' +
                ", vipPackageName='" + vipPackageName + '\'' +
                ", maturityTime='" + maturityTime + '\'' +
                ", serviceType=" + serviceType +
                '}';
    }
}
