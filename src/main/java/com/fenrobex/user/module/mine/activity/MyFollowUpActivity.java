/*
 * Shows follow-up records in three swipeable pages, last, now and after, each a MyFollowUpFragment
 * given its own "type" argument (2, 1 and 3). Clicking one of the three header tabs moves the
 * ViewPager to page 0, 1 or 2, and the page-change listener restyles the headers: the selected tab
 * gets the blue text, shows its child view at index 1 and is disabled. The tab order in onClick,
 * onPageSelected and fragmentList must stay the same. The right title button opens
 * FollowUpListActivity.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.mine.fragment.MyFollowUpFragment;

import java.util.ArrayList;

/**
 * 随访
 */
public class MyFollowUpActivity extends BaseActivity {
	private ViewPager viewPager;
	/**
	 * Each header is expected to hold a TextView at child 0 and an indicator view at child 1.
	 */
	private RelativeLayout rl_now, rl_last, rl_after;
	private ArrayList<Fragment> fragmentList;
	private MyFollowUpFragment nowFragment,lastFragment,afterFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followup_list);
		initTitle();
		initView();
		initData();
		setListener();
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
		setTitle(getString(R.string.mine_followup));
		setTitleRight(getString(R.string.mine_followup_history));
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.free_consult_viewpager);
		rl_last = (RelativeLayout) findViewById(R.id.rl_last);
		rl_now = (RelativeLayout) findViewById(R.id.rl_now);
		rl_after = (RelativeLayout) findViewById(R.id.rl_after);
		// Only the enabled state is set here, matching page 0, which is the ViewPager's starting
		// page.
		rl_last.setEnabled(false);
		rl_now.setEnabled(true);
		rl_after.setEnabled(true);
		final int normalColor = ResLoader.Color(this, R.color.color_text_gray_black_333);
		final int selectedColor = ResLoader.Color(this, R.color.text_blue);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Each branch sets colour, indicator visibility and enabled state for all three
				// headers, so no earlier selection is left behind.
				if (position == 0) {
					((TextView) (rl_last.getChildAt(0))).setTextColor(selectedColor);
					((TextView) (rl_now.getChildAt(0))).setTextColor(normalColor);
					((TextView) (rl_after.getChildAt(0))).setTextColor(normalColor);

					rl_last.getChildAt(1).setVisibility(View.VISIBLE);
					rl_now.getChildAt(1).setVisibility(View.GONE);
					rl_after.getChildAt(1).setVisibility(View.GONE);

					rl_last.setEnabled(false);
					rl_now.setEnabled(true);
					rl_after.setEnabled(true);

				} else if (position == 1) {
					((TextView) (rl_last.getChildAt(0))).setTextColor(normalColor);
					((TextView) (rl_now.getChildAt(0))).setTextColor(selectedColor);
					((TextView) (rl_after.getChildAt(0))).setTextColor(normalColor);

					rl_last.getChildAt(1).setVisibility(View.GONE);
					rl_now.getChildAt(1).setVisibility(View.VISIBLE);
					rl_after.getChildAt(1).setVisibility(View.GONE);

					rl_last.setEnabled(true);
					rl_now.setEnabled(false);
					rl_after.setEnabled(true);
				} else {
					((TextView) (rl_last.getChildAt(0))).setTextColor(normalColor);
					((TextView) (rl_now.getChildAt(0))).setTextColor(normalColor);
					((TextView) (rl_after.getChildAt(0))).setTextColor(selectedColor);

					rl_last.getChildAt(1).setVisibility(View.GONE);
					rl_now.getChildAt(1).setVisibility(View.GONE);
					rl_after.getChildAt(1).setVisibility(View.VISIBLE);

					rl_last.setEnabled(true);
					rl_now.setEnabled(true);
					rl_after.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void initData() {
		fragmentList = new ArrayList<>();
		// A new Bundle for each fragment keeps the three type values separate.
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		lastFragment = new MyFollowUpFragment();
		lastFragment.setArguments(bundle);
		bundle = new Bundle();
		bundle.putInt("type", 1);
		nowFragment = new MyFollowUpFragment();
		nowFragment.setArguments(bundle);
		bundle = new Bundle();
		bundle.putInt("type", 3);
		afterFragment = new MyFollowUpFragment();
		afterFragment.setArguments(bundle);

		// The order added here fixes the page positions: 0 is last, 1 is now, 2 is after.
		fragmentList.add(lastFragment);
		fragmentList.add(nowFragment);
		fragmentList.add(afterFragment);

		viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		// A limit of 3 covers every neighbour of any page among three, so no page is destroyed
		// while swiping.
		viewPager.setOffscreenPageLimit(fragmentList.size());
	}

	@Override
	public void setListener() {
		// Handled by onClick below, which maps each header to its page.
		rl_now.setOnClickListener(this);
		rl_last.setOnClickListener(this);
		rl_after.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			skip(FollowUpListActivity.class, false);
			break;
		case R.id.rl_now:
			// The now tab is page 1 because it was added second in initData.
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_last:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_after:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

}
