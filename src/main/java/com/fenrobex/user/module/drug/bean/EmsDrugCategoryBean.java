/*
 * Holds one drug category: name, description, creation time, thumbnail, list URL and parent id,
 * plus a children list of the same type, so categories can nest into a tree. It travels only
 * through Java serialization. DrugCategoryListAdapter reads the name, description and thumbnail,
 * hiding the icon or description line when they are null or empty.
 */
package com.fenrobex.user.module.drug.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class structure, so changing
 * fields or methods makes objects serialized before the change unreadable.
 */
public class EmsDrugCategoryBean implements Serializable{
    /**
     * id and categoryPid are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int id;
    private String categoryName;
    private String categoryDesc;
    private String categoryCreateTime;
    private int categoryPid;
    private String categoryThumb;
    private String categoryListUrl;

    public String getCategoryListUrl() {
        return categoryListUrl;
    }

    public void setCategoryListUrl(String categoryListUrl) {
        this.categoryListUrl = categoryListUrl;
    }

    /**
     * Stays null until setChildren is called; the setter stores and the getter returns the same
     * list reference.
     */
    private List<EmsDrugCategoryBean> children;

    public int getId() {
        return id;
    }

    public int getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(int categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getCategoryThumb() {
        return categoryThumb;
    }

    public void setCategoryThumb(String categoryThumb) {
        this.categoryThumb = categoryThumb;
    }

    public List<EmsDrugCategoryBean> getChildren() {
        return children;
    }

    public void setChildren(List<EmsDrugCategoryBean> children) {
        this.children = children;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public String getCategoryCreateTime() {
        return categoryCreateTime;
    }

    public void setCategoryCreateTime(String categoryCreateTime) {
        this.categoryCreateTime = categoryCreateTime;
    }
}
