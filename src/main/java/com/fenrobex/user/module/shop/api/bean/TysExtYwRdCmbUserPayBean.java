package com.fenrobex.user.module.shop.api.bean;

import java.io.Serializable;

/**
 * 招行支付记录 (its callers read no field of it)
 */
public class TysExtYwRdCmbUserPayBean implements Serializable {
}
