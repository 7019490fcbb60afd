/*
 * Dictionary item with an id, a display name and a type string, all plain values with getters and
 * setters and no validation.
 */
package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * An illness (or other dictionary item) the patient can pick: id, name and the dictionary type.
 */
public class IllnessBean implements Serializable {

    /**
     * Boxed, so an item never given an id reads null rather than 0.
     */
    private Integer id;
    private String name;
    private String type;

    public IllnessBean() {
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

    /**
     * type is a free string; nothing here restricts it to known dictionary names.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "IllnessBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
