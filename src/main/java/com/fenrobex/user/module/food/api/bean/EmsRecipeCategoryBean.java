package com.fenrobex.user.module.food.api.bean;

/**
 * A category of the food library's recipes.
 */
public class EmsRecipeCategoryBean extends EmsFoodCategoryBean {
}
