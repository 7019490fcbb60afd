/*
 * Supplies a wheel view with an array of DictionItemBean entries, passing the context and items
 * straight to ArrayWheelAdapter and overriding only the per-index text.
 */
package com.fenrobex.user.module.pub.adapter;

import android.content.Context;

import com.fenrobex.commonlib.view.wheelview.ArrayWheelAdapter;
import com.fenrobex.user.module.pub.bean.DictionItemBean;

public class DictionWheelAdapter extends ArrayWheelAdapter<DictionItemBean> {
    public DictionWheelAdapter(Context context, DictionItemBean[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        return null;
    }
}
