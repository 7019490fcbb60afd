/*
 * Holds one of the user's free-trial applications: status, time left, report state, express number
 * and the product's name, picture, limit, price and link. Every field has a getter and a setter,
 * and toString prints them all. Nothing here checks or changes a value; status codes and leftTime
 * are stored as given.
 */
package com.fenrobex.user.module.shop.api.bean;

/**
 * 我的免费试用申请
 * status 见 FreeTrialApplicationStatus，leftTime 为距活动结束的秒数
 */
public class MyFreeTrialApplyBean {

    private int dataId;
    /**
     * A plain int code; this class does not check that it is a known status.
     */
    private int status;
    private String reportTime;
    /**
     * A long of seconds, so a countdown works on it directly; it can be 0 or negative once the
     * activity has ended.
     */
    private long leftTime;
    /**
     * The accessors are isAdd() and setAdd(). A tool that works through bean properties therefore
     * sees a property named "add", while one that reads fields sees "isAdd".
     */
    private boolean isAdd;
    /**
     * Stored as a string, so an express number with leading zeros or letters keeps its form.
     */
    private String expressNo;
    private String productName;
    private String productPic;
    /**
     * The limit is a whole number stored as given, with no range check here.
     */
    private int productLimit;
    /**
     * A float, so a price such as 0.1 is held only approximately and should be rounded when shown.
     */
    private float productPrice;
    private String productUrl;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public int getProductLimit() {
        return productLimit;
    }

    public void setProductLimit(int productLimit) {
        this.productLimit = productLimit;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    @Override
    public String toString() {
        return "MyFreeTrialApplyBean{" +
                "dataId=" + dataId +
                ", status=" + status +
                ", reportTime='" + reportTime + '\'' +
                ", leftTime=" + leftTime +
                ", isAdd=" + isAdd +
                ", expressNo='" + expressNo + '\'' +
                ", productName='" + productName + '\'' +
                ", productPic='" + productPic + '\'' +
                ", productLimit=" + productLimit +
                ", productPrice=" + productPrice +
                ", productUrl='" + productUrl + '\'' +
                '}';
    }
}
