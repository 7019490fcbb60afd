/*
 * Carries one cookbook record as plain mutable fields: nine strings, three ints and five floats.
 * Each getter returns its field as stored, and each setter overwrites it without validation, so
 * the class keeps no invariants and derives nothing.
 */
package com.fenrobex.user.module.food.api.bean;

public class EmsCookbookBean {

    /**
     * The String fields start as null and stay null until set, so anyone reading them must handle
     * null.
     */
    private String cookThumb;
    private String cookCategoryName;
    private String cookUrl;
    /**
     * id and cookCategoryid are plain ints that default to 0, so an unset id cannot be told apart
     * from a real id of 0.
     */
    private int id;
    private int cookCategoryid;
    private String cookName;
    /**
     * cookKcal is an int, so a caller converting from a float must cast, which truncates toward
     * zero; for example, 120.9 becomes 120.
     */
    private int cookKcal;
    /**
     * These floats hold about seven significant digits, so a value such as 0.1 is stored as the
     * nearest float rather than exactly. An unset figure reads 0.0.
     */
    private float cookFat;
    private float cookProtein;
    private float cookDf;
    private float cookCarbohydrate;
    private float cookCholesterin;
    private String cookMaterial;
    private String cookPractice;
    private String cookHealth;
    private String cookTip;
    /**
     * cookCreateTime is kept as a raw string, and nothing here parses or checks its format.
     */
    private String cookCreateTime;

    /**
     * Each accessor pair below reads or writes exactly one field, so setting one field never
     * changes another.
     */
    public String getCookThumb() {
        return cookThumb;
    }

    public void setCookThumb(String cookThumb) {
        this.cookThumb = cookThumb;
    }

    public String getCookCategoryName() {
        return cookCategoryName;
    }

    public void setCookCategoryName(String cookCategoryName) {
        this.cookCategoryName = cookCategoryName;
    }

    public String getCookUrl() {
        return cookUrl;
    }

    public void setCookUrl(String cookUrl) {
        this.cookUrl = cookUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCookCategoryid() {
        return cookCategoryid;
    }

    public void setCookCategoryid(int cookCategoryid) {
        this.cookCategoryid = cookCategoryid;
    }

    public String getCookName() {
        return cookName;
    }

    public void setCookName(String cookName) {
        this.cookName = cookName;
    }

    public int getCookKcal() {
        return cookKcal;
    }

    public void setCookKcal(int cookKcal) {
        this.cookKcal = cookKcal;
    }

    public float getCookFat() {
        return cookFat;
    }

    public void setCookFat(float cookFat) {
        this.cookFat = cookFat;
    }

    public float getCookProtein() {
        return cookProtein;
    }

    public void setCookProtein(float cookProtein) {
        this.cookProtein = cookProtein;
    }

    public float getCookDf() {
        return cookDf;
    }

    public void setCookDf(float cookDf) {
        this.cookDf = cookDf;
    }

    public float getCookCarbohydrate() {
        return cookCarbohydrate;
    }

    public void setCookCarbohydrate(float cookCarbohydrate) {
        this.cookCarbohydrate = cookCarbohydrate;
    }

    public float getCookCholesterin() {
        return cookCholesterin;
    }

    public void setCookCholesterin(float cookCholesterin) {
        this.cookCholesterin = cookCholesterin;
    }

    public String getCookMaterial() {
        return cookMaterial;
    }

    public void setCookMaterial(String cookMaterial) {
        this.cookMaterial = cookMaterial;
    }

    public String getCookPractice() {
        return cookPractice;
    }

    public void setCookPractice(String cookPractice) {
        this.cookPractice = cookPractice;
    }

    public String getCookHealth() {
        return cookHealth;
    }

    public void setCookHealth(String cookHealth) {
        this.cookHealth = cookHealth;
    }

    public String getCookTip() {
        return cookTip;
    }

    public void setCookTip(String cookTip) {
        this.cookTip = cookTip;
    }

    public String getCookCreateTime() {
        return cookCreateTime;
    }

    public void setCookCreateTime(String cookCreateTime) {
        this.cookCreateTime = cookCreateTime;
    }
}
