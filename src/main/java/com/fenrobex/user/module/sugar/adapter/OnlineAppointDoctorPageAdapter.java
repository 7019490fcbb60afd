/*
 * A recycler-view adapter that adds nothing to BaseRecyclerViewAdapter beyond passing the context
 * to its constructor.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

public class OnlineAppointDoctorPageAdapter extends BaseRecyclerViewAdapter {
    public OnlineAppointDoctorPageAdapter(Context context) {
        super(context);
    }
}
