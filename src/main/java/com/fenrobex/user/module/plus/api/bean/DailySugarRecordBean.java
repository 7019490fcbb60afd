/*
 * Gathers one day's sugar readings into nine fixed slots, each a SugarValueBean field with its own
 * getter and setter, plus two date strings.
 */
package com.fenrobex.user.module.plus.api.bean;

import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;

/**
 * One day of sugar readings, one SugarValueBean per measuring slot; a slot without a reading is
 * null.
 */
public class DailySugarRecordBean {

    /**
     * date and formatDate are separate strings, neither parsed nor derived from the other here;
     * callers set each one.
     */
    private String date;
    private String formatDate;
    /**
     * The slots are named fields, not a list, so adding a slot means a new field, getter, setter
     * and toString entry.
     */
    private SugarValueBean earlyMorningRecord; // 空腹
    private SugarValueBean beforeBreakfastRecord; // 早餐前
    private SugarValueBean afterBreakfastRecord; // 早餐后
    private SugarValueBean beforeLunchRecord; // 午餐前
    private SugarValueBean afterLunchRecord; // 午餐后
    private SugarValueBean beforeDinnerRecord; // 晚餐前
    private SugarValueBean afterDinnerRecord; // 晚餐后
    private SugarValueBean beforeSleepRecord; // 睡前
    /**
     * A single random slot holds one reading per day; a second setRandomTimeRecord replaces the
     * first.
     */
    private SugarValueBean randomTimeRecord; // 随机

    /**
     * Every slot starts null, meaning no reading, until a setter fills it.
     */
    public DailySugarRecordBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    /**
     * Getters return the stored reference, null for an empty slot, so callers must check before
     * use, and any change they make shows in this bean.
     */
    public SugarValueBean getEarlyMorningRecord() {
        return earlyMorningRecord;
    }

    /**
     * Passing null empties the slot again.
     */
    public void setEarlyMorningRecord(SugarValueBean earlyMorningRecord) {
        this.earlyMorningRecord = earlyMorningRecord;
    }

    public SugarValueBean getBeforeBreakfastRecord() {
        return beforeBreakfastRecord;
    }

    public void setBeforeBreakfastRecord(SugarValueBean beforeBreakfastRecord) {
        this.beforeBreakfastRecord = beforeBreakfastRecord;
    }

    public SugarValueBean getAfterBreakfastRecord() {
        return afterBreakfastRecord;
    }

    public void setAfterBreakfastRecord(SugarValueBean afterBreakfastRecord) {
        this.afterBreakfastRecord = afterBreakfastRecord;
    }

    public SugarValueBean getBeforeLunchRecord() {
        return beforeLunchRecord;
    }

    public void setBeforeLunchRecord(SugarValueBean beforeLunchRecord) {
        this.beforeLunchRecord = beforeLunchRecord;
    }

    public SugarValueBean getAfterLunchRecord() {
        return afterLunchRecord;
    }

    public void setAfterLunchRecord(SugarValueBean afterLunchRecord) {
        this.afterLunchRecord = afterLunchRecord;
    }

    public SugarValueBean getBeforeDinnerRecord() {
        return beforeDinnerRecord;
    }

    public void setBeforeDinnerRecord(SugarValueBean beforeDinnerRecord) {
        this.beforeDinnerRecord = beforeDinnerRecord;
    }

    public SugarValueBean getAfterDinnerRecord() {
        return afterDinnerRecord;
    }

    public void setAfterDinnerRecord(SugarValueBean afterDinnerRecord) {
        this.afterDinnerRecord = afterDinnerRecord;
    }

    public SugarValueBean getBeforeSleepRecord() {
        return beforeSleepRecord;
    }

    public void setBeforeSleepRecord(SugarValueBean beforeSleepRecord) {
        this.beforeSleepRecord = beforeSleepRecord;
    }

    /**
     * As with the other getters, null here means no random reading that day.
     */
    public SugarValueBean getRandomTimeRecord() {
        return randomTimeRecord;
    }

    /**
     * Setters keep the reference passed in, so later changes to that SugarValueBean show in this
     * day.
     */
    public void setRandomTimeRecord(SugarValueBean randomTimeRecord) {
        this.randomTimeRecord = randomTimeRecord;
    }

    /**
     * String concatenation prints an empty slot as null and a filled one through
     * SugarValueBean.toString.
     */
    @Override
    public String toString() {
        return "DailySugarRecordBean{" +
                "date='" + date + '\'' +
                ", formatDate='" + formatDate + '\'' +
                ", earlyMorningRecord=" + earlyMorningRecord +
                ", beforeBreakfastRecord=" + beforeBreakfastRecord +
                ", afterBreakfastRecord=" + afterBreakfastRecord +
                ", beforeLunchRecord=" + beforeLunchRecord +
                ", afterLunchRecord=" + afterLunchRecord +
                ", beforeDinnerRecord=" + beforeDinnerRecord +
                ", afterDinnerRecord=" + afterDinnerRecord +
                ", beforeSleepRecord=" + beforeSleepRecord +
                ", randomTimeRecord=" + randomTimeRecord +
                '}';
    }
}
