/*
 * Response carrying one ProductBean next to BaseRespone's common fields; product stays null until
 * set.
 */
package com.fenrobex.user.module.shop.api.response;

import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.module.shop.api.bean.ProductBean;

/**
 * 商品详情(21402)的返回
 */
public class ProductResponseBean extends BaseRespone {

    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    @Override
    public String toString() {
        // Prints the product, then appends BaseRespone's toString.
        return "ProductResponseBean{" +
                "product=" + product +
                "} " + super.toString();
    }
}
