/*
 * Serializable holder of an Integer id, a String districtId, a name and a list of DepartmentBean
 * entries. It has accessors, a copy path through copyFrom, getData and setData, and a short
 * toString.
 */
package com.fenrobex.user.wapi.bean;

import java.io.Serializable;
import java.util.List;

import com.fenrobex.user.common.bean.DepartmentBean;

public class HospitalBean implements Serializable{

	private Integer id;
	private String districtId;
	private String name;

	private List<DepartmentBean> departments;

	public HospitalBean() {
	}

	public HospitalBean(Integer id, String districtId, String name,
			List<DepartmentBean> departments) {
		super();
		this.id = id;
		this.districtId = districtId;
		this.name = name;
		this.departments = departments;
	}

	/**
	 * The departments list is shared by reference, so a bean from getData and its source see the
	 * same list, and an edit to it through either bean affects both.
	 */
	public void copyFrom(HospitalBean bean) {
		this.id = bean.id;
		this.districtId = bean.districtId;
		this.name = bean.name;
		this.departments = bean.departments;
	}

	public HospitalBean getData() {
		HospitalBean bean = new HospitalBean();
		bean.copyFrom(this);
		return bean;
	}

	public List<DepartmentBean> getDepartments() {
		return departments;
	}

	public String getDistrictId() {
		return districtId;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setData(HospitalBean bean) {
		copyFrom(bean);
	}

	public void setDepartments(List<DepartmentBean> departments) {
		this.departments = departments;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Prints only id, districtId and name. The departments list is left out, so the output stays
	 * one short line whatever the list size.
	 */
	@Override
	public String toString() {
		return "HospitalBean [id=" + id + ", districtId=" + districtId
				+ ", name=" + name + "]";
	}

}
