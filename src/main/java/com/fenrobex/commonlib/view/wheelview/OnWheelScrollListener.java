/*
 * Callback pair that WheelView calls once when a drag, fling or tap scroll begins and once when
 * the wheel comes to rest.
 */
package com.fenrobex.commonlib.view.wheelview;

/**
 * Told when the user starts scrolling a wheel and when the wheel has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
