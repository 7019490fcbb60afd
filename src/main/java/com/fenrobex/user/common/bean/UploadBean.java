/*
 * Holds a file, its file type and a numeric type as a Serializable bean. copyFrom is the only
 * field-by-field copy; setData and getData route through it. getData returns a new detached copy,
 * and setData overwrites this bean from another one.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

public class UploadBean implements Serializable {
	private String file;
	private String fileType;
	private Integer type;

	public UploadBean() {
	}

	public UploadBean(String file, String fileType, Integer type) {
		this.file = file;
		this.fileType = fileType;
		this.type = type;
	}

	/**
	 * Copies references, not deep copies. A null otherBean throws NullPointerException.
	 */
	public void copyFrom(UploadBean otherBean) {
		this.file = otherBean.file;
		this.fileType = otherBean.fileType;
		this.type = otherBean.type;
	}

	public void setData(UploadBean otherBean) {
		copyFrom(otherBean);
	}

	/**
	 * Returns a new instance, so later setters on the result do not change this bean.
	 */
	public UploadBean getData() {
		UploadBean bean = new UploadBean();
		bean.copyFrom(this);
		return bean;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFile() {
		return file;
	}

	public String getFileType() {
		return fileType;
	}

	public Integer getType() {
		return type;
	}

	@Override
	public String toString() {
		// Leaves out file and prints only fileType and type.
		return "UploadBean [fileType=" + fileType + ", type=" + type + "]";
	}

}
