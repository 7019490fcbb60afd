/*
 * Plain holder for one store entry, filled by setters and read through getters; dataId is 0 and
 * every text field is null until set.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/** One store of the online consultation store list: where it is and its phone. */
public class OnlineConsulationStoreInfoBean implements Serializable {
    private int dataId;
    private String name;
    /**
     * Text, so spaces or dashes in the number are kept as given.
     */
    private String phone;
    /**
     * Province, city and district are separate strings; a reader joins the three to show the full
     * place.
     */
    private String province;
    private String city;
    private String district;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
