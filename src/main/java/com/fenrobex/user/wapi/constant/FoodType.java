/*
 * Two separate sets of int food codes: five groups from PRICIPAL to DRINKS, and an eight-value
 * CATEGORY set.
 */
package com.fenrobex.user.wapi.constant;

public class FoodType {
    public static final int PRICIPAL = 1;
    public static final int MEAT = 2;
    public static final int VEGETABLES = 3;
    public static final int FRUITS = 4;
    public static final int DRINKS = 5;

    /**
     * The CATEGORY codes reuse 1 to 5, so a stored number alone does not show which set it belongs
     * to.
     */
    public static final int CATEGORY_GUSHU = 1;
    public static final int CATEGORY_SHUCAI = 2;
    public static final int CATEGORY_SHUIGUO = 3;
    public static final int CATEGORY_DADOU = 4;
    public static final int CATEGORY_RULEI = 5;
    public static final int CATEGORY_ROUDAN = 6;
    public static final int CATEGORY_YINGGUO = 7;
    public static final int CATEGORY_YOUZHI = 8;
}
