/*
 * Holds energy, protein and fat as floats next to the food id. Unlike DietBean it is not
 * Serializable, so it cannot be put into extras as a Serializable.
 */
package com.fenrobex.user.module.diet.bean;

/**
 * Energy, protein and fat taken in with one added food, keyed by the food id fbid.
 */
public class EnergyBean {

    /**
     * Boxed, so an entry without an id keeps null, and unboxing it into an int would throw.
     */
    private Integer fbid;
    /**
     * These floats default to 0 when they are not set.
     */
    private float energy;
    private float protein;
    private float fat;

    public Integer getFbid() {
        return fbid;
    }

    public void setFbid(Integer fbid) {
        this.fbid = fbid;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    /**
     * Prints all four fields for logging, with a missing id shown as null.
     */
    @Override
    public String toString() {
        return "EnergyBean{" +
                "fbid=" + fbid +
                ", energy=" + energy +
                ", protein=" + protein +
                ", fat=" + fat +
                '}';
    }
}
