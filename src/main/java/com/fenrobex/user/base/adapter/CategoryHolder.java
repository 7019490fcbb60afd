/*
 * Row holder that caches the one TextView of a single-choice list item.
 */
package com.fenrobex.user.base.adapter;

import android.widget.TextView;

public class CategoryHolder {
	public TextView tv_date;

}
