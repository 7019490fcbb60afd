/*
 * Shows renal-function records in three swipeable pages, one RenalFunctionFragment per period,
 * under a row of three tab headers that are kept in step with the pager. initView finds the views
 * and installs the page listener that restyles the headers. initData builds the fragments and the
 * adapter, and setListener sends tab clicks to pager positions 0 to 2 and the title's right button
 * to the history screen. onCreate has to call them in that order, because initData and setListener
 * use views found in initView. The static self points at the live instance from the end of
 * onCreate until onDestroy.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.module.plus.fragment.RenalFunctionFragment;
import com.fenrobex.user.module.sugarmore.activity.RenalFunHistroyActivity;

import java.util.ArrayList;

public class RenalFunctionListActivity extends BaseActivity {
	private ViewPager viewPager;

	private RelativeLayout rl_two_weeks, rl_one_month, rl_three_months;
	/**
	 * Public so that other code can reach a page's fragment through self.
	 */
	public RenalFunctionFragment twoWeeksFragment, oneMonthFragment,
			threeMonthsFragment;

	private ArrayList<Fragment> fragmentList;

	/**
	 * Assigned only after onCreate has finished its setup, and reset to null in onDestroy, so
	 * readers see null outside that window.
	 */
	public static RenalFunctionListActivity self;

	/**
	 * Starts this screen with a plain Intent that carries no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, RenalFunctionListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suger_list);
		initTitle();
		initView();
		initData();
		setListener();
		self = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.renalfunction_list_title));
		setTitleRight(getString(R.string.sugarmore_add_list));
	}

	@Override
	public void initView() {

		viewPager = (ViewPager) this.findViewById(R.id.free_consult_viewpager);

		rl_two_weeks = (RelativeLayout) this.findViewById(R.id.rl_two_weeks);
		rl_one_month = (RelativeLayout) this.findViewById(R.id.rl_one_month);
		rl_three_months = (RelativeLayout) this
				.findViewById(R.id.rl_three_months);

		// btn_right is a field inherited from BaseActivity; it is looked up here because
		// setListener attaches the click handler to it.
		btn_right = (Button) findViewById(R.id.btn_right);
		// Matches the pager's starting page 0: the selected tab is disabled so tapping it again
		// does nothing, and the other two stay clickable.
		rl_two_weeks.setEnabled(false);
		rl_one_month.setEnabled(true);
		rl_three_months.setEnabled(true);
		// selectedColor comes from the title-bar colour resource and normalColor is a fixed dark
		// grey; both are final so the listener below can capture them.
		final int selectedColor = ResLoader
				.Color(this, R.color.default_titlebar);
		final int normalColor = Color.parseColor("#333333");

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Each header expects child 0 to be its TextView and child 1 its indicator. The
				// chosen page gets selectedColor, a visible indicator and a disabled header, and
				// the other two are reset. Any position other than 0 or 1 takes the three-month
				// branch.
				if (position == 0) {
					((TextView) rl_two_weeks.getChildAt(0))
							.setTextColor(selectedColor);
					((TextView) rl_one_month.getChildAt(0))
							.setTextColor(normalColor);
					((TextView) rl_three_months.getChildAt(0))
							.setTextColor(normalColor);
					rl_two_weeks.getChildAt(1).setVisibility(View.VISIBLE);
					rl_one_month.getChildAt(1).setVisibility(View.GONE);
					rl_three_months.getChildAt(1).setVisibility(View.GONE);
					rl_two_weeks.setEnabled(false);
					rl_one_month.setEnabled(true);
					rl_three_months.setEnabled(true);
				} else if (position == 1) {
					((TextView) rl_two_weeks.getChildAt(0))
							.setTextColor(normalColor);
					((TextView) rl_one_month.getChildAt(0))
							.setTextColor(selectedColor);
					((TextView) rl_three_months.getChildAt(0))
							.setTextColor(normalColor);
					rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
					rl_one_month.getChildAt(1).setVisibility(View.VISIBLE);
					rl_three_months.getChildAt(1).setVisibility(View.GONE);
					rl_two_weeks.setEnabled(true);
					rl_one_month.setEnabled(false);
					rl_three_months.setEnabled(true);
				} else {
					((TextView) rl_two_weeks.getChildAt(0))
							.setTextColor(normalColor);
					((TextView) rl_one_month.getChildAt(0))
							.setTextColor(normalColor);
					((TextView) rl_three_months.getChildAt(0))
							.setTextColor(selectedColor);
					rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
					rl_one_month.getChildAt(1).setVisibility(View.GONE);
					rl_three_months.getChildAt(1).setVisibility(View.VISIBLE);
					rl_two_weeks.setEnabled(true);
					rl_one_month.setEnabled(true);
					rl_three_months.setEnabled(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void initData() {

		fragmentList = new ArrayList<Fragment>();

		// Periods 1, 2 and 3 line up with list indexes 0, 1 and 2, which are the pager positions
		// used by the tab clicks and by onPageSelected.
		twoWeeksFragment = new RenalFunctionFragment();
		twoWeeksFragment.setPeriod(1);
		oneMonthFragment = new RenalFunctionFragment();
		oneMonthFragment.setPeriod(2);
		threeMonthsFragment = new RenalFunctionFragment();
		threeMonthsFragment.setPeriod(3);

		fragmentList.add(twoWeeksFragment);
		fragmentList.add(oneMonthFragment);
		fragmentList.add(threeMonthsFragment);

		viewPager.setAdapter(new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// A limit equal to the page count (3) keeps every fragment alive, so swiping does not
		// destroy and rebuild off-screen pages.
		viewPager.setOffscreenPageLimit(fragmentList.size());
	}

	@Override
	public void setListener() {
		rl_one_month.setOnClickListener(this);
		rl_two_weeks.setOnClickListener(this);
		rl_three_months.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; ids not listed here fall through with no
		// effect.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.rl_two_weeks:
			viewPager.setCurrentItem(0);
			break;

		case R.id.rl_one_month:
			viewPager.setCurrentItem(1);
			break;

		case R.id.rl_three_months:
			viewPager.setCurrentItem(2);
			break;

		case R.id.btn_right:

			skip(RenalFunHistroyActivity.class, false);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RenalFunctionListActivity.self = null;
	}

}
