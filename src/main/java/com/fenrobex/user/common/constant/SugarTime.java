package com.fenrobex.user.common.constant;

/**
 * String labels and int codes are separate; nothing here maps one to the other.
 */
public interface SugarTime {
    String BeforeBreakfast = "空腹";// 空腹
    String AfterBeforefast = "早餐后";// 早餐后2小时
    String BeforeLunch = "午餐前";// 午餐前
    String AfterLunch = "午餐后";// 午餐后2小时
    String BeforeDinner = "晚餐前";// 晚餐前
    String AfterDinner = "晚餐后";// 晚餐后2小时
    String BeforeSleep = "睡前";// 睡前
    String EarlyMorning = "凌晨";// 凌晨
    String Random = "随机";// 随机

    /**
     * With RANDOM as 8, the codes 0 to 8 are contiguous.
     */
    int RANDOM = 8;// 随机
    
    /**
     * 早餐前
     */
    int BEFORE_BREAKFAST = 0;

    /**
     * 早餐后
     */
    int AFTER_BREAKFAST = 1;

    /**
     * 午餐前
     */
    int BEFORE_LUNCH = 2;

    /**
     * 午餐后
     */
    int AFTER_LUNCH = 3;

    /**
     * 晚餐前
     */
    int BEFORE_DINNER = 4;

    /**
     * 晚餐后
     */
    int AFTER_DINNER = 5;

    /**
     * 睡前
     */
    int BEFORE_SLEEP = 6;

    /**
     * 凌晨
     */
    int IN_MIDNIGHT = 7;

}
