/*
 * Serializable holder with two Integer flags, isUpdate and isMust, plus version, URL and remark
 * strings, all nullable. getData builds a new instance through copyFrom, and setData copies
 * another instance into this one, so callers can take a snapshot without sharing the object
 * itself.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class ClientUpdateBean implements Serializable {

	private Integer isUpdate;
	private String serverVersion;
	private String updateUrl;
	private Integer isMust;
	private String remark;
	
	public ClientUpdateBean() {
	}

	public ClientUpdateBean(Integer isUpdate, String serverVersion,
			String updateUrl, Integer isMust, String remark) {
		super();
		this.isUpdate = isUpdate;
		this.serverVersion = serverVersion;
		this.updateUrl = updateUrl;
		this.isMust = isMust;
		this.remark = remark;
	}
	
	/**
	 * Replaces all five fields. The flags are Integers, so unset ones stay null rather than 0, and
	 * unboxing them without a null check throws.
	 */
	public void copyFrom(ClientUpdateBean bean) {
		this.isUpdate = bean.isUpdate;
		this.serverVersion = bean.serverVersion;
		this.updateUrl = bean.updateUrl;
		this.isMust = bean.isMust;
		this.remark = bean.remark;
	}

	public ClientUpdateBean getData() {
		ClientUpdateBean bean = new ClientUpdateBean();
		bean.copyFrom(this);
		return bean;
	}

	public Integer getIsMust() {
		return isMust;
	}

	public Integer getIsUpdate() {
		return isUpdate;
	}

	public String getRemark() {
		return remark;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setData(ClientUpdateBean bean) {
		copyFrom(bean);
	}

	public void setIsMust(Integer isMust) {
		this.isMust = isMust;
	}

	public void setIsUpdate(Integer isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	
}
