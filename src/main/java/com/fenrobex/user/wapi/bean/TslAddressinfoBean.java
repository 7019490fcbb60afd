/*
 * Holds a delivery address as an id plus one free-text detail string, passed around through Java
 * serialization.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

/**
 * 收货地址。
 */
public class TslAddressinfoBean implements Serializable {

	/**
	 * Pinned so that serialized forms survive compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String detail; // 详细地址

	public TslAddressinfoBean() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
