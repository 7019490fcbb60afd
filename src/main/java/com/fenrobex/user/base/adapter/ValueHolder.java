/*
 * Plain holder for a row's left, middle and right text views, filled by the code that inflates the
 * row.
 */
package com.fenrobex.user.base.adapter;

import android.widget.TextView;

public class ValueHolder {
	public TextView tv_left;
	public TextView tv_middle;
	public TextView tv_right;
}
