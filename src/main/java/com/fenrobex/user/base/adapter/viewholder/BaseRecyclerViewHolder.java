/*
 * Generic recycler view holder base. Subclasses bind an item of type T in show, given the context
 * and position, and may forward clicks to the listener that an adapter installs through
 * setItemClickListener.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrobex.user.base.interfaces.RecyclerViewItemClickListener;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
	protected View rootView;

	public BaseRecyclerViewHolder(View itemView) {
		super(itemView);
	}
	
	/**
	 * Stays null until setItemClickListener is called.
	 */
	protected RecyclerViewItemClickListener itemClickListener;
	
	public void setItemClickListener(RecyclerViewItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * @param context
	 * @param item 与数据绑定的对象
	 * @param position item 的位置
	 */
	public abstract void show(Context context, T item, int position);
	
}
