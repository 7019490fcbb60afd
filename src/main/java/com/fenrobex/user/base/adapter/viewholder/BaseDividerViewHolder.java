/*
 * Holder base that shows or hides its divider per position, following a subclass rule. The divider
 * must be assigned before showDivider runs.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.view.View;

public abstract class BaseDividerViewHolder extends BaseViewHolder {
	protected View divider;
	
	protected void showDivider(int position){
		if (isShowDivider(position)) {
			divider.setVisibility(View.VISIBLE);
		}else {
			divider.setVisibility(View.GONE);
		}
	}
	
	protected abstract boolean isShowDivider(int position);
}
