/*
 * Carries one recipe record as plain mutable fields, an int id, an int category id and twelve
 * strings, with accessors that store and return values unchecked. Fields are declared in two
 * groups with accessors between them, which has no effect on behavior.
 */
package com.fenrobex.user.module.food.api.bean;

/**
 * Unlike EmsFoodBean, it extends nothing and defines no toString, so printing it shows Object's
 * class-name-and-hash form.
 */
public class EmsRecipeBean {

    private String recipeUrl;
    private String recipeCategoryName;
    private String recipeThumb;

    /**
     * recipeList is a single String, not a collection, and any list structure inside it is not
     * parsed here.
     */
    private String recipeList;
    private String recipeName;
    private String recipeMeal;

    public String getRecipeThumb() {
        return recipeThumb;
    }

    public void setRecipeThumb(String recipeThumb) {
        this.recipeThumb = recipeThumb;
    }

    public String getRecipeList() {
        return recipeList;
    }

    public void setRecipeList(String recipeList) {
        this.recipeList = recipeList;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public void setRecipeUrl(String recipeUrl) {
        this.recipeUrl = recipeUrl;
    }

    public String getRecipeMeal() {
        return recipeMeal;
    }

    public void setRecipeMeal(String recipeMeal) {
        this.recipeMeal = recipeMeal;
    }

    public String getRecipeCategoryName() {
        return recipeCategoryName;
    }

    public void setRecipeCategoryName(String recipeCategoryName) {
        this.recipeCategoryName = recipeCategoryName;
    }

    /**
     * These fields come after the first accessors, which Java allows; like the earlier ones, they
     * start at 0 or null.
     */
    private int id;
    private int recipeCategoryid;
    /**
     * recipeBreakfast, recipeLunch and recipeDinner are separate strings, independent of
     * recipeMeal, so setting one does not update another.
     */
    private String recipeBreakfast;
    private String recipeLunch;
    private String recipeDinner;
    private String recipeUseOil;
    /**
     * recipeCreateTime is a raw string, so comparing two values compares text rather than time.
     */
    private String recipeCreateTime;
    private String recipeTips;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecipeCategoryid() {
        return recipeCategoryid;
    }

    public void setRecipeCategoryid(int recipeCategoryid) {
        this.recipeCategoryid = recipeCategoryid;
    }

    public String getRecipeBreakfast() {
        return recipeBreakfast;
    }

    public void setRecipeBreakfast(String recipeBreakfast) {
        this.recipeBreakfast = recipeBreakfast;
    }

    public String getRecipeLunch() {
        return recipeLunch;
    }

    public void setRecipeLunch(String recipeLunch) {
        this.recipeLunch = recipeLunch;
    }

    public String getRecipeDinner() {
        return recipeDinner;
    }

    public void setRecipeDinner(String recipeDinner) {
        this.recipeDinner = recipeDinner;
    }

    public String getRecipeUseOil() {
        return recipeUseOil;
    }

    public void setRecipeUseOil(String recipeUseOil) {
        this.recipeUseOil = recipeUseOil;
    }

    public String getRecipeCreateTime() {
        return recipeCreateTime;
    }

    public void setRecipeCreateTime(String recipeCreateTime) {
        this.recipeCreateTime = recipeCreateTime;
    }

    public String getRecipeTips() {
        return recipeTips;
    }

    public void setRecipeTips(String recipeTips) {
        this.recipeTips = recipeTips;
    }
}
