/*
 * A Serializable row, so it can be put whole into Intent or Bundle extras. id is an Integer that
 * stays null until set, while type is an int that starts at 0.
 */
package com.fenrobex.user.module.pub.bean;

import java.io.Serializable;

/**
 * One search result row; for medicine type holds the use mode.
 */
public class SearchResultItem implements Serializable {

    private Integer id;
    private String name;
    private String desc;
    /**
     * The value is not interpreted here; it is stored and returned as set.
     */
    private int type;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SearchResultItem{" + "id=" + id +
                ", name=" + name +
                ", desc=" + desc +
                ", type=" + type + "}";
    }
}
