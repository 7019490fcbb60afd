/*
 * Shows the diabetes-control team as a list built on the shared refresh and load-more activity.
 * Its presenter supplies the team data and SugarControllTeamAdapter renders it. Pull-to-refresh
 * stays on, while the footer, item clicks, loading at the scroll bottom and the add action are all
 * turned off, so the list reloads only on refresh.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.AbstractRefreshLoadMoreActivity;
import com.fenrobex.user.module.sugar.adapter.SugarControllTeamAdapter;
import com.fenrobex.user.module.sugar.api.bean.SugarControlTeamResponseBean;
import com.fenrobex.user.module.sugar.presenter.SugarControllTeamPresenter;

public class SugarControllTeamActivity
		extends
		AbstractRefreshLoadMoreActivity<SugarControllTeamPresenter, SugarControlTeamResponseBean> {
	public static void start(Context context) {
		Intent intent = new Intent(context, SugarControllTeamActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void doAddOperation() {

	}

	@Override
	protected int getAddTipTextRes() {
		return 0;
	}

	@Override
	protected String getTitleText() {
		// The title is given by the resource in getTitleTextRes, not by this string.
		return null;
	}

	@Override
	public int getTitleTextRes() {
		return R.string.text_sugar_sugarcontroll_team_activity_title;
	}

	@Override
	public void initTitleRight() {

	}

	@Override
	protected void initAdapter() {
		mAdapter = new SugarControllTeamAdapter(this);

	}

	@Override
	protected boolean isOnFooter() {
		// With no footer and no scroll-bottom trigger, no further pages are requested when the
		// user scrolls down.
		return false;
	}

	@Override
	protected boolean isOnItemClick() {
		// Rows do not respond to taps.
		return false;
	}

	@Override
	protected boolean isOnScrollBottom() {
		return false;
	}

	@Override
	protected boolean isRefreshEnable() {
		// Pull-to-refresh is the only way this screen reloads its data.
		return true;
	}

	@Override
	protected boolean isEnableAddOperation() {
		return false;
	};

	@Override
	protected Drawable getDividerDrawable() {
		// A transparent divider paired with a zero height gives rows no gap between them.
		return new ColorDrawable(0);
	}

	@Override
	protected int getDividerHeight() {
		return 0;
	};

}
