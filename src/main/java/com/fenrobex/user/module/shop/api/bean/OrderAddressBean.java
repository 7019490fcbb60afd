/*
 * Holds one delivery address attached to an order. It stores province, city and area as int
 * values, street and detailed address, recipient name and mobile, a code string, the owning user
 * id and type, and several status flags. It is a plain data holder with getters, setters and
 * toString, and it does no validation. Every int field reads 0 and every String reads null when a
 * source leaves it out. Unlike the Serializable beans, it has no copy helpers.
 */
package com.fenrobex.user.module.shop.api.bean;

public class OrderAddressBean {

    /**
     * As an int, dataId reads 0 when unset, so an address without an id looks the same as one
     * whose id is 0.
     */
    private int dataId;

    /**
     * The province, city and area values are plain ints. Nothing here checks that the city lies in
     * the province or the area in the city.
     */
    private int deliverAddressDeProvince;

    private int deliverAddressDeCity;

    private int deliverAddressDeArea;

    private String deliverAddressDeStreet;

    private String deliverAddressDeAddress;

    private String deliverAddressDeName;

    /**
     * The mobile number is kept as a String, so leading zeros or a plus sign pass through
     * unchanged. No format check is made here.
     */
    private String deliverAddressDeMobile;

    private int deliverAddressUserid;

    private String deliverAddressDeCode;

    /**
     * The delete and used statuses are ints with no allowed range enforced. Any int the setter
     * receives is kept.
     */
    private int deliverAddressDeleteStatus;

    private int deliverAddressUsedStatus;

    /**
     * 是否删除 0代表未删除 1代表删除
     */
    private int isDel;

    /**
     * 用户类型
     */
    private int deliverAddressUserType;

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

    public int getDeliverAddressUserid() {
        return deliverAddressUserid;
    }

    public void setDeliverAddressUserid(int deliverAddressUserid) {
        this.deliverAddressUserid = deliverAddressUserid;
    }

    public String getDeliverAddressDeCode() {
        return deliverAddressDeCode;
    }

    public void setDeliverAddressDeCode(String deliverAddressDeCode) {
        this.deliverAddressDeCode = deliverAddressDeCode;
    }

    public int getDeliverAddressDeleteStatus() {
        return deliverAddressDeleteStatus;
    }

    public void setDeliverAddressDeleteStatus(int deliverAddressDeleteStatus) {
        this.deliverAddressDeleteStatus = deliverAddressDeleteStatus;
    }

    public int getDeliverAddressUsedStatus() {
        return deliverAddressUsedStatus;
    }

    public void setDeliverAddressUsedStatus(int deliverAddressUsedStatus) {
        this.deliverAddressUsedStatus = deliverAddressUsedStatus;
    }

    public int getIsDel() {
        return isDel;
    }

    /**
     * Stores any int. The 0/1 meaning in the field note is not enforced, so a value such as 2
     * passes through unchanged.
     */
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getDeliverAddressUserType() {
        return deliverAddressUserType;
    }

    public void setDeliverAddressUserType(int deliverAddressUserType) {
        this.deliverAddressUserType = deliverAddressUserType;
    }

    /**
     * Prints every field, including the recipient name and mobile number, so anything that logs
     * this bean writes those values out.
     */
    @Override
    public String toString() {
        return "OrderAddressBean{" +
                "dataId=" + dataId +
                ", deliverAddressDeProvince=" + deliverAddressDeProvince +
                ", deliverAddressDeCity=" + deliverAddressDeCity +
                ", deliverAddressDeArea=" + deliverAddressDeArea +
                ", deliverAddressDeStreet='" + deliverAddressDeStreet + '\'' +
                ", deliverAddressDeAddress='" + deliverAddressDeAddress + '\'' +
                ", deliverAddressDeName='" + deliverAddressDeName + '\'' +
                ", deliverAddressDeMobile='" + deliverAddressDeMobile + '\'' +
                ", deliverAddressUserid=" + deliverAddressUserid +
                ", deliverAddressDeCode='" + deliverAddressDeCode + '\'' +
                ", deliverAddressDeleteStatus=" + deliverAddressDeleteStatus +
                ", deliverAddressUsedStatus=" + deliverAddressUsedStatus +
                ", isDel=" + isDel +
                ", deliverAddressUserType=" + deliverAddressUserType +
                '}';
    }
}
