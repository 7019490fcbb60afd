/*
 * Carries one product's data between the product detail response, the cart and order submission,
 * with plain getters and setters and no logic of its own. It is Serializable, so a whole product
 * can be written with Java serialization, and the fixed serialVersionUID keeps older serialized
 * copies readable after compatible field additions.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 商品信息(21402 商品详情返回)，加入购物车和提交订单时使用
 * discount 为实际售价，price 为原价，count 为购买数量
 * 首页服务商品列表中还带有缩略图 subImg 和商品详情页地址 proDetailUrl
 */
public class ProductBean implements Serializable {

    /**
     * Changing this value makes ProductBean instances serialized before the change fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String image;
    /**
     * price and discount are floats, so totals built from them carry float rounding; for example
     * 0.1f + 0.2f is not exactly 0.3.
     */
    private float price;
    private float discount;
    /**
     * count is a boxed Integer, unlike the other numbers here, so it is null until set, and
     * unboxing it into an int before then throws NullPointerException.
     */
    private Integer count;
    private int usePoints;
    private String subImg;
    private String proDetailUrl;
    /** 简介 */
    private String info;
    /** 标签，如“新品” */
    private String tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getUsePoints() {
        return usePoints;
    }

    public void setUsePoints(int usePoints) {
        this.usePoints = usePoints;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }

    public String getProDetailUrl() {
        return proDetailUrl;
    }

    public void setProDetailUrl(String proDetailUrl) {
        this.proDetailUrl = proDetailUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Prints the fields in declaration order; count shows as null when it was never set.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                ", discount=" + discount +
                ", count=" + count +
                ", usePoints=" + usePoints +
                ", subImg='" + subImg + '\'' +
                ", proDetailUrl='" + proDetailUrl + '\'' +
                '}';
    }
}
