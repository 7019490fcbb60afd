/*
 * Shows height/weight line charts for three periods as pages of a ViewPager, with a row of three
 * tab layouts above it. Tapping a tab only moves the pager; onPageSelected then restyles all three
 * tabs, so the tab look follows the pager whether the change came from a tap or a swipe. The
 * title's right button opens HeightWeightHistroyActivity. self exposes the running instance from
 * the end of onCreate until onDestroy.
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
import com.fenrobex.user.module.plus.fragment.HWLineFragment;
import com.fenrobex.user.module.sugarmore.activity.HeightWeightHistroyActivity;

import java.util.ArrayList;

public class HWListActivity extends BaseActivity{

    /**
     * Each tab layout must have a TextView as child 0 and an indicator view as child 1, because
     * onPageSelected casts and hides them by index.
     */
    private RelativeLayout rl_two_weeks,rl_one_month,rl_three_months;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    public static HWListActivity self;
    
    /**
     * Public so other code can reach each period's fragment through self.
     */
    public HWLineFragment twoWeeksFragment, oneMonthFragment, threeMonthsFragment;

    public static void start(Context context) {
    	context.startActivity(new Intent(context, HWListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suger_list);
        initTitle();
        initView();
        initData();
        setListener();
        // self is only assigned after views, fragments and listeners are set up, so code reaching
        // it finds a ready screen.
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
        setTitle(getString(R.string.sugarmore_add_h_l_2));
        setTitleRight(getString(R.string.sugarmore_add_list));
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.free_consult_viewpager);
        rl_two_weeks= (RelativeLayout) findViewById(R.id.rl_two_weeks);
        rl_one_month= (RelativeLayout) findViewById(R.id.rl_one_month);
        rl_three_months= (RelativeLayout) findViewById(R.id.rl_three_months);

        // The starting enabled state matches page 0: the selected tab is disabled, so tapping the
        // tab already shown does nothing.
        rl_two_weeks.setEnabled(false);
        rl_one_month.setEnabled(true);
        rl_three_months.setEnabled(true);
        
        // The selected text colour comes from the title bar colour resource, and unselected text
        // uses a fixed dark grey.
        final int selectedColor = ResLoader.Color(this,R.color.default_titlebar);
        final int normalColor = Color.parseColor("#333333");

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For the selected position, that tab gets the selected colour, a visible indicator
            // and is disabled; the other two get the normal colour, a hidden indicator and are
            // enabled. For example, swiping to position 1 highlights the one-month tab and
            // re-enables the other two. Any position other than 0 or 1 falls into the last branch.
            @Override
            public void onPageSelected(int position) {
                if(position == 0) {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(selectedColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(normalColor);
                    rl_two_weeks.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_one_month.getChildAt(1).setVisibility(View.GONE);
                    rl_three_months.getChildAt(1).setVisibility(View.GONE);
                    rl_two_weeks.setEnabled(false);
                    rl_one_month.setEnabled(true);
                    rl_three_months.setEnabled(true);

                }else if(position == 1){
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(normalColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(selectedColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(normalColor);
                    rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
                    rl_one_month.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_three_months.getChildAt(1).setVisibility(View.GONE);
                    rl_two_weeks.setEnabled(true);
                    rl_one_month.setEnabled(false);
                    rl_three_months.setEnabled(true);
                }else{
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
        });
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        twoWeeksFragment = new HWLineFragment();
        // Periods 1, 2 and 3 go to the fragments placed at pager positions 0, 1 and 2, which
        // onClick maps to the two-week, one-month and three-month tabs.
        twoWeeksFragment.setPeriod(1);
        
        oneMonthFragment = new HWLineFragment();
        oneMonthFragment.setPeriod(2);
        
        threeMonthsFragment = new HWLineFragment();
        threeMonthsFragment.setPeriod(3);
        
        fragmentList.add(twoWeeksFragment);
        fragmentList.add(oneMonthFragment);
        fragmentList.add(threeMonthsFragment);
        
        // The order of fragmentList fixes the page indexes that onClick and onPageSelected rely
        // on.
        FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(mAdapter);
        // With the offscreen limit equal to the page count, all three fragments are kept alive
        // once created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }


    @Override
    public void setListener() {
        rl_one_month.setOnClickListener(this);
        rl_two_weeks.setOnClickListener(this);
        rl_three_months.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right title button opens the history screen; its click arrives here without
            // being registered in setListener.
            case R.id.btn_right:
                skip(HeightWeightHistroyActivity.class, false);
                break;

            case R.id.rl_one_month:
                // Only the pager is moved here; onPageSelected does the tab styling when the page
                // actually changes.
                viewPager.setCurrentItem(1);
                break;

            case R.id.rl_three_months:
                viewPager.setCurrentItem(2);
                break;

            case R.id.rl_two_weeks:
                viewPager.setCurrentItem(0);
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Clears the static reference so the destroyed activity is no longer reachable through
    	// self.
    	self = null;
    }
}
