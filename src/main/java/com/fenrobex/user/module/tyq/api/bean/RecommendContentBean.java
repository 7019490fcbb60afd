/*
 * Serializable holder for one recommended item. The prices and the time are kept as strings, so no
 * number parsing or formatting happens here, and every field passes through plain accessors
 * without checks.
 */
package com.fenrobex.user.module.tyq.api.bean;

import java.io.Serializable;

/**
 * 推荐内容(商品或文章)，可在聊天中发送
 * type 为1时是商品，显示原价和折扣价，否则显示时间
 */
public class RecommendContentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int contentId;
    /**
     * An unset type reads 0 and so falls under the non-product case, which shows the time.
     */
    private int type;
    private String name;
    private String image;
    private String desc;
    /**
     * Both prices stay text exactly as received, so "12.50" is kept as written; either is null
     * until set.
     */
    private String price;
    private String discountPrice;
    private String time;
    private String knowledgeUrl;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getKnowledgeUrl() {
        return knowledgeUrl;
    }

    public void setKnowledgeUrl(String knowledgeUrl) {
        this.knowledgeUrl = knowledgeUrl;
    }

    /**
     * Prints every field for logging; a null string shows as 'null' inside the quotes, because
     * string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "RecommendContentBean{" +
                "contentId=" + contentId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", price='" + price + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", time='" + time + '\'' +
                ", knowledgeUrl='" + knowledgeUrl + '\'' +
                '}';
    }
}
