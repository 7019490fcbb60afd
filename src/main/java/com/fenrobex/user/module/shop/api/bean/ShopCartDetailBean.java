package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 购物车中商品的详情 (its callers read no field of it)
 */
public class ShopCartDetailBean implements Serializable {
}
