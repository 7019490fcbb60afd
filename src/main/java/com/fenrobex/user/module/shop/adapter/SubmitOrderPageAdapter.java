/*
 * A BaseRecyclerViewAdapter subclass whose only member passes the context to its superclass and
 * adds no behavior of its own.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

public class SubmitOrderPageAdapter extends BaseRecyclerViewAdapter {


    public SubmitOrderPageAdapter(Context context) {
        super(context);
    }
}
