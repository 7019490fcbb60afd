/*
 * Groups the data for an order detail: the address bean, an order info bean, a list of product
 * summaries, and float amounts for vouchers, points, full reduction, free delivery, product
 * totals, discount, delivery fee and payable total, plus an int score count. Every member is a
 * plain field with a getter and setter. No method derives one amount from another, so
 * actualPayPrice is only what its setter stored. The float fields read 0.0 and the nested
 * references read null until set.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.util.List;

public class OrderDetailV5Bean {

    private OrderAddressBean address;

    private OrderInfoBean orderInfo;

    private List<OrderProductSummaryBean> products;

    /**
     * 增值券总价
     */
    private float voucherPrice;

    /**
     * 积分抵值
     */
    private float scorePrice;

    /**
     * 满减金额
     */
    private float fullReducePrice;

    /**
     * 满免配送费用
     */
    private float fullFreeFee;

    /**
     * 所有商品总价
     */
    private float productAllPrice;

    /**
     * 折扣
     */
    private float reducePrice;

    /**
     * 商品总额
     */
    private float productActualAllPrice;

    /**
     * 配送费
     */
    private float deliverFee;

    /**
     * 应支付金额
     */
    private float actualPayPrice;

    /**
     * 积分
     */
    private int scores;

    /**
     * Returns the stored address reference, which is null until setAddress is called, so callers
     * check before reading its fields.
     */
    public OrderAddressBean getAddress() {
        return address;
    }

    public void setAddress(OrderAddressBean address) {
        this.address = address;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Returns the same list object given to setProducts; no copy is made.
     */
    public List<OrderProductSummaryBean> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProductSummaryBean> products) {
        this.products = products;
    }

    public float getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(float voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public float getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(float scorePrice) {
        this.scorePrice = scorePrice;
    }

    public float getFullReducePrice() {
        return fullReducePrice;
    }

    public void setFullReducePrice(float fullReducePrice) {
        this.fullReducePrice = fullReducePrice;
    }

    /**
     * Here fullFreeFee is a float, while OrderBean keeps an int under the same name.
     */
    public float getFullFreeFee() {
        return fullFreeFee;
    }

    public void setFullFreeFee(float fullFreeFee) {
        this.fullFreeFee = fullFreeFee;
    }

    public float getProductAllPrice() {
        return productAllPrice;
    }

    public void setProductAllPrice(float productAllPrice) {
        this.productAllPrice = productAllPrice;
    }

    public float getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(float reducePrice) {
        this.reducePrice = reducePrice;
    }

    public float getProductActualAllPrice() {
        return productActualAllPrice;
    }

    public void setProductActualAllPrice(float productActualAllPrice) {
        this.productActualAllPrice = productActualAllPrice;
    }

    public float getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(float deliverFee) {
        this.deliverFee = deliverFee;
    }

    /**
     * Not recomputed from the other amounts, so changing deliverFee or voucherPrice afterwards
     * leaves this value as it was.
     */
    public float getActualPayPrice() {
        return actualPayPrice;
    }

    public void setActualPayPrice(float actualPayPrice) {
        this.actualPayPrice = actualPayPrice;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }


    /**
     * Prints only address, orderInfo and products, calling their toString. The amounts and scores
     * are not part of the text.
     */
    @Override
    public String toString() {
        return "OrderDetailV5Bean{" +
                "address=" + address +
                ", orderInfo=" + orderInfo +
                ", products=" + products +
                '}';
    }
}
