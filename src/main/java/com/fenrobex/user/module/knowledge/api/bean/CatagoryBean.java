/*
 * Serializable holder for one knowledge category, built empty or with all three values at once, so
 * it can be passed in a Bundle or Intent extra. A boxed Integer id lets an absent id stay null
 * rather than turning into 0.
 */
package com.fenrobex.user.module.knowledge.api.bean;

import java.io.Serializable;

/**
 * @Description:知识库分类：分类id、名称和图标
 * The id is handed to the category's content list as "catagory".
 */
public class CatagoryBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Integer, not int: an absent id is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String name;
    private String imgUrl;

    public CatagoryBean() {
    }

    /**
     * Takes the three values as given; null is accepted for each.
     */
    public CatagoryBean(Integer id, String name, String imgUrl) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // The id prints bare, the two strings in quotes, with a null shown as null or 'null'.
        return "CatagoryBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
