/*
 * Hosts twelve record fragments in a ViewPager paired with a row of tab views inside a horizontal
 * scroll bar. A tab click selects the page with the same index. Selecting a page disables its tab
 * and scrolls the bar toward it, so the disabled tab marks the current page. The starting page
 * comes from the "type" int in the "data" bundle: initData stores it, and the first pre-draw pass
 * of the bar jumps to it. The same bundle is also set as arguments on every fragment.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.module.sugar.fragment.BloodFatFragment;
import com.fenrobex.user.module.sugar.fragment.BloodPressureFragment;
import com.fenrobex.user.module.sugar.fragment.BloodSugarRecordFragment;
import com.fenrobex.user.module.sugar.fragment.CfyzFragment;
import com.fenrobex.user.module.sugar.fragment.DiscomfirtFragment;
import com.fenrobex.user.module.sugar.fragment.DiseaseRecordFragment;
import com.fenrobex.user.module.sugar.fragment.EatFragment;
import com.fenrobex.user.module.sugar.fragment.HwFragment;
import com.fenrobex.user.module.sugar.fragment.HydFragment;
import com.fenrobex.user.module.sugar.fragment.MedicinedrugFragment;
import com.fenrobex.user.module.sugar.fragment.SportFragment;
import com.fenrobex.user.module.sugar.fragment.SugarHba1cFragment;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarRecordListActivity extends BaseActivity{
	LinearLayout linerlayout_recordlist;
	private HorizontalScrollView horizontalscrollview;
	private ViewPager record_viewpager;
	private List<Fragment> fragments;
	/**
	 * Guards the pre-draw listener so the jump to priorityItem happens only once.
	 */
	private boolean isPreDraw = false;
	/**
	 * Page to open first; 0 keeps the pager's default first page.
	 */
	private int priorityItem = 0;


	public static void startActivity(Context context, int selectItem){
		Intent intent = new Intent();
		intent.setClass(context, BloodSugarRecordListActivity.class);
		Bundle bundle = new Bundle();
		// The index is packed under "type" inside a bundle stored as "data", the shape initData
		// reads back and that each fragment receives whole as its arguments.
		bundle.putInt("type", selectItem);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordlistavtivity);
		initData();
		initTitle();
		initView();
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
		setTitle(getResources().getString(R.string.mine_records));
		setTitleLeft();
	}
	
	
	

	@Override
	public void initView() {
		horizontalscrollview = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		linerlayout_recordlist = (LinearLayout) findViewById(R.id.linerlayout_recordlist);
		record_viewpager = (ViewPager) findViewById(R.id.record_viewpager);

		// 添加控件,添加适配器
		fragments = new ArrayList<Fragment>();
		// The order of this list sets the page indexes, which must line up with the tab order in
		// the layout so that clicks and highlighting land on the same page.
		fragments.add(new BloodSugarRecordFragment());
		fragments.add(new EatFragment());
		fragments.add(new SportFragment());
		fragments.add(new MedicinedrugFragment());
		fragments.add(new BloodPressureFragment());
		fragments.add(new BloodFatFragment());
		fragments.add(new SugarHba1cFragment());
		fragments.add(new DiseaseRecordFragment());
		fragments.add(new HydFragment());
		fragments.add(new CfyzFragment());
		fragments.add(new DiscomfirtFragment());
		fragments.add(new HwFragment());

		for (Fragment fragment : fragments) {
			// Every fragment receives the same "data" bundle, so each can see the requested
			// "type".
			fragment.setArguments(getIntent().getBundleExtra("data"));
		}
		// 设置每个条目的tag
		for (int i = 0; i < linerlayout_recordlist.getChildCount(); i++) {
			final View view = linerlayout_recordlist.getChildAt(i);
			// The child index is stored as the tag and read back in onClick to choose the page.
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					record_viewpager.setCurrentItem((Integer) v.getTag());
				}
			});
		}

		// 把所有的条目置为可用状态
		for (int i = 0; i < linerlayout_recordlist.getChildCount(); i++) {
			// All tabs are enabled here and tab 0 is disabled right after, matching the pager's
			// initial page 0.
			View view = linerlayout_recordlist.getChildAt(i);
			view.setEnabled(true);
		}

		// 把第一个条目置为不可用
		linerlayout_recordlist.getChildAt(0).setEnabled(false);

		// 设置viewpager滑动监听,viewpager滑动时,与viewpager联动
		record_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// 把所有的条目状态设置为可用
				for (int i = 0; i < linerlayout_recordlist.getChildCount(); i++) {
					View view = linerlayout_recordlist.getChildAt(i);
					view.setEnabled(true);
					// 判断当前位置,当滑动到当前位置时,变灰,不可用,水平滚动条滑动到上一次位置
					if (i == arg0) {
						// Tabs past index 2 scroll the bar to width*i - 360 px, using the selected
						// tab's width for every slot, e.g. width 200 at index 4 gives 440; indexes
						// 0 to 2 scroll back to the start.
						if (i > 2) {
							horizontalscrollview.smoothScrollTo(
									view.getWidth()
											* i
											- 360,
									0);
						}else{
							horizontalscrollview.smoothScrollTo(
									0,
									0);
						}
						// The loop has re-enabled every tab, so after this only the selected tab
						// is disabled.
						view.setEnabled(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		record_viewpager.setAdapter(adapter);
		// Runs before each draw of the scroll bar, after layout is done; the isPreDraw flag lets
		// only the first pass act, and returning true lets drawing go on.
		horizontalscrollview.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						if (isPreDraw == false) {
							// Only indexes 1 to 11 jump: 0 is already showing, and any other value
							// is ignored, which keeps setCurrentItem within the twelve pages.
							if(priorityItem > 0 && priorityItem <= 11) {
								record_viewpager.setCurrentItem(priorityItem);
							}
							isPreDraw = true;
						}
						return true;
					}
				});
	}
	
	


	@Override
	public void setListener() {
		
	}


	
	class MyAdapter extends FragmentPagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}


		@Override
		public Fragment getItem(int arg0) {
			// Pages are served by index from the fragments list, so page count and order follow
			// that list.
			return fragments.get(arg0);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if(bundle != null){
			// getInt returns 0 when "type" is absent, leaving the first page selected.
			priorityItem = bundle.getInt("type");
		}
	}
}
