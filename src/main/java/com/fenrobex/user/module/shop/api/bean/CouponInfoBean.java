/*
 * Carries the discount summary for an order: a coupon amount and a points deduction as floats,
 * plus the buy-gift, full-reduction and delivery-type texts as strings. It has only plain
 * accessors and a toString. No method checks or links the values, so whoever fills the bean keeps
 * them consistent.
 */
package com.fenrobex.user.module.shop.api.bean;

public class CouponInfoBean {

    public static final String UNREACHABLE = "UNREACHABLE";

    /**
     * 优惠金额
     */
    private float couponPrice;

    /**
     * 积分抵扣
     */
    private float integralDiscount;

    /**
     * 买就送
     */
    private String buyGifts;

    /**
     * 满减
     */
    private String fullReduction;


    /**
     * 配送方式
     */
    private String deliverType;


    /**
     * An unset float field reads 0.0, so a zero here looks the same as a coupon amount that was
     * never set.
     */
    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public float getIntegralDiscount() {
        return integralDiscount;
    }

    public void setIntegralDiscount(float integralDiscount) {
        this.integralDiscount = integralDiscount;
    }

    public String getBuyGifts() {
        return buyGifts;
    }

    public void setBuyGifts(String buyGifts) {
        this.buyGifts = buyGifts;
    }

    public String getFullReduction() {
        return fullReduction;
    }

    public void setFullReduction(String fullReduction) {
        this.fullReduction = fullReduction;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    /**
     * Lists all five fields. Any string field that was never set prints as null.
     */
    @Override
    public String toString() {
        return "CouponInfoBean{" +
                "couponPrice=" + couponPrice +
                ", integralDiscount='" + integralDiscount + '\'' +
                ", buyGifts='" + buyGifts + '\'' +
                ", fullReduction='" + fullReduction + '\'' +
                ", deliverType='" + deliverType + '\'' +
                '}';
    }
}
