/*
 * Plain holder that pairs a display name with the category value used to pick the tool.
 */
package com.fenrobex.user.module.calculate.api.bean;

/**
 * One entry of the small tools list. category is the string resource id of its name, which also
 * tells the tool to open.
 */
public class SmallToolItemBean {

    private String name;
    private int category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // category is printed as the raw int, not as the text of the string it identifies.
        return "SmallToolItemBean{" +
                "name=" + name +
                ", category=" + category +
                '}';
    }
}
