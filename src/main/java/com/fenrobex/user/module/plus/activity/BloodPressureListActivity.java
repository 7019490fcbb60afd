/*
 * Shows blood-pressure records in three swipeable pages, labelled two weeks, one month and three
 * months. Each page is a BloodPressureFragment given its own period value. Three RelativeLayout
 * headers act as tabs: tapping one sets the ViewPager page, and the page-change listener restyles
 * the headers to match. The right title button opens the blood-pressure history screen, and a
 * static self reference exposes the running instance between onCreate and onDestroy.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.module.plus.fragment.BloodPressureFragment;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureHistroyActivity;

import java.util.ArrayList;

/**
 * @Title 血压列表Activity
 *
 */
public class BloodPressureListActivity extends BaseActivity {

    private ViewPager viewPager;
    private RelativeLayout rl_two_weeks, rl_one_month, rl_three_months;
    private ArrayList<Fragment> fragmentList;
    /**
     * These are public so other code can reach each range's fragment. They are null until initData
     * runs.
     */
    public BloodPressureFragment twoWeeksFragment, oneMonthFragment, threeMonthsFragment;
    /**
     * Static handle to the current instance. It is assigned last in onCreate and reset in
     * onDestroy.
     */
    public static BloodPressureListActivity self;

    public static void start(Context context) {
        Intent intent = new Intent(context, BloodPressureListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suger_list);
        initTitle();
        // initView must come before initData, which attaches the adapter to the viewPager found
        // there. setListener registers clicks on views that must already exist.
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
        setTitle(getString(R.string.bloodpressure_list_title));
        setTitleRight(getString(R.string.sugarmore_add_list));

    }

    @Override
    public void initView() {

        viewPager = (ViewPager) findViewById(R.id.free_consult_viewpager);
        rl_two_weeks = (RelativeLayout) findViewById(R.id.rl_two_weeks);
        rl_one_month = (RelativeLayout) findViewById(R.id.rl_one_month);
        rl_three_months = (RelativeLayout) findViewById(R.id.rl_three_months);
        // The first page is selected at start, so its header begins disabled. The listener keeps
        // whichever header is active disabled, so repeat taps on it are ignored.
        rl_two_weeks.setEnabled(false);
        rl_one_month.setEnabled(true);
        rl_three_months.setEnabled(true);

        // Both colors come from resources here: a dark gray for unselected labels and blue for the
        // selected one.
        final int normalColor = ResLoader.Color(this, R.color.color_text_gray_black_333);
        final int selectedColor = ResLoader.Color(this, R.color.text_blue);

        // Headers are read by child index: index 0 must be the label TextView and index 1 the
        // indicator view, so the layout has to keep that order.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 selects two weeks and 1 selects one month; every other position takes
                // the three-month branch. Each branch colors one label, makes one indicator
                // visible and disables one header.
                if (position == 0) {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(selectedColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(normalColor);

                    rl_two_weeks.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_one_month.getChildAt(1).setVisibility(View.GONE);
                    rl_three_months.getChildAt(1).setVisibility(View.GONE);
                    rl_two_weeks.setEnabled(false);
                    rl_one_month.setEnabled(true);
                    rl_three_months.setEnabled(true);

                } else if (position == 1) {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(selectedColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(normalColor);

                    rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
                    rl_one_month.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_three_months.getChildAt(1).setVisibility(View.GONE);
                    rl_two_weeks.setEnabled(true);
                    rl_one_month.setEnabled(false);
                    rl_three_months.setEnabled(true);

                } else {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(selectedColor);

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

        twoWeeksFragment = new BloodPressureFragment();
        // The period values here are 2, 3 and 5 for pages 0, 1 and 2.
        twoWeeksFragment.setPeriod(2);
        oneMonthFragment = new BloodPressureFragment();

        oneMonthFragment.setPeriod(3);
        threeMonthsFragment = new BloodPressureFragment();
        threeMonthsFragment.setPeriod(5);

        // The insertion order sets the page indexes that onClick and onPageSelected rely on.
        fragmentList.add(twoWeeksFragment);
        fragmentList.add(oneMonthFragment);
        fragmentList.add(threeMonthsFragment);

        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The offscreen limit equals the page count (3), so none of the three fragments is torn
        // down while paging.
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                skip(BloodPressureHistroyActivity.class, false);
                break;
            case R.id.rl_two_weeks:
                // A tap only moves the pager. The header colors and indicators change in
                // onPageSelected when the page actually changes.
                viewPager.setCurrentItem(0);
                break;

            case R.id.rl_one_month:
                viewPager.setCurrentItem(1);
                break;

            case R.id.rl_three_months:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the reference stops self from pointing at a destroyed activity.
        self = null;
    }
}
