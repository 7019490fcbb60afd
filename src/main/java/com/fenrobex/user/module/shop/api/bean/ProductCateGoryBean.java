package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 商品分类 (its callers read no field of it)
 */
public class ProductCateGoryBean implements Serializable {
}
