/*
 * Shows one string per row in a plain TextView created in code, with no layout inflated.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.base.adapter.BaseAdapter2;

/**
 * The food lines of the lifestyle follow-up screen, one text row each.
 */
public class LifewayFoodListAdapter extends BaseAdapter2<String> {

    public LifewayFoodListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made with the
        // adapter's context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(getItem(position));
        return row;
    }
}
