/*
 * Declares a recycler adapter for an order-detail order list; it adds only a context constructor.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

/**
 * 订单详情中的订单列表
 */

public class OrderDetailAdapter extends BaseRecyclerViewAdapter {

    public OrderDetailAdapter(Context context) {
        super(context);
    }

}
