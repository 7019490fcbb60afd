/*
 * Plain serializable holder for an address's id, name, phone and address text, with getters,
 * setters and a toString that lists all four.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 选中的收货地址，选择地址后通过EventBus发出
 */
public class AddressBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String phone;
    private String address;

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

    @Override
    public String toString() {
        return "AddressBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
