/*
 * Lists earlier days' food records (DayFoodRecored) on a refreshable, paged screen driven by
 * AbstractRefreshLoadMoreActivity, FoodCopyFromBefroePresenter and FoodCopyFromBeforeListAdapter.
 * The overrides turn on item clicks, loading more at the bottom, the footer and pull refresh.
 * start passes an empty "data" bundle, so "time" and "calorieRecommend" read from it are null on
 * that path.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.plus.adapter.FoodCopyFromBeforeListAdapter;
import com.fenrobex.user.module.plus.api.bean.DayFoodRecored;
import com.fenrobex.user.module.plus.presenter.FoodCopyFromBefroePresenter;

public class FoodCopyForBeforeActivity extends
		AbstractRefreshLoadMoreActivity<FoodCopyFromBefroePresenter, DayFoodRecored> {

	/**
	 * Holds the live instance from initTitleRight until onDestroy clears it, so other code can
	 * reach this screen while it is open.
	 */
	public static FoodCopyForBeforeActivity self;
	
	public static void start(Context context) {
		context.startActivity(new Intent(context,
				FoodCopyForBeforeActivity.class).putExtra("data", new Bundle()));
	}
	
	public String time;

	@Override
	public int getTitleTextRes() {
		return R.string.text_record_food_copy_from_before_activity_title;
	}

	@Override
	protected int getAddTipTextRes() {
		return R.string.text_record_food_add_diet;
	}

	@Override
	public void initTitleRight() {
		time = this.getIntent().getBundleExtra("data").getString("time");
		self = this;
	}

	@Override
	protected boolean isOnItemClick() {
		return true;
	}

	@Override
	protected boolean isOnScrollBottom() {
		return true;
	}
	
	@Override
	protected void initAdapter() {
		mAdapter = new FoodCopyFromBeforeListAdapter(this);
	}
	
	@Override
	protected boolean isOnFooter() {
		return true;
	}

	@Override
	protected boolean isRefreshEnable() {
		return true;
	}
	
	@Override
	protected void doAddOperation() {
		Bundle b = getIntent().getBundleExtra("data");
		// The recommended calorie value from the launch bundle is passed to the presenter when the
		// user adds a food record.
		mPresenter.goAddFoodRecord(b.getString("calorieRecommend"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		self = null;
	}
}
