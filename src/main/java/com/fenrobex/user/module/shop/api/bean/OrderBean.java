/*
 * Serializable order value: identity and owner, status codes, price totals, voucher and points
 * usage, pay method and type, and nested delivery, express, product and voucher objects. It is
 * built through the long constructor or through setters. copyFrom is the one place that copies
 * every field, and setData and getData both delegate to it. getPayStatus and getTotalVoucherPrice
 * turn a null into 0; the other getters return the stored value, null included. Copies are
 * shallow, so the nested beans and lists are shared between a bean and its copies.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单bean
 *
 */
public class OrderBean implements Serializable {

    /* serialVersionUID */
    private static final long serialVersionUID = 6688151215139754605L;

    /*
     * id (type=int ,isUseful=true,desc=order id)
	 */
    private Integer id;

    /*
     * patientId (type=int ,isUseful=true,desc=用户id)
	 */
    private Integer patientId;

    /*
     * orderNO (type=String ,isUseful=true,desc=订单号)
	 */
    private String orderNO;

    /*
     * time (type=String ,isUseful=true,desc=下单时间)
	 */
    private String time;

    /*
     * payStatus (type=int ,isUseful=true,desc=支付状态)
	 */
    private Integer payStatus;

    /*
     * orderStatus (type=int ,isUseful=true,desc=订单状态)
	 */
    private Integer orderStatus;

    /*
     * message (type=String ,isUseful=true,desc=购买留言)
	 */
    private String message;

    /*
     * fullname (type=String ,isUseful=true,desc=fullname)
	 */
    private String fullname;

    /*
     * totalPrice (type=float ,isUseful=true,desc=totalPrice)
	 */
    private Float totalPrice;

    /*
     * totalPayPrice (type=float ,isUseful=true,desc=totalPayPrice)
	 */
    private Float totalPayPrice;

    /*
     * totalCount (type=int ,isUseful=true,desc=totalCount)
	 */
    private Integer totalCount;

    /*
     * totalDiscount (type=float ,isUseful=true,desc=totalDiscount)
	 */
    private Float totalDiscount;

    /*
     * totalVoucherPrice (type=int ,isUseful=true,desc=totalVoucherPrice)
	 */
    private Integer totalVoucherPrice;

    /*
     * voucherId (type=int ,isUseful=true,desc=voucherId)
	 */
    private Integer voucherId;

    /*
     * payMethod (type=int ,isUseful=true,desc=payMethod)
	 */
    private Integer payMethod;

    /* deliver (type=Deliver,isUseful=true,desc=收货地址) */
    private DeliverBean deliver;

    /* express (type=Express,isUseful=true,desc=物流信息) */
    private ExpressBean express;

    /* products (type=list<Product>,isUseful=true,desc=商品列表) */
    private List<ProductBean> products;

    /**
     * 使用的积分
     */
    private Integer useTotalpoints;

    /**
     * The constructor takes no argument for authorizationCode, so it stays null until
     * setAuthorizationCode or copyFrom sets it.
     */
    private String authorizationCode;

    /**
     * 增值券集合
     */
    private List<VoucherBean> vouchers;

    /**
     * Leaves every boxed field null and deliverFee and fullFreeFee at 0. getData relies on this
     * constructor before filling the copy.
     */
    public OrderBean() {
        super();
    }

    /**
     * Unlike the boxed totals, deliverFee is a primitive float, so it reads 0.0 rather than null
     * when unset.
     */
    private float deliverFee;

    /**
     * Primitive int, so it reads 0 when the constructor or a setter never set it.
     */
    private int fullFreeFee;

    private String promotionMsg;

    private Integer payType;

    /**
     * Arguments bind by position. Several neighbours share a type (totalPrice and totalPayPrice
     * are both Float; payStatus and orderStatus are both Integer), so swapping two still compiles.
     * useTotalpoints and authorizationCode have no parameter and stay null.
     */
    public OrderBean(Integer id, Integer patientId, String orderNO,
                     String time, Integer payStatus, Integer orderStatus,
                     String message, String fullname, Float totalPrice,
                     Float totalPayPrice, Integer totalCount, Float totalDiscount, Integer totalVoucherPrice,
                     Integer voucherId, Integer payMethod, DeliverBean deliver,
                     ExpressBean express, List<ProductBean> products, List<VoucherBean> vouchers, float deliverFee, int fullFreeFee, String promotionMsg,Integer payType) {
        super();
        this.id = id;
        this.patientId = patientId;
        this.orderNO = orderNO;
        this.time = time;
        this.payStatus = payStatus;
        this.orderStatus = orderStatus;
        this.message = message;
        this.fullname = fullname;
        this.totalPrice = totalPrice;
        this.totalPayPrice = totalPayPrice;
        this.totalCount = totalCount;
        this.totalDiscount = totalDiscount;
        this.totalVoucherPrice = totalVoucherPrice;
        this.voucherId = voucherId;
        this.payMethod = payMethod;
        this.deliver = deliver;
        this.express = express;
        this.products = products;
        this.vouchers = vouchers;
        this.deliverFee = deliverFee;
        this.fullFreeFee = fullFreeFee;
        this.fullFreeFee = fullFreeFee;
        this.promotionMsg = promotionMsg;
        this.payType = payType;
    }


