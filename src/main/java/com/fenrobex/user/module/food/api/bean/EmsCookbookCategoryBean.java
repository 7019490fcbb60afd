package com.fenrobex.user.module.food.api.bean;

/**
 * A category of the food library's cookbooks.
 */
public class EmsCookbookCategoryBean extends EmsFoodCategoryBean {
}
