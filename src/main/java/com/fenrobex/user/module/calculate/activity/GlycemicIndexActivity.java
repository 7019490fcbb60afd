/*
 * Shows glycemic-index lists in a tabbed pager with three pages titled high, middle and low.
 * initData builds one GlycemicIndexFragment per title, hands the fragments and titles to
 * TabAdapter, links the TabLayout to the ViewPager, and opens on the first page.
 */
package com.fenrobex.user.module.calculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.TabAdapter;
import com.fenrobex.user.module.calculate.fragment.GlycemicIndexFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GlycemicIndexActivity extends BaseActivity {

    private TabLayout tabGroup;
    private ViewPager viewPagerDrug;

    private TabAdapter tabAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GlycemicIndexActivity.class));
    }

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
        setTitle(getString(R.string.small_tools_list));
    }

    @Override
    public void initView() {
        tabGroup = (TabLayout) findViewById(R.id.tabGroup);
        viewPagerDrug = (ViewPager) findViewById(R.id.viewPagerDrug);

        // The TabLayout's first child, cast to LinearLayout, holds the tabs; dividers are drawn
        // only between tabs, with padding from ScreenUtil.px2dip(150.0F).
        LinearLayout linearLayout = (LinearLayout) tabGroup.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(ScreenUtil.px2dip(150.0F));
    }

    @Override
    public void initData() {
        // The order of these titles fixes both the page order and the argument each page's
        // fragment receives.
        String[] all = new String[]{
                this.getString(R.string.small_tools_glycemic_index_high),
                this.getString(R.string.small_tools_glycemic_index_middle),
                this.getString(R.string.small_tools_glycemic_index_low)};
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < all.length; i++) {
            // The argument counts down with the tab index: the high tab gets 3, middle 2, low 1.
            mFragments.add(GlycemicIndexFragment.newInstance(3 - i));
        }
        tabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments, all);
        viewPagerDrug.setAdapter(tabAdapter);
        // Links tab selection and paging so each drives the other; tab labels come from the
        // pager's adapter.
        tabGroup.setupWithViewPager(viewPagerDrug);
        // Both the tab strip and the pager are set to page 0 so they agree on the opening page.
        tabGroup.getTabAt(0).select();
        viewPagerDrug.setCurrentItem(0);
    }

    @Override
    public void setListener() {

    }
}
