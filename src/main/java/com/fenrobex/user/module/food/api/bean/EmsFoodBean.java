/*
 * Carries one food record as plain mutable fields on top of BaseBean: an id and a category id,
 * name and text fields, a long run of float figures, several int fields and a checked flag. The
 * accessors store and return values without checks or side effects. toString dumps every field in
 * declaration order and then appends BaseBean's own string.
 */
package com.fenrobex.user.module.food.api.bean;

import com.fenrobex.user.common.bean.BaseBean;

/**
 * Because it extends BaseBean, whatever that class holds travels with each instance; of BaseBean,
 * only toString is touched here.
 */
public class EmsFoodBean extends BaseBean {

    /**
     * id and foodCategoryid default to 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    private int id;
    private int foodCategoryid;
    /**
     * foodName and the other String fields start null, and toString prints such a field as 'null'
     * inside the quotes, for example foodName='null'.
     */
    private String foodName;
    /**
     * foodWeight through foodCho are floats, so foodKcal keeps fractions such as 52.5, unlike the
     * int cookKcal in EmsCookbookBean. A float holds about seven significant digits.
     */
    private float foodWeight;
    private float foodGi;
    private float foodKcal;
    private float foodProtein;
    private float foodFat;
    private float foodCho;
    /**
     * foodNutrient through foodThumb are free strings, and nothing in this class parses or checks
     * their contents.
     */
    private String foodNutrient;
    private String foodSugarTip;
    private String foodComplicationGood;
    /**
     * foodCreateTime is a raw string rather than a date type, so comparing two values compares
     * text; for example, "9" sorts after "10".
     */
    private String foodCreateTime;
    private String foodTips;
    private String foodUrl;
    private String foodCategoryName;
    private String foodThumb;
    /**
     * The float figures from foodWater to foodDietaryFiber default to 0.0, so an unset figure
     * reads the same as a real zero.
     */
    private float foodWater;
    private float foodVitaminA;
    private float foodVitaminB1;
    private float foodVitaminB2;
    private float foodVitaminC;
    private float foodVitaminE;
    private float foodNiacin;
    private float foodSodium;
    /**
     * foodCalsium is spelled this way in its field, getter and setter alike, so any code that
     * looks these up by name must use that exact spelling.
     */
    private float foodCalsium;
    private float foodIron;
    private float foodCholesterol;
    private float foodDietaryFiber;
    /**
     * foodProperty, count, foodPower, dietId and dietType are ints with no range checks, so their
     * setters accept negative values and zero alike.
     */
    private int foodProperty;
    /**
     * count is stored exactly as given, and no method here increments or clamps it, so keeping it
     * in range is the caller's job.
     */
    private int count;
    private int foodPower;
    private int dietId;
    /**
     * foodUnit is a String placed among the int fields, and toString quotes it like the other
     * strings.
     */
    private String foodUnit;
    private int dietType;

    /**
     * checked is separate from every data field. It starts false and changes only through
     * setChecked, and toString includes it.
     */
    private boolean checked;

