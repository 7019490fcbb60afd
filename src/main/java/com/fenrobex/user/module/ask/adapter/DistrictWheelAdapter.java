/*
 * Lets a wheel picker show DistrictBean names by index, reading the list it was given at
 * construction.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;

import com.fenrobex.commonlib.view.wheelview.AbstractWheelTextAdapter;
import com.fenrobex.user.common.bean.DistrictBean;

import java.util.List;

/**
 * Wheel adapter over provinces, cities or districts, showing each item's name.
 */
public class DistrictWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * The list is not copied, so later changes to the caller's list show on the wheel's next read.
     */
    private List<DistrictBean> items;

    public DistrictWheelAdapter(Context context, List<DistrictBean> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indices return null instead of throwing.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index).getName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, matching getItemText, so the wheel never indexes into it.
        return items == null ? 0 : items.size();
    }
}
