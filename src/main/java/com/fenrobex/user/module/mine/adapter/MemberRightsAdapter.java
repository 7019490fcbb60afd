/*
 * A BaseRecyclerViewAdapter subclass that only passes its context to the base constructor.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;

public class MemberRightsAdapter extends BaseRecyclerViewAdapter {

    public MemberRightsAdapter(Context context) {
        super(context);
    }

}
