/*
 * Request for booking a service: which product, its price, type and count, the booked time, and
 * the contact's name, phone and address with a remark. It is built either empty and filled with
 * setters, or all at once through the long constructor, which also sets the patient id on
 * BaseRequest.
 */
package com.fenrobex.user.module.shop.api.request;

import com.fenrobex.user.base.wapi.BaseRequest;

/**
 * @Description 服务预约(21417)，time 为 yyyy-MM-dd HH:mm:ss
 */
public class ServiceBean extends BaseRequest {

    private int productId;
    private float price;
    private int type;
    private int num;
    /**
     * Stored as given; nothing here checks that the text follows the stated format.
     */
    private String time;
    private String name;
    private String mobile;
    private String address;
    private String remark;

    /**
     * Sets no action id, so a caller of this constructor keeps whatever BaseRequest's no-arg
     * constructor leaves.
     */
    public ServiceBean() {
    }

    public ServiceBean(int actId, int patientId, int productId, float price, int type, int num, String time,
                       String name, String mobile, String address, String remark) {
        // The caller passes the action id, since this class fixes none of its own.
        super(actId);
        // The patient id has no field in this class; it is stored through BaseRequest's setter.
        setPatientId(patientId);
        this.productId = productId;
        this.price = price;
        this.type = type;
        this.num = num;
        this.time = time;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.remark = remark;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Lists this class's fields, quoting the strings, then appends BaseRequest's toString so
        // the common fields show last.
        return "ServiceBean{" +
                "productId=" + productId +
                ", price=" + price +
                ", type=" + type +
                ", num=" + num +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", remark='" + remark + '\'' +
                "} " + super.toString();
    }
}
