/*
 * Shows the user's free-trial applications as a refreshable, pageable list that reloads itself
 * when an application event arrives. The list status is passed through the fragment arguments, and
 * the extra action button at the bottom closes the screen.
 */
package com.fenrobex.user.module.shop.fragment;

import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.module.shop.adapter.MyFreeTrailListAdapter;
import com.fenrobex.user.module.shop.api.bean.MyFreeTrialApplyBean;
import com.fenrobex.user.module.shop.presenter.MyFreeTrialApplyListPresenter;

public class FreeTrialApplicationListFragment
	extends BaseSecondaryListViewRefreshLoadMoreFragment< MyFreeTrialApplyListPresenter, MyFreeTrialApplyBean, MyFreeTrailListAdapter>
{

	public static FreeTrialApplicationListFragment newInstance(int freeTrialStatus)
	{
		Bundle bundle = new Bundle();
		FreeTrialApplicationListFragment fragment = new FreeTrialApplicationListFragment();
		// The status goes under the "id" key, which is the key
		// MyFreeTrialApplyListPresenter.parseIntent reads into its freeTrialStatus.
		bundle.putInt("id", freeTrialStatus);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected boolean isRegisteEvent()
	{
		return true;
	}
	
	@Override
	protected <E> void handleEvent(E obj)
	{
		// Any MyFreeTrialApplyBean posted as an event counts as a change to the applications, so
		// the whole list is fetched again.
		if(obj instanceof MyFreeTrialApplyBean)
		{
			reload();
		}
	}

	@Override
	protected boolean isExtraActionEnable()
	{
		return true;
	}

	@Override
	protected void doExtraAction()
	{
		// The extra action button does not open a form; pressing it simply closes this screen.
		finish();
	}

	@Override
	protected int getExtraActionButtonTextRes()
	{
		return R.string.text_shop_free_trial_product_item_application;
	}

	@Override
	public void initAdapter()
	{
		mAdapter = new MyFreeTrailListAdapter(getContext());
	}
	
	
}
