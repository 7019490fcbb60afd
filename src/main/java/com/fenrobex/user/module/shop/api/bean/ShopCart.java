/*
 * Represents one line of the local cart as an ObjectBox entity mapped to the "shopCart" table;
 * ShopCart_ describes its nine properties and ShopCartCursor writes them. Each row keeps its owner
 * in userId and a snapshot of the product's id, name, image, discounted price, count and
 * usePoints, plus a createTime. Rows for different users share the one table, and only userId
 * tells them apart.
 */
package com.fenrobex.user.module.shop.api.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

/**
 * 本地购物车中的一件商品，按用户保存在 ObjectBox 的 shopCart 表中
 */
@Entity
@NameInDb("shopCart")
public class ShopCart {

    /**
     * ObjectBox treats an id of 0 as a new object: put assigns a fresh id and ShopCartCursor.put
     * writes it back through setId, so putting the same object again updates its row instead of
     * adding another.
     */
    @Id
    private long id;
    private int userId;
    private long createTime;
    private int productId;
    private String productName;
    private String productImage;
    private float discountPrice;
    /**
     * count is a primitive int, so a row always has a count, 0 if never set; ProductBean's count,
     * by contrast, can be null.
     */
    private int count;
    private int usePoints;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUsePoints() {
        return usePoints;
    }

    public void setUsePoints(int usePoints) {
        this.usePoints = usePoints;
    }

    @Override
    public String toString() {
        return "ShopCart{" +
                "id=" + id +
                ", userId=" + userId +
                ", createTime=" + createTime +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", productImage='" + productImage + '\'' +
                ", discountPrice=" + discountPrice +
                ", count=" + count +
                ", usePoints=" + usePoints +
                '}';
    }
}
