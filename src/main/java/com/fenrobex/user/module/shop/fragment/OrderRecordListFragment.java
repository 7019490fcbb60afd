/*
 * Lists order records of one order type in a refreshable, pageable view. It reloads when a product
 * comment is updated or an order item event arrives, and it routes product item clicks in the
 * adapter to the presenter.
 */
package com.fenrobex.user.module.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.shop.adapter.OrderRecordListAdapter;
import com.fenrobex.user.module.shop.api.bean.OrderListItemBeanNew;
import com.fenrobex.user.module.shop.presenter.OrderListPresenter;

public class OrderRecordListFragment
	extends BaseSecondaryListViewRefreshLoadMoreFragment<OrderListPresenter, OrderListItemBeanNew, OrderRecordListAdapter>
{

	public static OrderRecordListFragment newInstance(int orderType)
	{
		Bundle bundle = new Bundle();
		OrderRecordListFragment fragment = new OrderRecordListFragment();
		// The order type is stored under the "type" key of the fragment arguments.
		bundle.putInt("type", orderType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected <E> void handleEvent(E obj)
	{
		// Two kinds of event trigger a reload: the "eventUpdateProductComment" action string, or
		// an OrderListItemBeanNew object posted as the event itself.
		String action = StringUtil.StrTrim(obj);
		if(TextUtils.equals(action, "eventUpdateProductComment"))
		{
			reload();
		}
		else if(obj instanceof OrderListItemBeanNew)
		{
			reload();
		}
	}

	@Override
	protected boolean isRegisteEvent()
	{
		return true;
	}

	@Override
	public void initAdapter()
	{
		// The adapter is created only once, but the click listener below is set again on every
		// call.
		if(null == mAdapter)
		{
			mAdapter = new OrderRecordListAdapter(getContext());
		}
		// The presenter is the listener, so product taps inside a row go to OrderListPresenter.
		mAdapter.setProductItemClickListener(mPresenter);
	}
}
