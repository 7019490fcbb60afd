/*
 * Callback interface that receives the wheel together with its previous and new current item index
 * each time the index changes.
 */
package com.fenrobex.commonlib.view.wheelview;

/**
 * Told whenever the current item of a wheel changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