    /**
     * Copies all 25 fields by reference. deliver, express, products and vouchers then point to the
     * same objects as in valueObj, so adding to this bean's product list also changes valueObj's
     * list. A null valueObj throws NullPointerException.
     */
    public void copyFrom(OrderBean valueObj) {
        this.id = valueObj.id;
        this.patientId = valueObj.patientId;
        this.orderNO = valueObj.orderNO;
        this.time = valueObj.time;
        this.payStatus = valueObj.payStatus;
        this.orderStatus = valueObj.orderStatus;
        this.message = valueObj.message;
        this.fullname = valueObj.fullname;
        this.totalPrice = valueObj.totalPrice;
        this.totalPayPrice = valueObj.totalPayPrice;
        this.totalCount = valueObj.totalCount;
        this.totalDiscount = valueObj.totalDiscount;
        this.totalVoucherPrice = valueObj.totalVoucherPrice;
        this.voucherId = valueObj.voucherId;
        this.payMethod = valueObj.payMethod;
        this.deliver = valueObj.deliver;
        this.express = valueObj.express;
        this.products = valueObj.products;
        this.vouchers = valueObj.vouchers;
        this.deliverFee = valueObj.deliverFee;
        this.fullFreeFee = valueObj.fullFreeFee;
        this.promotionMsg = valueObj.promotionMsg;
        this.payType = valueObj.payType;
        this.useTotalpoints = valueObj.useTotalpoints;
        this.authorizationCode = valueObj.authorizationCode;
    }

    public void setData(OrderBean valueObj) {
        this.copyFrom(valueObj);
    }

    /**
     * The copy is shallow. Changing scalar fields through the copy's setters leaves this bean
     * alone, but the nested beans and lists stay shared.
     */
    public OrderBean getData() {
        OrderBean valueObj = new OrderBean();
        valueObj.copyFrom(this);
        return valueObj;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPayPrice(Float totalPayPrice) {
        this.totalPayPrice = totalPayPrice;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalDiscount(Float totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setVoucherId(Integer voucherId) {
        this.voucherId = voucherId;
    }

    public void setDeliver(DeliverBean deliver) {
        this.deliver = deliver;
    }

    public void setExpress(ExpressBean express) {
        this.express = express;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public String getTime() {
        return time;
    }

    /**
     * A null status is returned as 0. For example, a bean made with the no-arg constructor reports
     * payStatus 0 here, while toString still prints payStatus=null.
     */
    public Integer getPayStatus() {
        return payStatus == null ? 0 : payStatus;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * The boxed totals may be null. Assigning this result to a float unboxes it and throws
     * NullPointerException when unset; the same holds for totalPayPrice and totalDiscount.
     */
    public Float getTotalPrice() {
        return totalPrice;
    }

    public Float getTotalPayPrice() {
        return totalPayPrice;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Float getTotalDiscount() {
        return totalDiscount;
    }

    public Integer getVoucherId() {
        return voucherId;
    }

    public Integer getPayMethod() {
        return payMethod;
    }

    public DeliverBean getDeliver() {
        return deliver;
    }

    public ExpressBean getExpress() {
        return express;
    }

    /**
     * Returns the stored list itself, so editing it changes this bean and any copy that shares the
     * list.
     */
    public List<ProductBean> getProducts() {
        return products;
    }

    /**
     * @return the totalVoucherPrice
     */
    public Integer getTotalVoucherPrice() {
        // A null is returned as 0, so callers can unbox without a check. For example,
        // setTotalVoucherPrice(null) followed by this getter gives 0.
        return totalVoucherPrice == null ? 0 : totalVoucherPrice;
    }

    /**
     * @param totalVoucherPrice the totalVoucherPrice to set
     */
    public void setTotalVoucherPrice(Integer totalVoucherPrice) {
        this.totalVoucherPrice = totalVoucherPrice;
    }

    /**
     * @return the useTotalpoints
     */
    public Integer getUseTotalpoints() {
        return useTotalpoints;
    }

    /**
     * @param useTotalpoints the useTotalpoints to set
     */
    public void setUseTotalpoints(Integer useTotalpoints) {
        this.useTotalpoints = useTotalpoints;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public List<VoucherBean> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<VoucherBean> vouchers) {
        this.vouchers = vouchers;
    }

    public float getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(float deliverFee) {
        this.deliverFee = deliverFee;
    }

    public int getFullFreeFee() {
        return fullFreeFee;
    }

    public void setFullFreeFee(int fullFreeFee) {
        this.fullFreeFee = fullFreeFee;
    }

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Reads the raw fields, so it shows null where getPayStatus and getTotalVoucherPrice would
     * give 0. It also calls toString on deliver, express and each product and voucher.
     */
    @Override
    public String toString() {
        return "OrderBean [id=" + id + ", patientId=" + patientId
                + ", orderNO=" + orderNO + ", time=" + time + ", payStatus="
                + payStatus + ", orderStatus=" + orderStatus + ", message="
                + message + ", fullname=" + fullname + ", totalPrice="
                + totalPrice + ", totalPayPrice=" + totalPayPrice
                + ", totalCount=" + totalCount + ", totalDiscount="
                + totalDiscount + ", totalVoucherPrice=" + totalVoucherPrice
                + ", voucherId=" + voucherId + ", payMethod=" + payMethod
                + ", deliver=" + deliver + ", express=" + express
                + ", products=" + products + ", useTotalpoints="
                + useTotalpoints + ", authorizationCode=" + authorizationCode
                + ", vouchers=" + vouchers + ", deliverFee=" + deliverFee
                + ", fullFreeFee=" + fullFreeFee + ", promotionMsg="
                + promotionMsg + ", payType=" + payType + "]";
    }
}
