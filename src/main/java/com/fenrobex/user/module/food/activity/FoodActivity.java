/*
 * Food hub with three tabs, food materials, cookbook and recipes, each backed by its own category
 * fragment in a ViewPager, plus a search icon in the title bar. The caller's id picks the starting
 * tab, and foodKind follows the selected tab so the search icon opens DFSearchActivity with the
 * matching search key. For example, id 2 gives index 1: the cookbook tab is selected and foodKind
 * becomes 1. The icon then sends SEARCH_KEY 8, which DFSearchActivity routes to the cookbook
 * search list.
 */
package com.fenrobex.user.module.food.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.TabAdapter;
import com.fenrobex.user.module.food.fragment.FoodCookBookCategoryListFragment;
import com.fenrobex.user.module.food.fragment.FoodListCategoryFragment;
import com.fenrobex.user.module.food.fragment.FoodRecipeCategoryListFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FoodActivity extends BaseActivity {

	private TabLayout tabGroup;
	private ViewPager viewPagerDrug;
	private FoodListCategoryFragment foodListFragment;
	private FoodCookBookCategoryListFragment cookListFragment;
	private FoodRecipeCategoryListFragment recipeListFragment;
	private int foodKind = 0;
	private TabAdapter tabAdapter;
	private int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_drug);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.food_title));
        // Weight 1 with 3-pixel margins for the search icon added to the title bar's right layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout ll = (LinearLayout) findViewById(R.id.titlebar_right_layout);
        params.setMargins(3, 3, 3, 3);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.patient_home_search);
        ll.addView(imageView, params);
        // The listener sits on the whole right layout, not only the icon. The key follows
        // foodKind: 0 gives 7, 1 gives 8, and any other value gives 9.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if (foodKind == 0){
                    bundle.putInt("SEARCH_KEY", 7); // 搜索KEY
                }else if (foodKind == 1){
                    bundle.putInt("SEARCH_KEY", 8); // 搜索KEY
                }else{
                    bundle.putInt("SEARCH_KEY", 9); // 搜索KEY
                }
                // Searches started from this screen always use kind 0.
                bundle.putInt("SEARCH_KIND", 0) ;
                skip(DFSearchActivity.class, bundle, false);
            }
        });
        ll.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		tabGroup = (TabLayout) findViewById(R.id.tabGroup);
		viewPagerDrug = (ViewPager) findViewById(R.id.viewPagerDrug);

		// Relies on the TabLayout's first child being the LinearLayout that holds the tab views,
		// so the dividers are drawn between tabs.
		LinearLayout linearLayout = (LinearLayout) tabGroup.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.layout_divider_vertical));
		linearLayout.setDividerPadding(ScreenUtil.px2dip(150));
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			int id = bundle.getInt("id");
			// Maps id 3, 2 and 1 to tabs 0, 1 and 2. A missing Bundle or any other id keeps index
			// at 0, the food material tab.
			if (id == 3) {
				index = 0;
			}else if (id == 2) {
                index = 1;
            }else if (id == 1) {
                index = 2;
            }
		}

		// Titles are listed in the same order as the fragments added below.
		String[] titles = { getString(R.string.food_material) ,getString(R.string.food_menu),getString(R.string.food_recipe) };
		foodListFragment = new FoodListCategoryFragment();
        cookListFragment = new FoodCookBookCategoryListFragment();
        recipeListFragment = new FoodRecipeCategoryListFragment() ;
		List<Fragment> list = new ArrayList<>();
		list.add(foodListFragment);
		list.add(cookListFragment);
        list.add(recipeListFragment) ;
		tabAdapter = new TabAdapter(getSupportFragmentManager(), list, titles);
		viewPagerDrug.setAdapter(tabAdapter);

		// setupWithViewPager creates the tabs from the adapter, so it must run before getTabAt.
		tabGroup.setupWithViewPager(viewPagerDrug);
		tabGroup.getTabAt(index).select();
		viewPagerDrug.setCurrentItem(index);
		// the listener below is added after the initial selection, so sync the kind here
		foodKind = index;

        tabGroup.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 2 are exactly the values that the search icon's branch
                // checks.
                foodKind = tab.getPosition() ;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
	}

	@Override
	public void setListener() {
		// btn_left comes from the base class; onClick here only forwards to the base handler.
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
