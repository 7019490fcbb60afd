/*
 * Holds one saved delivery address as the address management list returns it: an id, province,
 * city and area as int codes, street and detailed address as text, the receiver's name and mobile,
 * and a default flag. There are only getters, setters and a toString that prints every field.
 * Being Serializable, a whole entry can be written with Java serialization.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 收货地址管理列表的一条收货地址
 * deliverAddressUsedStatus 为1表示默认地址
 */
public class ReceiveAddressManageBean implements Serializable {

    /**
     * Fixed so instances serialized before a compatible field addition still deserialize; changing
     * it breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * dataId is the record's own id, 0 if it was never set.
     */
    private int dataId;
    /**
     * Province, city and area are int codes here, while AddNewAddressRequestBean sends them as
     * Strings, so editing an entry needs a conversion such as String.valueOf, turning 12 into
     * "12".
     */
    private int deliverAddressDeProvince;
    private int deliverAddressDeCity;
    private int deliverAddressDeArea;
    /**
     * Street and detailed address are separate strings; either may be null when the data lacks it.
     */
    private String deliverAddressDeStreet;
    private String deliverAddressDeAddress;
    private String deliverAddressDeName;
    private String deliverAddressDeMobile;
    /**
     * An entry built without setting this holds 0, which is not the value 1 that marks the default
     * address.
     */
    private int deliverAddressUsedStatus;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getDeliverAddressDeProvince() {
        return deliverAddressDeProvince;
    }

    public void setDeliverAddressDeProvince(int deliverAddressDeProvince) {
        this.deliverAddressDeProvince = deliverAddressDeProvince;
    }

    public int getDeliverAddressDeCity() {
        return deliverAddressDeCity;
    }

    public void setDeliverAddressDeCity(int deliverAddressDeCity) {
        this.deliverAddressDeCity = deliverAddressDeCity;
    }

    public int getDeliverAddressDeArea() {
        return deliverAddressDeArea;
    }

    public void setDeliverAddressDeArea(int deliverAddressDeArea) {
        this.deliverAddressDeArea = deliverAddressDeArea;
    }

    public String getDeliverAddressDeStreet() {
        return deliverAddressDeStreet;
    }

    public void setDeliverAddressDeStreet(String deliverAddressDeStreet) {
        this.deliverAddressDeStreet = deliverAddressDeStreet;
    }

    public String getDeliverAddressDeAddress() {
        return deliverAddressDeAddress;
    }

    public void setDeliverAddressDeAddress(String deliverAddressDeAddress) {
        this.deliverAddressDeAddress = deliverAddressDeAddress;
    }

    public String getDeliverAddressDeName() {
        return deliverAddressDeName;
    }

    public void setDeliverAddressDeName(String deliverAddressDeName) {
        this.deliverAddressDeName = deliverAddressDeName;
    }

    public String getDeliverAddressDeMobile() {
        return deliverAddressDeMobile;
    }

    public void setDeliverAddressDeMobile(String deliverAddressDeMobile) {
        this.deliverAddressDeMobile = deliverAddressDeMobile;
    }

    public int getDeliverAddressUsedStatus() {
        return deliverAddressUsedStatus;
    }

    public void setDeliverAddressUsedStatus(int deliverAddressUsedStatus) {
        this.deliverAddressUsedStatus = deliverAddressUsedStatus;
    }

    /**
     * The output includes the receiver's name and mobile number along with the region codes.
     */
    @Override
    public String toString() {
        return "ReceiveAddressManageBean{" +
                "dataId=" + dataId +
                ", deliverAddressDeProvince=" + deliverAddressDeProvince +
                ", deliverAddressDeCity=" + deliverAddressDeCity +
                ", deliverAddressDeArea=" + deliverAddressDeArea +
                ", deliverAddressDeStreet='" + deliverAddressDeStreet + '\'' +
                ", deliverAddressDeAddress='" + deliverAddressDeAddress + '\'' +
                ", deliverAddressDeName='" + deliverAddressDeName + '\'' +
                ", deliverAddressDeMobile='" + deliverAddressDeMobile + '\'' +
                ", deliverAddressUsedStatus=" + deliverAddressUsedStatus +
                '}';
    }
}
