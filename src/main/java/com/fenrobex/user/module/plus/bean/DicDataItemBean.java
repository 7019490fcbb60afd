/*
 * Serializable holder of one dictionary entry with an int id and two strings, with accessors and a
 * toString.
 */
package com.fenrobex.user.module.plus.bean;

import java.io.Serializable;

/**
 * One entry of a server dictionary (e.g. a drug use direction): its id, code and name.
 */
public class DicDataItemBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or retyping a field changes it and stops objects serialized before from being read
     * back.
     */
    private int dataId;
    private String code;
    private String name;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DicDataItemBean{" +
                "dataId=" + dataId +
                ", code=" + code +
                ", name=" + name +
                '}';
    }
}
