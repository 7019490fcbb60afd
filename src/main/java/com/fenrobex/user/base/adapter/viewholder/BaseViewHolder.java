/*
 * Contract for list-view holders: initView binds the child views once, then show fills them for a
 * position.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.view.View;

public abstract class BaseViewHolder {
	
	public abstract void initView(View view);
	
	public abstract void show(int position);
}
