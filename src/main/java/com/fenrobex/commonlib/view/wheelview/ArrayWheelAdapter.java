/*
 * Adapts an array to the wheel: the count is the array's length and each item's text comes from
 * its element. A null array counts as empty.
 */
package com.fenrobex.commonlib.view.wheelview;

import android.content.Context;

/**
 * Items are the elements of an array, shown by their toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    public T getItemObject(int index) {
        // A null array or an out-of-range index yields null, and getItemText then returns null
        // too.
        return items != null && index >= 0 && index < items.length ? items[index] : null;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = getItemObject(index);
        if (item == null) {
            return null;
        }
        // CharSequence elements are returned unchanged, so any styling spans survive.
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
