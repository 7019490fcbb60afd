/*
 * A BaseRecyclerViewAdapter subclass whose only member passes the context to its superclass.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

public class ShopCartAdapter extends BaseRecyclerViewAdapter{
    public ShopCartAdapter(Context context) {
        super(context);
    }
}
