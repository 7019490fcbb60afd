/*
 * Serializable holder of an Integer id, a String name and an Integer recommend, with accessors.
 * getData returns a new instance filled by copyFrom, and setData overwrites this one from another
 * bean.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class LevelBean implements Serializable {

	private Integer id;
	private String name;
	private Integer recommend;
	
	public LevelBean() {
	}

	public LevelBean(Integer id, String name, Integer recommend) {
		super();
		this.id = id;
		this.name = name;
		this.recommend = recommend;
	}
	
	/**
	 * Copies all three fields; a null argument throws NullPointerException.
	 */
	public void copyFrom(LevelBean bean) {
		this.id = bean.id;
		this.name = bean.name;
		this.recommend = bean.recommend;
	}

	public LevelBean getData() {
		LevelBean bean = new LevelBean();
		bean.copyFrom(this);
		return bean;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getRecommend() {
		return recommend;
	}

	public void setData(LevelBean bean) {
		copyFrom(bean);
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecommend(Integer recommend) {
		this.recommend = recommend;
	}

	

}
