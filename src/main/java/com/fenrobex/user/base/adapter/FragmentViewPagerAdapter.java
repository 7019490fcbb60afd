/*
 * Feeds a ViewPager from a given fragment list, with titles taken from an optional list at the
 * same positions.
 */
package com.fenrobex.user.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, with optional page titles.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragmentList;
    /**
     * This list may be null or shorter than the fragment list; positions without a title use the
     * PagerAdapter default.
     */
    private List<String> titleList;

    /**
     * The list is kept as given, so the page count follows later changes to it once
     * notifyDataSetChanged is called.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public FragmentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList,
                                    List<String> titleList) {
        this(fm, fragmentList);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titleList != null && position < titleList.size()) {
            return titleList.get(position);
        }
        // The PagerAdapter default returns null, which leaves the tab without text.
        return super.getPageTitle(position);
    }
}
