/*
 * Callback interface through which a click on a product row hands back that row's OrderInfoBean.
 */
package com.fenrobex.user.module.shop.util;

import com.fenrobex.user.module.shop.api.bean.OrderInfoBean;

public interface ProductItemClickListener {

    void onProductItemClick(OrderInfoBean orderInfoBean);
}
