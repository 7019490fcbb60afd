package com.fenrobex.user.wheelview;

import com.fenrobex.commonlib.view.wheelview.WheelView;

/**
 * Notified with the wheel and the index of the clicked item.
 */
public interface OnWheelClickedListener {

	/**
	 * 返回点击的item下标
	 * @param wheel
	 * @param itemIndex
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
