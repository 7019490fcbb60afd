/*
 * Holds one food entry for the glycemic lists: its id, the index kind, name, GI value, thumbnail
 * path and remark. It implements Serializable, so it can be written with Java serialization.
 * GlycemicIndexListAdapter reads the name, GI and thumbnail.
 */
package com.fenrobex.user.module.calculate.api.bean;

import java.io.Serializable;

public class EmsGlycemicIndexBean implements Serializable {

	/**
	 主键
	 */

	private int id;

	/**
	 分类方式 1-升糖指数(GI) 2-饱腹指数(SI) 3-血糖负载(GL)
	 */

	private int glycemicCategoryid;

	/**
	 名称

	 */

	private String glycemicName;

	/**
	 GI值

	 */

	private float glycemicGi;

	/**
	 图片

	 */

	private String glycemicThumb;

	/**
	 简介

	 */

	private String glycemicRemark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGlycemicCategoryid() {
		return glycemicCategoryid;
	}

	public void setGlycemicCategoryid(int glycemicCategoryid) {
		this.glycemicCategoryid = glycemicCategoryid;
	}

	public String getGlycemicName() {
		return glycemicName;
	}

	public void setGlycemicName(String glycemicName) {
		this.glycemicName = glycemicName;
	}

	/**
	 * The value is kept as a float, so whole values print with a decimal part when concatenated,
	 * for example "55.0".
	 */
	public float getGlycemicGi() {
		return glycemicGi;
	}

	public void setGlycemicGi(float glycemicGi) {
		this.glycemicGi = glycemicGi;
	}

	public String getGlycemicThumb() {
		return glycemicThumb;
	}

	public void setGlycemicThumb(String glycemicThumb) {
		this.glycemicThumb = glycemicThumb;
	}

	public String getGlycemicRemark() {
		return glycemicRemark;
	}

	public void setGlycemicRemark(String glycemicRemark) {
		this.glycemicRemark = glycemicRemark;
	}
}
