/*
 * Serializable holder of a delivery contact. AddressListActivity builds it and sends it back under
 * "data", and OrderSubmitActivity reads it and puts it in the order. fee has no setter, so nothing
 * here ever assigns it, and toString leaves out fee and status.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 收货人信息(旧接口)，地址列表页返回给调用页
 */
public class DeliverBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when unset, the same value OrderSubmitActivity sends when no address has been
     * picked.
     */
    private int id;
    private String name;
    private String mobile;
    private String address;
    /**
     * 运费，null when the server sends none.
     */
    private Float fee;
    /** 1: the default address */
    private Integer status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Float getFee() {
        return fee;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DeliverBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
