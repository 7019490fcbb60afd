/*
 * Holds a department's id, hospital id and name, with copy helpers that move all three fields
 * between instances.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {
    private Integer id;
    private String hospitalId;
    private String name;

    public DepartmentBean() {
    }

    public DepartmentBean(Integer id, String hospitalId, String name) {
        this.id = id;
        this.hospitalId = hospitalId;
        this.name = name;
    }

    /**
     * Copies the three references field by field; a null argument throws NullPointerException.
     */
    public void copyFrom(DepartmentBean obj) {
        this.id = obj.id;
        this.hospitalId = obj.hospitalId;
        this.name = obj.name;
    }

    /**
     * Overwrites this instance's fields from the given object through copyFrom.
     */
    public void setData(DepartmentBean obj) {
        copyFrom(obj);
    }

    /**
     * Returns a new instance filled by copyFrom, so changing the copy's fields leaves this one
     * unchanged.
     */
    public DepartmentBean getData() {
        DepartmentBean aDepartment = new DepartmentBean();
        aDepartment.copyFrom(this);
        return aDepartment;
    }

    public void setId(Integer aValue) {
        id = aValue;
    }

    public void setHospitalId(String aValue) {
        hospitalId = aValue;
    }

    public void setName(String aValue) {
        name = aValue;
    }

    public Integer getId() {
        return id;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getName() {
        return name;
    }
}
