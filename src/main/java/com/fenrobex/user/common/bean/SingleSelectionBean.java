/*
 * Holds one choice of a single-selection list as an id, a display name and a type key, with
 * getters, setters and a toString that prints all three.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * One row of a single choice list: the item's id and name, and type, the key of the group it\nwas picked from (e.g. the district of a hospital).
 */
public class SingleSelectionBean implements Serializable {

    /**
     * Boxed, so an item with no id reads null; compare ids with equals, not ==.
     */
    private Integer id;
    private String name;
    private String type;

    public SingleSelectionBean() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SingleSelectionBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
