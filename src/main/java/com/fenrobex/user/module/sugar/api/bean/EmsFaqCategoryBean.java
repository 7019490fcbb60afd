/*
 * Plain holder for one question-and-answer category, read through getters; id is 0 and the texts
 * are null until set.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/** A category of the sugar-control questions and answers: its name, description and picture. */
public class EmsFaqCategoryBean implements Serializable {
    /**
     * Identifies the category; stays 0 until set.
     */
    private int id;
    private String categoryName;
    private String categoryDesc;
    /**
     * A picture address as text; nothing here loads or checks it.
     */
    private String categoryThumb;

    public int getId() {
        return id;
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

    public String getCategoryThumb() {
        return categoryThumb;
    }

    public void setCategoryThumb(String categoryThumb) {
        this.categoryThumb = categoryThumb;
    }
}
