/*
 * Key-value pair of a phrase dictionary; key is an int, so it reads 0 when never set, and value
 * stays null until set.
 */
package com.fenrobex.user.module.sugarmore.api.bean;

import java.io.Serializable;

/**
 * One common phrase of a dictionary: key is its id and value the text shown.
 */
public class ComLanBean implements Serializable {

    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
