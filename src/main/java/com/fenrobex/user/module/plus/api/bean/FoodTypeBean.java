/*
 * Holds one id and name pair for the food category list, with a plain toString. An unset key reads
 * as 0, the value FoodRequestBean treats as all categories.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * One food type of the food picker: key is the category id, value its name.
 */
public class FoodTypeBean {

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

    @Override
    public String toString() {
        return "FoodTypeBean{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }
}
