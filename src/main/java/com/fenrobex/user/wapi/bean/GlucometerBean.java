/*
 * Glucometer dictionary entry that nests itself: a maker entry keeps its models in subglucometers,
 * and each model is a GlucometerBean of its own. It uses Java Serializable, not Parcelable, so the
 * nested entries are serialized together with their parent. The fixed serialVersionUID keeps the
 * stream version stable while the fields stay compatible.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 血糖仪字典中的一项：厂家及其下的型号（subglucometers）。
 */
public class GlucometerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String product; // 厂家
	private String type; // 型号
	private String name;
	private List<GlucometerBean> subglucometers; // 厂家下的型号

	public GlucometerBean() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<GlucometerBean> getSubglucometers() {
		return subglucometers;
	}

	public void setSubglucometers(List<GlucometerBean> subglucometers) {
		this.subglucometers = subglucometers;
	}

}
