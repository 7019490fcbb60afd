/*
 * Feeds a wheel view one text row per GlucometerBean, labelled with the bean's name value.
 */
package com.fenrobex.user.wheelview;

import android.content.Context;

import com.fenrobex.commonlib.view.wheelview.AbstractWheelTextAdapter;
import com.fenrobex.user.wapi.bean.GlucometerBean;

import java.util.List;

public class GlucometerWheelAdapter2 extends AbstractWheelTextAdapter {

	/**
	 * Held by reference, so the next count or text lookup sees later changes to the caller's list.
	 */
	private List<GlucometerBean> items;

	public GlucometerWheelAdapter2(Context context, List<GlucometerBean> items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes, such as -1 or size(), give null instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index).getName();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}


}
