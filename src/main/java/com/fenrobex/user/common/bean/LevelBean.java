/*
 * Holds a level's id, name and recommend value as nullable Integer and String fields, with copy
 * helpers that move all three between instances.
 */
package com.fenrobex.user.common.bean;

public class LevelBean {
    private Integer id;
    private String name;
    private Integer recommend;

    public LevelBean() {
    }

    public LevelBean(Integer id, String name, Integer recommend) {
        this.id = id;
        this.name = name;
        this.recommend = recommend;
    }

    /**
     * Copies the three references field by field; a null argument throws NullPointerException.
     */
    public void copyFrom(LevelBean obj) {
        this.id = obj.id;
        this.name = obj.name;
        this.recommend = obj.recommend;
    }

    public void setData(LevelBean obj) {
        copyFrom(obj);
    }

    /**
     * Returns a new instance filled by copyFrom, so setters called on the copy leave this object
     * unchanged.
     */
    public LevelBean getData() {
        LevelBean aLevel = new LevelBean();
        aLevel.copyFrom(this);
        return aLevel;
    }

    public void setId(Integer aValue) {
        id = aValue;
    }

    public void setName(String aValue) {
        name = aValue;
    }

    public void setRecommend(Integer aValue) {
        recommend = aValue;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Can return null; unboxing it into an int throws NullPointerException.
     */
    public Integer getRecommend() {
        return recommend;
    }

}
