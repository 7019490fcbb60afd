/*
 * Holds one category of the fit-or-avoid list: its id, display name and Android icon value, plus a
 * selection flag that the grid screens flip. Because it is Serializable, the whole object can
 * travel through Java serialization.
 */
package com.fenrobex.user.module.calculate.api.bean;

import java.io.Serializable;

/**
 * One category of the fit-or-avoid list, with its icon for Android.
 */
public class EmsCheckListCategoryBean implements Serializable {

    private int id;
    private String categoryName;
    private String thumbAndroid;
    /** Set by the screens that show the category grid: the category whose list is shown. */
    public boolean isSelected;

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

    public String getThumbAndroid() {
        return thumbAndroid;
    }

    public void setThumbAndroid(String thumbAndroid) {
        this.thumbAndroid = thumbAndroid;
    }

    @Override
    public String toString() {
        // isSelected is left out, so two categories that differ only in selection print the same.
        return "EmsCheckListCategoryBean{" +
                "id=" + id +
                ", categoryName=" + categoryName +
                ", thumbAndroid=" + thumbAndroid +
                '}';
    }
}