    /**
     * Every accessor below is a direct read or write of one field with no copying, validation or
     * notification.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFoodCategoryid() {
        return foodCategoryid;
    }

    public void setFoodCategoryid(int foodCategoryid) {
        this.foodCategoryid = foodCategoryid;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public float getFoodWeight() {
        return foodWeight;
    }

    public void setFoodWeight(float foodWeight) {
        this.foodWeight = foodWeight;
    }

    public float getFoodGi() {
        return foodGi;
    }

    public void setFoodGi(float foodGi) {
        this.foodGi = foodGi;
    }

    public float getFoodKcal() {
        return foodKcal;
    }

    public void setFoodKcal(float foodKcal) {
        this.foodKcal = foodKcal;
    }

    public float getFoodProtein() {
        return foodProtein;
    }

    public void setFoodProtein(float foodProtein) {
        this.foodProtein = foodProtein;
    }

    public float getFoodFat() {
        return foodFat;
    }

    public void setFoodFat(float foodFat) {
        this.foodFat = foodFat;
    }

    public float getFoodCho() {
        return foodCho;
    }

    public void setFoodCho(float foodCho) {
        this.foodCho = foodCho;
    }

    public String getFoodNutrient() {
        return foodNutrient;
    }

    public void setFoodNutrient(String foodNutrient) {
        this.foodNutrient = foodNutrient;
    }

    public String getFoodSugarTip() {
        return foodSugarTip;
    }

    public void setFoodSugarTip(String foodSugarTip) {
        this.foodSugarTip = foodSugarTip;
    }

    public String getFoodComplicationGood() {
        return foodComplicationGood;
    }

    public void setFoodComplicationGood(String foodComplicationGood) {
        this.foodComplicationGood = foodComplicationGood;
    }

    public String getFoodCreateTime() {
        return foodCreateTime;
    }

    public void setFoodCreateTime(String foodCreateTime) {
        this.foodCreateTime = foodCreateTime;
    }

    public String getFoodTips() {
        return foodTips;
    }

    public void setFoodTips(String foodTips) {
        this.foodTips = foodTips;
    }

    public String getFoodUrl() {
        return foodUrl;
    }

    public void setFoodUrl(String foodUrl) {
        this.foodUrl = foodUrl;
    }

    public String getFoodCategoryName() {
        return foodCategoryName;
    }

    public void setFoodCategoryName(String foodCategoryName) {
        this.foodCategoryName = foodCategoryName;
    }

    public String getFoodThumb() {
        return foodThumb;
    }

    public void setFoodThumb(String foodThumb) {
        this.foodThumb = foodThumb;
    }

    public float getFoodWater() {
        return foodWater;
    }

    public void setFoodWater(float foodWater) {
        this.foodWater = foodWater;
    }

    public float getFoodVitaminA() {
        return foodVitaminA;
    }

    public void setFoodVitaminA(float foodVitaminA) {
        this.foodVitaminA = foodVitaminA;
    }

    public float getFoodVitaminB1() {
        return foodVitaminB1;
    }

    public void setFoodVitaminB1(float foodVitaminB1) {
        this.foodVitaminB1 = foodVitaminB1;
    }

    public float getFoodVitaminB2() {
        return foodVitaminB2;
    }

    public void setFoodVitaminB2(float foodVitaminB2) {
        this.foodVitaminB2 = foodVitaminB2;
    }

    public float getFoodVitaminC() {
        return foodVitaminC;
    }

    public void setFoodVitaminC(float foodVitaminC) {
        this.foodVitaminC = foodVitaminC;
    }

    public float getFoodVitaminE() {
        return foodVitaminE;
    }

    public void setFoodVitaminE(float foodVitaminE) {
        this.foodVitaminE = foodVitaminE;
    }

    public float getFoodNiacin() {
        return foodNiacin;
    }

    public void setFoodNiacin(float foodNiacin) {
        this.foodNiacin = foodNiacin;
    }

    public float getFoodSodium() {
        return foodSodium;
    }

    public void setFoodSodium(float foodSodium) {
        this.foodSodium = foodSodium;
    }

    public float getFoodCalsium() {
        return foodCalsium;
    }

    public void setFoodCalsium(float foodCalsium) {
        this.foodCalsium = foodCalsium;
    }

    public float getFoodIron() {
        return foodIron;
    }

    public void setFoodIron(float foodIron) {
        this.foodIron = foodIron;
    }

    public float getFoodCholesterol() {
        return foodCholesterol;
    }

    public void setFoodCholesterol(float foodCholesterol) {
        this.foodCholesterol = foodCholesterol;
    }

    public float getFoodDietaryFiber() {
        return foodDietaryFiber;
    }

    public void setFoodDietaryFiber(float foodDietaryFiber) {
        this.foodDietaryFiber = foodDietaryFiber;
    }

    public int getFoodProperty() {
        return foodProperty;
    }

    public void setFoodProperty(int foodProperty) {
        this.foodProperty = foodProperty;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFoodPower() {
        return foodPower;
    }

    public void setFoodPower(int foodPower) {
        this.foodPower = foodPower;
    }

    public int getDietId() {
        return dietId;
    }

    public void setDietId(int dietId) {
        this.dietId = dietId;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit;
    }

    public int getDietType() {
        return dietType;
    }

    public void setDietType(int dietType) {
        this.dietType = dietType;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style tools see the property as checked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Lists all 36 fields of this class in declaration order, with strings wrapped in single
     * quotes and numbers left bare, then appends BaseBean's toString after "} ".
     */
    @Override
    public String toString() {
        // The string is rebuilt on every call; an untouched instance begins EmsFoodBean{id=0,
        // foodCategoryid=0, foodName='null', foodWeight=0.0 and continues the same way.
        return "EmsFoodBean{" +
            "id=" + id +
            ", foodCategoryid=" + foodCategoryid +
            ", foodName='" + foodName + '\'' +
            ", foodWeight=" + foodWeight +
            ", foodGi=" + foodGi +
            ", foodKcal=" + foodKcal +
            ", foodProtein=" + foodProtein +
            ", foodFat=" + foodFat +
            ", foodCho=" + foodCho +
            ", foodNutrient='" + foodNutrient + '\'' +
            ", foodSugarTip='" + foodSugarTip + '\'' +
            ", foodComplicationGood='" + foodComplicationGood + '\'' +
            ", foodCreateTime='" + foodCreateTime + '\'' +
            ", foodTips='" + foodTips + '\'' +
            ", foodUrl='" + foodUrl + '\'' +
            ", foodCategoryName='" + foodCategoryName + '\'' +
            ", foodThumb='" + foodThumb + '\'' +
            ", foodWater=" + foodWater +
            ", foodVitaminA=" + foodVitaminA +
            ", foodVitaminB1=" + foodVitaminB1 +
            ", foodVitaminB2=" + foodVitaminB2 +
            ", foodVitaminC=" + foodVitaminC +
            ", foodVitaminE=" + foodVitaminE +
            ", foodNiacin=" + foodNiacin +
            ", foodSodium=" + foodSodium +
            ", foodCalsium=" + foodCalsium +
            ", foodIron=" + foodIron +
            ", foodCholesterol=" + foodCholesterol +
            ", foodDietaryFiber=" + foodDietaryFiber +
            ", foodProperty=" + foodProperty +
            ", count=" + count +
            ", foodPower=" + foodPower +
            ", dietId=" + dietId +
            ", foodUnit='" + foodUnit + '\'' +
            ", dietType=" + dietType +
            ", checked=" + checked +
            "} " + super.toString();
    }
}
