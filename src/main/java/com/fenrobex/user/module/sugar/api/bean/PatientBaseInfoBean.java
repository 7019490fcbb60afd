/*
 * Plain holder for the patient's basic data, set field by field before being sent; the numbers
 * default to 0 and the strings to null.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * The patient's basic information sent to make the sugar control plan. gender is 1 for male and
 * 2 for female.
 */
public class PatientBaseInfoBean implements Serializable {

    private String name;
    private String birthday;
    /**
     * Height and weight are doubles with no unit given here; they stay 0.0 until set.
     */
    private double height;
    private double weight;
    /**
     * Stays 0 until set, which is neither of the two gender values.
     */
    private int gender;
    /**
     * An int level; no range is checked here.
     */
    private int labourIntensity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLabourIntensity() {
        return labourIntensity;
    }

    public void setLabourIntensity(int labourIntensity) {
        this.labourIntensity = labourIntensity;
    }
}
