/*
 * Shows blood-lipid records in three swipeable pages, for two weeks, one month and three months.
 * Each page is a BloodFatFragment with its own period value. Three RelativeLayout headers act as
 * tabs: tapping one moves the ViewPager, and the page-change listener then recolors the labels,
 * shows one indicator and disables the active header. The right title button opens the lipid
 * history screen, and a static self reference exposes the running instance while it exists.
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
import com.fenrobex.user.module.plus.fragment.BloodFatFragment;
import com.fenrobex.user.module.sugarmore.activity.BloodFatHistroyActivity;

import java.util.ArrayList;

/**
 * @Title 血脂列表Activity
 *
 */
public class BloodFatListActivity extends BaseActivity {

    private ViewPager viewPager;
    private RelativeLayout rl_two_weeks, rl_one_month, rl_three_months;
    private ArrayList<Fragment> fragmentList;
    /**
     * These are public so other code can reach the fragment for each range. They stay null until
     * initData runs.
     */
    public BloodFatFragment twoWeeksFragment, oneMonthFragment, threeMonthsFragment;
    /**
     * Static handle to the live instance. It is set at the end of onCreate and cleared in
     * onDestroy, so it is null outside that window.
     */
    public static BloodFatListActivity self;

    public static void start(Context context) {
        Intent intent = new Intent(context, BloodFatListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suger_list);
        initTitle();
        // initView must run before initData, which sets the adapter on the viewPager found there.
        // setListener comes last because it needs the header views and btn_right.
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
        setTitle(getString(R.string.bloodfat_list_title));
        setTitleRight(getString(R.string.sugarmore_add_list));

    }

    @Override
    public void initView() {

        viewPager = (ViewPager) findViewById(R.id.free_consult_viewpager);
        rl_two_weeks = (RelativeLayout) findViewById(R.id.rl_two_weeks);
        rl_one_month = (RelativeLayout) findViewById(R.id.rl_one_month);
        rl_three_months = (RelativeLayout) findViewById(R.id.rl_three_months);
        // Page 0 is shown first, so its header starts disabled. The listener below keeps the
        // current header disabled, so tapping the active tab does nothing.
        rl_two_weeks.setEnabled(false);
        rl_one_month.setEnabled(true);
        rl_three_months.setEnabled(true);

        // btn_right is an inherited field; it is looked up here so setListener can attach the
        // click handler.
        btn_right = (Button) findViewById(R.id.btn_right);

        // The selected label uses the title-bar color resource, and unselected labels use a fixed
        // dark gray.
        final int selectedColor = ResLoader.Color(this, R.color.default_titlebar);
        final int normalColor = Color.parseColor("#333333");

        // Each header is read positionally: child 0 must be the label TextView and child 1 the
        // indicator view, or the cast and visibility calls act on the wrong view.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights two weeks and 1 highlights one month; any other position
                // falls to the three-month branch. Each branch colors one label, shows one
                // indicator and disables one header.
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

        twoWeeksFragment = new BloodFatFragment();
        // The periods are 1, 2 and 3 for pages 0, 1 and 2 in turn.
        twoWeeksFragment.setPeriod(1);
        oneMonthFragment = new BloodFatFragment();

        oneMonthFragment.setPeriod(2);
        threeMonthsFragment = new BloodFatFragment();
        threeMonthsFragment.setPeriod(3);

        // The order of this list fixes the page positions, which must match the indexes used in
        // onClick and in onPageSelected.
        fragmentList.add(twoWeeksFragment);
        fragmentList.add(oneMonthFragment);
        fragmentList.add(threeMonthsFragment);

        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The offscreen limit equals the page count (3), so all three fragments stay alive while
        // switching tabs.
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
                skip(BloodFatHistroyActivity.class, false);
                break;
            case R.id.rl_two_weeks:
                // A tab tap only changes the page. When the page actually changes, onPageSelected
                // updates the header styling.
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
        // Clearing the reference stops self from pointing at a destroyed activity.
        self = null;
    }
}
