/*
 * Fragment listing sport types of one kind. newInstance stores the kind as the "type" argument,
 * and initData hands it to SportListPresenter as the exercise type for its list request. A
 * SportRecordChangeEvent makes the list reload.
 */
package com.fenrobex.user.module.sport.fragment;

import android.os.Bundle;

import com.fenrobex.user.base.fragment.BaseSecondaryListViewRefreshLoadMoreFragment;
import com.fenrobex.user.common.bean.eventbus.SportRecordChangeEvent;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.sport.adapter.SportListAdapter;
import com.fenrobex.user.module.sport.presenter.SportListPresenter;

public class SportListFragemt extends BaseSecondaryListViewRefreshLoadMoreFragment<SportListPresenter, SportsTypeBean, SportListAdapter> {

	public static SportListFragemt newInstance(int type)
	{
		Bundle b = new Bundle();
		SportListFragemt f = new SportListFragemt();
		b.putInt("type", type);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void initData() {
		super.initData();
		// Arguments are read without a null check, so the fragment must be created through
		// newInstance.
		int type = getArguments().getInt("type");
		mPresenter.setExerciseType(type);
	}
	
	@Override
	public void initAdapter() {
		mAdapter = new SportListAdapter(getContext());
	}

	@Override
    protected <E> void handleEvent(E event) {
        if(event instanceof SportRecordChangeEvent){
			reload();
		}
    }

	@Override
	protected boolean isRegisteEvent() {
		return true;
	}
}
