/*
 * Presents a pull-to-refresh list of AdapterViewItem rows and also acts as the
 * BaseRecyclerViewAdapter click listener for taps and long presses on those rows. The view type
 * codes in ShopCartViewType tell the adapter which layout each row uses.
 */
package com.fenrobex.user.module.shop.presenter;

import android.view.View;

import com.fenrobex.appcontainer.adapter.BaseRecyclerViewAdapter;
import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;

public class ShopCartPresenter extends
		BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>>
		implements BaseRecyclerViewAdapter.OnItemClickListener {
	/**
	 * Row view type codes: 0 for the top row, 1 for each list item and 3 for the no-data row; no
	 * code 2 is defined here.
	 */
	public final class ShopCartViewType{
		public static final int VIEWTYPE_LIST_ITEM = 1;
		public static final int VIEWTYPE_TOP = 0;
		public static final int VIEWTYPE_NULL_DATA = 3;
	}
	
	@Override
	protected boolean isTagMatch(String tag) {
		return false;
	}

	@Override
	protected void doRequest() {
		
	}

	@Override
	protected <T> boolean hasData(T data) {
		return false;
	}

	@Override
	protected <T> void handleData(T data) {
		
	}

	@Override
	protected <T> void onItemClick(T data, int position) {
		
	}

	@Override
	public void onItemClick(View view, BaseRecyclerViewHolder holder,
                            int position, AdapterViewItem data) {
		
	}

	@Override
	public boolean onItemLongClick(View view, BaseRecyclerViewHolder holder,
                                   int position, AdapterViewItem data) {
		return false;
	}

}
