/*
 * Serializable data holder for one banner entry: id, name, description, image, link, sort order, a
 * type code, a needParams flag and a title-bar flag. copyFrom moves each field across by
 * reference. setData and getData are built on it, so getData returns a new shallow copy that later
 * setter calls on this bean do not change. getType and getNeedParams turn a null field into 0. The
 * other getters return stored values as they are.
 */
package com.fenrobex.user.module.login.api.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private Integer id; // 主键id
    private String name; // banner名称
    private String description; // banner描述
    private String image; // banner图片
    private String hyperlink; // banner的url
    private Integer sort; // 排列顺序
    /**
     * Stored as given; a null reads back as 0 through getType.
     */
    private Integer type;
    private Integer needParams;// 是否需要参数
    /**
     * A primitive, so it is 0 when never set, while the Integer fields start as null.
     */
    private int hiddenTitleBar;


    public BannerBean() {

    }


    public BannerBean(Integer id, String name, String description, String image, String hyperlink,
                      Integer sort, Integer type, Integer needParams,int hiddenTitleBar) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.hyperlink = hyperlink;
        this.sort = sort;
        this.type = type;
        this.needParams = needParams;
        this.hiddenTitleBar = hiddenTitleBar;
    }

    /**
     * Copies all nine fields and throws NullPointerException if data is null. Strings and Integers
     * are immutable, so sharing the references lets neither bean alter the other.
     */
    public void copyFrom(BannerBean data) {
        this.id = data.id;
        this.name = data.name;
        this.description = data.description;
        this.image = data.image;
        this.hyperlink = data.hyperlink;
        this.sort = data.sort;
        this.type = data.type;
        this.needParams = data.needParams;
        this.hiddenTitleBar = data.hiddenTitleBar;
    }

    public void setData(BannerBean data) {
        copyFrom(data);
    }

    /**
     * Returns a fresh instance filled by copyFrom, so the caller can change the result without
     * touching this bean.
     */
    public BannerBean getData() {
        BannerBean data = new BannerBean();
        data.copyFrom(this);
        return data;
    }


    /**
     * @param id 主键id
     */
    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * @return 获取 banner名称。
     */
    public String getName() {
        return name;
    }

    /**
     * @param name 设置 banner名称。
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return 获取 banner描述。
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description 设置 banner描述。
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return 获取 banner图片。
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image 设置 banner图片。
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return 获取 banner的url。
     */
    public String getHyperlink() {
        return hyperlink;
    }

    /**
     * @param hyperlink 设置 banner的url。
     */
    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    /**
     * @return 获取 排列顺序。
     */
    public Integer getSort() {
        return sort;
    }

    /**
     * @param sort 设置 排列顺序。
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getType() {
        // Maps null to 0, so callers can unbox without a null check. For example, a bean with no
        // type set gives 0.
        return type == null ? 0 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    public Integer getId() {
        return id;
    }


    public Integer getNeedParams() {
        // Same rule as getType: a null needParams reads as 0.
        return needParams==null?0:needParams;
    }

    public void setNeedParams(Integer needParams) {
        this.needParams = needParams;
    }


    public int getHiddenTitleBar() {
        return hiddenTitleBar;
    }

    public void setHiddenTitleBar(int hiddenTitleBar) {
        this.hiddenTitleBar = hiddenTitleBar;
    }

    @Override
    public String toString() {
        // needParams and hiddenTitleBar are not printed.
        return "BannerBean [id=" + id + ", name=" + name + ", description="
                + description + ", image=" + image + ", hyperlink=" + hyperlink
                + ", sort=" + sort + ", type=" + type + "]";
    }


}
