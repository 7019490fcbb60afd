package com.fenrobex.user.common.bean;

import java.io.Serializable;

/**
 * A discomfort the patient can record, from the trouble item dictionary.
 */
public class TroubleitemBean implements Serializable {

    private Integer id;
    private String name;

    public TroubleitemBean() {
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

    @Override
    public String toString() {
        return "TroubleitemBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
