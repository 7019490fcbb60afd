/*
 * Serializable holder of an Integer id and two strings, name and expressNO. getData returns a new
 * instance populated by copyFrom, and setData copies another bean's three fields into this one.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

public class ExpressBean implements Serializable {

	private Integer id;
	private String name;
	private String expressNO;
	
	public ExpressBean() {
	}

	public ExpressBean(Integer id, String name, String expressNO) {
		super();
		this.id = id;
		this.name = name;
		this.expressNO = expressNO;
	}
	
	/**
	 * A null argument throws NullPointerException. All copied values are immutable, so the copy
	 * shares no mutable state.
	 */
	public void copyFrom(ExpressBean bean) {
		this.id = bean.id;
		this.name = bean.name;
		this.expressNO = bean.expressNO;
	}

	public ExpressBean getData() {
		ExpressBean bean = new ExpressBean();
		bean.copyFrom(this);
		return bean;
	}

	public String getExpressNO() {
		return expressNO;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setData(ExpressBean bean) {
		copyFrom(bean);
	}

	public void setExpressNO(String expressNO) {
		this.expressNO = expressNO;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	
}
