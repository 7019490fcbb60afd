/*
 * Holds one medicine order, passed around through Java serialization: recipient, contact details,
 * two blood-sugar values and the ordered products. It has only getters and setters, and no check
 * ties the fields together.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购药订单：收货人、血糖值和所购药品。
 */
public class TslOrderBean implements Serializable {

	/**
	 * Pinned so that stored or passed forms stay readable across compatible edits of the class.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String tslOrderNo; // 订单号
	private String name; // 收货人
	private String phone;
	private String address;
	private String shouyizhang; // "0" 或 "1"，由确认页的 stamp 选择决定
	/**
	 * Boxed, so an order without a reading keeps null instead of 0.0.
	 */
	private Float bloodsugar1; // 血糖值 1
	private Float bloodsugar2; // 血糖值 2
	/**
	 * Serializing the order succeeds only if the list object and every TslProductBean in it are
	 * serializable. A null list is allowed and stays null.
	 */
	private List<TslProductBean> productList;
	private String time;

	public TslOrderBean() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTslOrderNo() {
		return tslOrderNo;
	}

	public void setTslOrderNo(String tslOrderNo) {
		this.tslOrderNo = tslOrderNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShouyizhang() {
		return shouyizhang;
	}

	public void setShouyizhang(String shouyizhang) {
		this.shouyizhang = shouyizhang;
	}

	public Float getBloodsugar1() {
		return bloodsugar1;
	}

	public void setBloodsugar1(Float bloodsugar1) {
		this.bloodsugar1 = bloodsugar1;
	}

	public Float getBloodsugar2() {
		return bloodsugar2;
	}

	public void setBloodsugar2(Float bloodsugar2) {
		this.bloodsugar2 = bloodsugar2;
	}

	public List<TslProductBean> getProductList() {
		return productList;
	}

	public void setProductList(List<TslProductBean> productList) {
		this.productList = productList;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
