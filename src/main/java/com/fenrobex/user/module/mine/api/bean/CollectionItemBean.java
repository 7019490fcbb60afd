/*
 * Holds one collected item: business id, name, picture, link, browse count, time and price, all as
 * read from the response. It has getters and setters and a toString.
 */
package com.fenrobex.user.module.mine.api.bean;

import java.io.Serializable;

/**
 * One collected article, video or product. price may be a range such as "12.5-30".
 */
public class CollectionItemBean implements Serializable {

    /**
     * An int, so a missing id reads as 0.
     */
    private int businessId;
    private String businessName;
    private String businessPic;
    private String url;
    /**
     * An int, so an item with no count shows 0.
     */
    private int browseNum;
    private String time;
    /**
     * A String rather than a number, because a range such as "12.5-30" cannot be parsed as one
     * value.
     */
    private String price;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPic() {
        return businessPic;
    }

    public void setBusinessPic(String businessPic) {
        this.businessPic = businessPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Prints every field; null strings show as "null".
        return "CollectionItemBean{" + "businessId=" + businessId +
                ", businessName=" + businessName +
                ", businessPic=" + businessPic +
                ", url=" + url +
                ", browseNum=" + browseNum +
                ", time=" + time +
                ", price=" + price + "}";
    }
}
