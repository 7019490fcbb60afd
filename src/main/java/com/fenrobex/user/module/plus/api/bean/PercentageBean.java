/*
 * Carries one bar or slice of the diet analysis: a name and subName to show, the percentage as
 * text, and int codes for kind, status and color. Nothing ties status to percentage; whoever fills
 * the bean decides the verdict. color is stored as a raw int.
 */
package com.fenrobex.user.module.plus.api.bean;

/**
 * Share of one meal or one nutrient in the diet analysis. type 1 is a meal, 2 a nutrient; status
 * -1 is low, 0 normal and 1 high.
 */
public class PercentageBean {

    private String name;
    private String subName;
    /**
     * type, status and color all default to 0 when unset. For type, 0 is not one of the listed
     * codes, but for status it already means normal.
     */
    private int type;
    private String percentage;
    private int status;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "PercentageBean{" +
                "name=" + name +
                ", subName=" + subName +
                ", type=" + type +
                ", percentage=" + percentage +
                ", status=" + status +
                ", color=" + color +
                '}';
    }
}
