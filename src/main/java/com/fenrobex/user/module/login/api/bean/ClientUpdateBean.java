/*
 * Serializable holder for the result of an update check: whether an update exists, the server
 * version, where to fetch it, whether it is required, and a remark. copyFrom copies all five
 * fields and setData delegates to it. getData returns a new shallow copy built the same way, so
 * changes to the copy do not reach this object.
 */
package com.fenrobex.user.module.login.api.bean;

import java.io.Serializable;

/**
 * 版本升级实体
 */
public class ClientUpdateBean implements Serializable {

    /**
     * isUpdate and isMust are Integer flags, so either may be null, and their getters return that
     * null unchanged. Callers must check for null before unboxing or comparing them with an int.
     */
    private Integer isUpdate; // 是否升级
    private String serverVersion; // 版本号
    private String updateUrl; // 升级url
    private Integer isMust; // 是否强制升级
    private String remark; // 说明

    public ClientUpdateBean() {

    }


    public ClientUpdateBean(Integer isUpdate, String serverVersion,
                            String updateUrl, Integer isMust, String remark) {
        this.isUpdate = isUpdate;
        this.serverVersion = serverVersion;
        this.updateUrl = updateUrl;
        this.isMust = isMust;
        this.remark = remark;
    }

    /**
     * Throws NullPointerException on a null argument. The copied values are immutable types, so
     * the two beans stay independent afterwards.
     */
    public void copyFrom(ClientUpdateBean data) {
        this.isUpdate = data.isUpdate;
        this.serverVersion = data.serverVersion;
        this.updateUrl = data.updateUrl;
        this.isMust = data.isMust;
        this.remark = data.remark;
    }

    public void setData(ClientUpdateBean data) {
        copyFrom(data);
    }

    /**
     * Builds the copy through copyFrom, so the caller gets a new instance and this bean's fields
     * stay as they are.
     */
    public ClientUpdateBean getData() {
        ClientUpdateBean data = new ClientUpdateBean();
        data.copyFrom(this);
        return data;
    }

    /**
     * @param isUpdate 设置 是否升级。
     */
    public void setIsUpdate(Integer isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * @param serverVersion 设置 版本号。
     */
    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * @param updateUrl 设置 升级url。
     */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * @param isMust 设置 是否强制升级。
     */
    public void setIsMust(Integer isMust) {
        this.isMust = isMust;
    }

    /**
     * @param remark 设置 说明。
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取 是否升级
     */
    public Integer getIsUpdate() {
        return isUpdate;
    }

    /**
     * 获取 版本号
     */
    public String getServerVersion() {
        return serverVersion;
    }

    /**
     * 获取 升级url
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * 获取 是否强制升级
     */
    public Integer getIsMust() {
        return isMust;
    }

    /**
     * 获取 说明
     */
    public String getRemark() {
        return remark;
    }


}
