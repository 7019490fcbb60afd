/*
 * Holder base for date-category header rows: initView finds the header text view, and showText
 * writes the date and the week into it.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;

public abstract class CategoryViewHolder extends BaseViewHolder {
	protected TextView tv;
	
	@Override
	public void initView(View view ) {
		tv = (TextView)view.findViewById(R.id.recordlist_datetime_tv);				
	} 

	public void showText(String date, String week) {
		// %1s and %2s are width-1 specifiers, not argument indexes, so the arguments go in order;
		// "03-01" and "Mon" give "03-01 Mon".
		tv.setText(String.format("%1s %2s", date, week));
	}
		
}
