/*
 * Serializable holder with one Integer id, one Integer rate value and four text fields, all
 * nullable and left null by the no-arg constructor. Besides plain accessors, it has a copy path
 * built on copyFrom. getData returns a fresh instance filled from this one, and setData overwrites
 * this one from another bean.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class AboutBean implements Serializable {
	private Integer id;
	private String info;
	private String copyright;
	private String pointrule;
	private Integer pointrate;
	private String service;
	
	public AboutBean(){
		
	}
	public AboutBean(Integer id, String info, String copyright,
			String pointrule, Integer pointrate, String service) {
		super();
		this.id = id;
		this.info = info;
		this.copyright = copyright;
		this.pointrule = pointrule;
		this.pointrate = pointrate;
		this.service = service;
	}
	
	/**
	 * Overwrites every field with the other bean's values. All the fields are immutable Strings
	 * and Integers, so the two beans share no mutable state afterwards. A null argument throws
	 * NullPointerException.
	 */
	public void copyFrom(AboutBean bean) {
		this.id =	bean.id;
		this.info =	bean.info;
		this.copyright =	bean.copyright;
		this.pointrule =	bean.pointrule;
		this.pointrate =	bean.pointrate;
		this.service =	bean.service;
	}

	public String getCopyright() {
		return copyright;
	}

	public AboutBean getData() {
		AboutBean bean = new AboutBean();
	    bean.copyFrom(this);
	    return bean;
	}

	public Integer getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public Integer getPointrate() {
		return pointrate;
	}

	public String getPointrule() {
		return pointrule;
	}

	public String getService() {
		return service;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setData(AboutBean bean) {
		copyFrom(bean);
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPointrate(Integer pointrate) {
		this.pointrate = pointrate;
	}

	public void setPointrule(String pointrule) {
		this.pointrule = pointrule;
	}

	public void setService(String service) {
		this.service = service;
	}
	
}
