/*
 * Holds a file string, a file-type string and an Integer type, and is Serializable. copyFrom
 * overwrites all three fields, getData returns a new bean filled that way, and setData copies into
 * this one. Because the fields are immutable, copies are independent.
 */
package com.fenrobex.user.wapi.bean;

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

	public void copyFrom(UploadBean temp) {
		this.file = temp.file;
		this.fileType = temp.fileType;
		this.type = temp.type;
	}

	public UploadBean getData() {
		UploadBean temp = new UploadBean();
		temp.copyFrom(this);
		return temp;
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

	public void setData(UploadBean data) {
		this.copyFrom(data);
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

}
