/*
 * Lets the user switch between three HbA1c record lists, for two weeks, one month and three
 * months. Each list is a SugarHba1cFragment given period code 1, 2 or 3. A ViewPager holds the
 * fragments, the three tab layouts change page on click, and the page-change listener restyles the
 * tabs to match. onCreate runs initTitle, initView, initData and setListener in that order,
 * because the adapter and listeners need the views found first. The title bar's right button opens
 * HBA1HistroyActivity, and a static reference to the live instance is kept until onDestroy.
 */
package com.fenrobex.user.module.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.fenrobex.user.module.plus.fragment.SugarHba1cFragment;
import com.fenrobex.user.module.sugarmore.activity.HBA1HistroyActivity;

import java.util.ArrayList;

public class SugarHba1cListActivity extends BaseActivity {

    /**
     * Points to the current instance only between the end of onCreate and onDestroy and is null
     * otherwise, so readers must check for null.
     */
    public static SugarHba1cListActivity self;

    private ViewPager viewPager;
    private RelativeLayout rl_two_weeks;
    private RelativeLayout rl_one_month;
    private RelativeLayout rl_three_months;

    private ArrayList<Fragment> fragmentList;

    public SugarHba1cFragment twoWeeksFragment;// 2周
    public SugarHba1cFragment oneMonthFragment;// 1月
    public SugarHba1cFragment threeMonthsFragment;// 3月

    public static void start(Context context) {
        Intent intent = new Intent(context, SugarHba1cListActivity.class);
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
        // Assigned last, so the static reference only ever points to a screen whose views and
        // fragments are set up.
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
        setTitle(getString(R.string.sugarhba1c_list_title));
        setTitleRight(getString(R.string.sugarmore_add_list));
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.free_consult_viewpager);
        rl_two_weeks = findViewById(R.id.rl_two_weeks);
        rl_one_month = findViewById(R.id.rl_one_month);
        rl_three_months = findViewById(R.id.rl_three_months);
        // btn_right is not declared in this class. It is assigned here because setListener
        // attaches the click handler to it.
        btn_right = findViewById(R.id.btn_right);

        // These starting flags match the page 0 branch below. The selected tab is disabled, so
        // clicking it again does nothing.
        rl_two_weeks.setEnabled(false);
        rl_one_month.setEnabled(true);
        rl_three_months.setEnabled(true);

        final int selectedColor = ResLoader.Color(this, R.color.default_titlebar);
        final int normalColor = Color.parseColor("#333333");
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each tab layout must keep its label TextView as child 0 and its indicator as
                // child 1; otherwise the cast fails or the wrong view is styled.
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
        twoWeeksFragment = new SugarHba1cFragment();
        // Page index and period code differ by one: page 0 is period 1, page 1 is period 2 and
        // page 2 is period 3.
        twoWeeksFragment.setPeriod(1);
        oneMonthFragment = new SugarHba1cFragment();
        oneMonthFragment.setPeriod(2);
        threeMonthsFragment = new SugarHba1cFragment();
        threeMonthsFragment.setPeriod(3);
        fragmentList.add(twoWeeksFragment);
        fragmentList.add(oneMonthFragment);
        fragmentList.add(threeMonthsFragment);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of three keeps every fragment alive, so switching tabs does
        // not rebuild the lists.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void setListener() {
        rl_one_month.setOnClickListener(this);
        rl_two_weeks.setOnClickListener(this);
        rl_three_months.setOnClickListener(this);

        // Needs btn_right from initView; if setListener ran first, this line would throw
        // NullPointerException.
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // Opens the history screen through the base class skip helper.
                skip(HBA1HistroyActivity.class, false);
                break;
            case R.id.rl_two_weeks:
                // Only the page is changed here. The tab colours, indicators and enabled flags are
                // updated by onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_one_month:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_three_months:
                viewPager.setCurrentItem(2);
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer refers to the destroyed activity.
        self = null;
    }
}
