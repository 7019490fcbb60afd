package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 商品品牌 (its callers read no field of it)
 */
public class ProductBrandBean implements Serializable {
}
