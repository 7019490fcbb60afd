/*
 * Serializable holder of one star as the server returns it; the same type serves both the list
 * entry and the detail. Apart from dataId every field is a string, age and gender included, so
 * checks on them are text comparisons. beforeManaged, afterManaged, wish and feedback carry free
 * text, and thumb holds the picture address.
 */
package com.fenrobex.user.module.sugar.api.bean;

import java.io.Serializable;

/**
 * A sugar control star. A star with a url opens that page; otherwise the detail screen is loaded
 * by dataId. gender 0 is male.
 */
public class SugarControllStarBean implements Serializable {

    /**
     * The int id used to load the detail when url is empty; it is 0 if the server leaves it out.
     */
    private int dataId;
    private String name;
    /**
     * A string, so the male check compares against the text "0", not the number 0.
     */
    private String gender;
    /**
     * Kept as a string like sickLength and joinTime and shown as given; no arithmetic is done on
     * it here.
     */
    private String age;
    private String thumb;
    private String sickLength;
    private String diabetesType;
    private String joinTime;
    private String wish;
    private String beforeManaged;
    private String afterManaged;
    private String feedback;
    private String url;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSickLength() {
        return sickLength;
    }

    public void setSickLength(String sickLength) {
        this.sickLength = sickLength;
    }

    public String getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(String diabetesType) {
        this.diabetesType = diabetesType;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getWish() {
        return wish;
    }

    public void setWish(String wish) {
        this.wish = wish;
    }

    public String getBeforeManaged() {
        return beforeManaged;
    }

    public void setBeforeManaged(String beforeManaged) {
        this.beforeManaged = beforeManaged;
    }

    public String getAfterManaged() {
        return afterManaged;
    }

    public void setAfterManaged(String afterManaged) {
        this.afterManaged = afterManaged;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
