/*
 * Holds one coupon as received, with getters and setters and no logic. All numeric fields are
 * boxed Integers, so each stays null when the data lacks it and must be null-checked before it is
 * used as an int.
 */
package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 优惠券：id, name, money (面额), image, useStatus (0 未使用, 1 已使用, 2 已过期) and useOutTime
 * ("yyyy-MM-dd HH:mm:ss", the date it expires); thumbnailImg, remark (使用范围) and endTime (有效期至) as an order's
 * coupon list shows them.
 */
public class VoucherBean implements Serializable {

    private Integer id;
    private String name;
    /**
     * money is an Integer, so it holds only whole amounts; a value with a fractional part cannot
     * be stored here.
     */
    private Integer money;
    private String image;
    /**
     * Comparing useStatus with == against a literal, as in useStatus == 1, unboxes it and throws
     * NullPointerException when it is null; two Integers compared with == are compared by
     * reference.
     */
    private Integer useStatus;
    /**
     * Kept as text, so any expiry check must parse it; comparing two values as strings orders them
     * correctly only while both keep the exact zero-padded pattern.
     */
    private String useOutTime;
    private String thumbnailImg;
    private String remark;
    /**
     * endTime is also plain text, and no format for it is fixed in this class.
     */
    private String endTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public String getUseOutTime() {
        return useOutTime;
    }

    public void setUseOutTime(String useOutTime) {
        this.useOutTime = useOutTime;
    }
    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
