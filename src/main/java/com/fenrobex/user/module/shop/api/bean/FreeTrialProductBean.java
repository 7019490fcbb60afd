/*
 * Describes one free-trial product: its id, picture, name, limit, price, applicant count, link,
 * and whether the current user has applied. It has plain accessors and toString only. Nothing here
 * updates isApply and zeroId together, so the pairing the field note describes must be kept by
 * whoever fills the bean.
 */
package com.fenrobex.user.module.shop.api.bean;

public class FreeTrialProductBean {


    /**
     * As a primitive int it cannot hold null, and it reads 0 when never set.
     */
    private int zeroId;

    private String proPic;

    private String zeroName;

    private int limitNum;

    private float price;

    private int appliedNumber;

    /**
     * 是否申请免费试用（默认false，代表未申请过，
     * 此时zeroId有值，前端展示申请按钮，点击后调用申请接口并刷新当前页面，
     * 申请完成后此字段返回true，zeroId返回空，前端置灰按钮）
     */
    private boolean isApply;

    private String url;

    public int getZeroId() {
        return zeroId;
    }

    public void setZeroId(int zeroId) {
        this.zeroId = zeroId;
    }

    public String getProPic() {
        return proPic;
    }

    public void setProPic(String proPic) {
        this.proPic = proPic;
    }

    public String getZeroName() {
        return zeroName;
    }

    public void setZeroName(String zeroName) {
        this.zeroName = zeroName;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getAppliedNumber() {
        return appliedNumber;
    }

    public void setAppliedNumber(int appliedNumber) {
        this.appliedNumber = appliedNumber;
    }

    /**
     * By JavaBeans naming, this getter and setApply form a property called apply, not isApply. Any
     * tool that maps beans by accessor names sees that name.
     */
    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field, with numbers unquoted and strings in single quotes.
     */
    @Override
    public String toString() {
        return "FreeTrialProductBean{" +
                "zeroId=" + zeroId +
                ", proPic='" + proPic + '\'' +
                ", zeroName='" + zeroName + '\'' +
                ", limitNum=" + limitNum +
                ", price=" + price +
                ", appliedNumber=" + appliedNumber +
                ", isApply=" + isApply +
                ", url='" + url + '\'' +
                '}';
    }
}
