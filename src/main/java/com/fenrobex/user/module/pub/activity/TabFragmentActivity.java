/*
 * Hosts a tab strip over a view pager whose tabs, fragments, title, search hint and right title
 * menu are set by TabFragmentListPresenter. The start helpers put the "type", "id" and "falg"
 * extras, and initData passes the whole extras bundle to the presenter. The presenter then fills
 * the screen through showActivityTitle, showSearchTips, showRightTopMenu and
 * showCategoriesFragment. Tab selection events go to the presenter; the listener is registered in
 * setListener and removed in onDestroy.
 */
package com.fenrobex.user.module.pub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.adapter.TypeIndicatorPagerAdapter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.presenter.TabFragmentListPresenter;
import com.fenrobex.user.module.pub.view.ITabFragmentListView;

import java.util.List;

/*
 * 将几个包含搜索按钮的tablayout合并
 * 支持动态title
 */
public class TabFragmentActivity extends MVPBaseActivity<TabFragmentListPresenter>
		implements ITabFragmentListView {
	/**
	 * With this many categories or fewer, the tabs are fixed; with more, they scroll.
	 */
	public static final int MAXTABCOUNT = 4;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private TextView mTvTips;
	private TypeIndicatorPagerAdapter mAdater;

	public static void start(Context context, int type, int id) {
		startDefault(context, type, id, false);
	}

	public static void startMedicine(Context context, int type, boolean goDetail) {
		// Unlike start, the id is always 1 here and the caller supplies the detail flag.
		startDefault(context, type, 1, goDetail);
	}

	private static void startDefault(Context context, int type, int id, boolean goDetail) {
		Intent intent = new Intent(context, TabFragmentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("falg", goDetail);
		context.startActivity(intent);
	}

	public static void startDefaultWithNewTask(Context context, int type, int id,
			boolean goDetail, boolean newTask) {
		Intent intent = new Intent(context, TabFragmentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("falg", goDetail);
		// FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startFoodLib(Context context) {
		startDefault(context, 0, 5, true);
	}

	public static void startRecordTabActivity(Context context, int type) {
		startDefault(context, type, 6, false);
	}

	public static void startDeviceTabActivity(Context context, int type) {
		startDefault(context, type, 7, false);
	}

	public static void startMemberCourse(Context context) {
		startDefault(context, 0, 9, true);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_tablayout_viewpager_withsearch;
	}

	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	protected void bindView() {
		super.bindView();
		mPresenter.bindView(this);
	}

	@Override
	public void initView() {
		mTvTips = (TextView) findViewById(R.id.design_tablayout_tv_tips);
		mTabLayout = (TabLayout) findViewById(R.id.design_tablayout);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	public void initData() {
		mPresenter.parseIntent(getIntent().getExtras());
	}

	@Override
	public void setListener() {
		mTvTips.setOnClickListener(this);
		// API 24 and above registers through addOnTabSelectedListener; older versions use the
		// setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mTabLayout.addOnTabSelectedListener(mPresenter);
		} else {
			mTabLayout.setOnTabSelectedListener(mPresenter);
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the presenter stops getting tab events from this
		// layout.
		mTabLayout.removeOnTabSelectedListener(mPresenter);
		super.onDestroy();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showEmptyView() {

	}

	@Override
	public void showErrorView() {

	}

	@Override
	public void reload() {

	}

	@Override
	public void dismissLoading() {
	}

	@Override
	public void showSearchTips(int textRes) {
		// 0 means no search entry
		if (textRes == 0)
			mTvTips.setVisibility(View.GONE);
		else {
			// A nonzero resource only changes the text; visibility stays as laid out.
			mTvTips.setText(textRes);
		}

	}

	@Override
	public void showActivityTitle(int textRes) {
		MyUtil.showLog("com.fenrobex.user.module.pub.activity.TabFragmentActivity.showActivityTitle.[textRes]" + textRes);
		setTitle(textRes);
	}

	@Override
	public void showRightTopMenu(int textRes) {
		// A value of 0 leaves the right title button untouched.
		if (textRes != 0)
			setTitleRight(textRes);
	}

	@Override
	public void showCategoriesFragment(List<? extends Fragment> fragList, String[] categories,
			int defalutIdx) {
		// For example, 3 categories give fixed tabs and 5 give scrolling ones.
		if (categories.length <= MAXTABCOUNT)
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		else
			mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

		mAdater = new TypeIndicatorPagerAdapter(categories, fragList, getSupportFragmentManager());
		mViewPager.setAdapter(mAdater);
		// Keeps up to two pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(2);
		mTabLayout.setupWithViewPager(mViewPager);
		// setupWithViewPager already shows index 0, so only a later default is selected, 50 ms
		// later through the tab layout's queue.
		if (defalutIdx > 0)
			mTabLayout.postDelayed(() -> {
				mTabLayout.getTabAt(defalutIdx).select();
			}, 50);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.design_tablayout_tv_tips:
			// Tapping the search hint hands the search to the presenter.
			mPresenter.goSearch();
			break;
		case R.id.btn_right:
			mPresenter.handleRigntbtnOperation();
			break;
		}
	}
}
