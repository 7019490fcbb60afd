/*
 * Defines what WheelView needs from an adapter: an item count, a view for each index, and observer
 * registration through which the adapter reports data changes. WheelView skips any index for which
 * getItem returns null.
 */
package com.fenrobex.commonlib.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The view of the item at index; convertView is an earlier view of this adapter that may be
     * reused, or null.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
