/*
 * Item click and long-click callbacks passing view, typed item, position and action code.
 */
package com.fenrobex.user.base.interfaces;

import android.view.View;

public interface RecyclerViewItemClickListener<T> {
	void onItemClick(View view, T entity, int position, int action);

	void onItemLongClick(View view, T entity, int position, int action);
}
