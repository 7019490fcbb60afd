/*
 * Plain serializable holder for a drug offered for sale: its id, name, maker, kind, price, the
 * quantity picked and the days of use. Every field is read and written only through its own getter
 * and setter.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;

/**
 * 可购买的药品：售价、厂家和选购的数量。
 */
public class TslProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String factory; // 厂家
	private String type; // 类型，"1" 为中药
	/**
	 * Boxed, so a price may be null, and a caller that unboxes it has to check for that first.
	 */
	private Float price; // 售价
	/**
	 * A primitive int starts at 0, so a new bean reads as 0 picked until setBuyNum is called.
	 */
	private int buyNum; // 选购数量
	private int maxDay; // 用药天数

	public TslProductBean() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getMaxDay() {
		return maxDay;
	}

	public void setMaxDay(int maxDay) {
		this.maxDay = maxDay;
	}

}
