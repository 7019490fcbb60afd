/*
 * Lists diabetes-control stars in a refreshable, loadable list. The shared base activity drives
 * it, while its presenter and SugarControllStarListAdapter supply the data and rows. The overrides
 * here only set the title, the adapter, and the spacing, which is a 10-unit margin between items
 * and around the list.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.SugarControllStarListAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;
import com.fenrobex.user.module.sugar.presenter.SugarControllStarListPresenter;

/** 控糖明星列表Activity */
public class SugarControllStarListActivity
		extends
		AbstractRefreshLoadMoreActivity<SugarControllStarListPresenter, SugarControllStarBean> {
	public static void start(Context context) {
		Intent starter = new Intent(context, SugarControllStarListActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void doAddOperation() {

	}

	@Override
	protected int getAddTipTextRes() {
		// There is no add action on this screen, so doAddOperation is empty and this tip resource
		// is 0.
		return 0;
	}

	@Override
	protected String getTitleText() {
		return "控糖明星";
	}

	@Override
	protected int getTitleTextRes() {
		// The title comes from the literal in getTitleText, so this resource id is 0.
		return 0;
	}

	@Override
	public void initTitleRight() {

	}

	@Override
	protected void initAdapter() {
		// The base class expects mAdapter to be set here.
		mAdapter = new SugarControllStarListAdapter(this);
	}

	@Override
	protected boolean isOnItemClick() {
		// Item clicks keep whatever the base class decides.
		return super.isOnItemClick();
	}

	@Override
	protected Drawable getDividerDrawable() {
		// Color 0 is fully transparent, so the divider shows only as an empty gap of
		// getDividerHeight pixels.
		return new ColorDrawable(0);
	}

	@Override
	protected int getDividerHeight() {
		return ResLoader.DimensionPixelSize(this, R.dimen.margin_10);
	}

	@Override
	protected int[] getListViewPadding() {
		// The same margin_10 size is used for all four sides, in the order the base class expects
		// in the array.
		int padding = ResLoader.DimensionPixelSize(this, R.dimen.margin_10);
		return new int[] { padding, padding, padding, padding };
	}
}
