/*
 * Holds a hospital's id, district id, city and province ids, name and its list of DepartmentBean
 * objects, with copy helpers that move all fields between instances. Serializable, so a whole
 * hospital, its departments included, can be written with Java serialization; this works only if
 * the list implementation that is held is itself serializable.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalBean implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class layout,
     * so streams written earlier stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -5509606276422853287L;
    private Integer id;
    private String districtId;
    private Integer cityId;
    private Integer provinceId;
    private String name;
    /**
     * Held by reference; the constructor, setter and copyFrom all store the caller's list without
     * copying it.
     */
    private List<DepartmentBean> departments;

    public HospitalBean() {
    }

    public HospitalBean(Integer id, String districtId, Integer cityId, Integer provinceId, String name, List<DepartmentBean> departments) {
        this.id = id;
        this.districtId = districtId;
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.name = name;
        this.departments = departments;
    }

    /**
     * Copies each field reference; the departments list is shared, so adding or removing a
     * department through the copy also changes the source. A null argument throws
     * NullPointerException.
     */
    public void copyFrom(HospitalBean obj) {
        this.id = obj.id;
        this.districtId = obj.districtId;
        this.cityId = obj.cityId;
        this.provinceId = obj.provinceId;
        this.name = obj.name;
        this.departments = obj.departments;
    }

    public void setData(HospitalBean obj) {
        copyFrom(obj);
    }

    /**
     * Returns a new HospitalBean filled by copyFrom; its scalar fields are independent, but its
     * departments list is the same object as this one's.
     */
    public HospitalBean getData() {
        HospitalBean aHospital = new HospitalBean();
        aHospital.copyFrom(this);
        return aHospital;
    }

    public void setId(Integer aValue) {
        this.id = aValue;
    }

    public void setDistrictId(String aValue) {
        this.districtId = aValue;
    }


    public void setName(String aValue) {
        this.name = aValue;
    }

    public Integer getId() {
        return id;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    public List<DepartmentBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentBean> departments) {
        this.departments = departments;
    }

    /**
     * City and province ids are Integer objects and may be null; unboxing a null one into an int
     * throws NullPointerException.
     */
    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }
}
