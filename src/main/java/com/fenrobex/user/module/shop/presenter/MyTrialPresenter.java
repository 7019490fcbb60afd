/*
 * A pull-to-refresh presenter whose hooks are all no-ops: hasData and isTagMatch always return
 * false, and doRequest, handleData and onItemClick have empty bodies. Its own request hook
 * therefore sends nothing, and it acts on no response and no click.
 */
package com.fenrobex.user.module.shop.presenter;

import com.fenrobex.appcontainer.adapter.viewholder.AdapterViewItem;
import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.appcontainer.view.IRefreshLoadMoreView;

public class MyTrialPresenter extends BasePullToRefreshPresenter<IRefreshLoadMoreView<AdapterViewItem>>{

	@Override
	protected <T> boolean hasData(T t) {
		return false;
	}

	@Override
	protected <T> void handleData(T t) {
		
	}

	@Override
	protected boolean isTagMatch(String tag) {
		return false;
	}

	@Override
	protected void doRequest() {
		
	}

	@Override
	protected <T> void onItemClick(T item, int position) {
		
	}

}
