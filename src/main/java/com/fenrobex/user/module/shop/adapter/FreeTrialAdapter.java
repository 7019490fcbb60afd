/*
 * RecyclerView adapter that adds only a constructor passing the context to
 * BaseRecyclerViewAdapter.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

public class FreeTrialAdapter extends BaseRecyclerViewAdapter {
    public FreeTrialAdapter(Context ctx) {
        super(ctx);
    }
}
