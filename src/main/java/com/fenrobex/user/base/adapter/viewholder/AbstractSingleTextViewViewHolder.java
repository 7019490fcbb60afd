/*
 * Recycler view holder base for single-text rows, bound to a NormalRecyclerViewItem that wraps a
 * SingleTextBean. It looks up the text view once in the constructor, so tv stays null if the
 * inflated layout lacks single_textview_tv. Subclasses fill it in show.
 */
package com.fenrobex.user.base.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.bean.NormalRecyclerViewItem;
import com.fenrobex.user.common.bean.SingleTextBean;

public abstract class AbstractSingleTextViewViewHolder extends BaseRecyclerViewHolder<NormalRecyclerViewItem<SingleTextBean>> {

	protected TextView tv;

	public AbstractSingleTextViewViewHolder(View view) {
		super(view);
		tv = (TextView) view.findViewById(R.id.single_textview_tv);
	}
	
}
