/*
 * Builds a screen with a title bar and a two-page ViewPager, holding a knowledge library page and
 * an open class page, controlled by header tabs. Everything is set up inside onCreateView in a
 * fixed order: title, then views and the page listener, then pages and adapter, then tab clicks. A
 * tab click only changes the pager's page. The single onPageSelected handler then restyles all
 * three tabs, so clicks and swipes end in the same styling code. The first tab's selected state is
 * set directly in initView, because the handler runs only on a page change.
 */
package com.fenrobex.user.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.FragmentViewPagerAdapter;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.obtain.fragment.KnowledgeLibFragment;

import java.util.ArrayList;

/**
 * Three header tabs over a ViewPager. The selected tab is highlighted, shows its indicator and is
 * disabled so it cannot be clicked again. The pager has two pages, so the layout hides the third
 * tab.
 */
public class ObtainFragment extends BaseFragment {

    /**
     * The inflated root view, used for every later findViewById.
     */
    private View convertView;
    private ViewPager viewPager;
    /**
     * In each tab, child 0 must be the TextView label and child 1 the indicator, because
     * onPageSelected indexes them that way.
     */
    private RelativeLayout rl_two_weeks, rl_one_month, rl_three_months;
    private ArrayList<Fragment> fragmentList;
    private KnowledgeLibFragment twoWeeksFragment;
    private OpenClassFragment oneMonthFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_obtain, null);
        initTitle();
        initView();
        initData();
        setListener();
        return convertView;
    }

    @Override
    public void initTitle() {
        TextView title = (TextView) convertView.findViewById(R.id.title_center_txt);
        title.setText(getString(R.string.obtain_title));
        LinearLayout layoutRight = (LinearLayout) convertView
                .findViewById(R.id.titlebar_right_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // setMargins takes pixels, so this gap is 3 px on each side, not 3 dp.
        params.setMargins(3, 3, 3, 3);
        ImageView phone = new ImageView(mActivity);
        phone.setBackgroundResource(R.drawable.dietary_search);
        layoutRight.addView(phone, params);
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) convertView.findViewById(R.id.free_consult_viewpager);
        rl_two_weeks = (RelativeLayout) convertView.findViewById(R.id.rl_two_weeks);
        rl_one_month = (RelativeLayout) convertView.findViewById(R.id.rl_one_month);
        rl_three_months = (RelativeLayout) convertView.findViewById(R.id.rl_three_months);
        // This matches the styling onPageSelected would give page 0, since the listener does not
        // fire for the starting page.
        rl_two_weeks.setEnabled(false);
        rl_one_month.setEnabled(true);
        rl_three_months.setEnabled(true);

        // Both colors are worked out once and captured by the listener for every later page
        // change.
        final int defaultTextColor = Color.parseColor("#333333");
        final int selectedTextColor = ResLoader.Color(mActivity, R.color.text_blue);

        // This setter holds only one listener, so calling it again would replace this handler.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch colors one tab's label, shows one indicator and disables that tab.
                // Position 0 selects the first tab, 1 the second, and any other position the
                // third.
                if (position == 0) {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(selectedTextColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(defaultTextColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(defaultTextColor);

                    rl_two_weeks.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_one_month.getChildAt(1).setVisibility(View.GONE);
                    rl_three_months.getChildAt(1).setVisibility(View.GONE);

                    rl_two_weeks.setEnabled(false);
                    rl_one_month.setEnabled(true);
                    rl_three_months.setEnabled(true);
                } else if (position == 1) {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(defaultTextColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(selectedTextColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(defaultTextColor);

                    rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
                    rl_one_month.getChildAt(1).setVisibility(View.VISIBLE);
                    rl_three_months.getChildAt(1).setVisibility(View.GONE);

                    rl_two_weeks.setEnabled(true);
                    rl_one_month.setEnabled(false);
                    rl_three_months.setEnabled(true);
                } else {
                    ((TextView) rl_two_weeks.getChildAt(0)).setTextColor(defaultTextColor);
                    ((TextView) rl_one_month.getChildAt(0)).setTextColor(defaultTextColor);
                    ((TextView) rl_three_months.getChildAt(0)).setTextColor(selectedTextColor);

                    rl_two_weeks.getChildAt(1).setVisibility(View.GONE);
                    rl_one_month.getChildAt(1).setVisibility(View.GONE);
                    rl_three_months.getChildAt(1).setVisibility(View.VISIBLE);

                    rl_two_weeks.setEnabled(true);
                    rl_one_month.setEnabled(true);
                    rl_three_months.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // List order is page order, so page 0 is the knowledge library and page 1 is the open
        // class page.
        fragmentList = new ArrayList<>();
        twoWeeksFragment = KnowledgeLibFragment.newInstance();
        oneMonthFragment = new OpenClassFragment();
        fragmentList.add(twoWeeksFragment);
        fragmentList.add(oneMonthFragment);

        // The child fragment manager keeps both pages nested in this fragment's lifecycle.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(),
                fragmentList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages alive while the user switches
        // between them.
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
        // The base class handles the click first, and then the tab's page is selected.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_two_weeks:
                // Setting the page fires onPageSelected, which restyles the tabs. A click on the
                // current tab cannot happen, because that tab is disabled.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_one_month:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_three_months:
                // With only two pages, the pager clamps index 2 to its last index, 1.
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
