package com.fenrobex.user.wheelview;

import com.fenrobex.commonlib.view.wheelview.WheelView;

/**
 * Notified when wheel scrolling starts and again when it finishes.
 */
public interface OnWheelScrollListener {

    /**
     * 开始滚动
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动结束
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
