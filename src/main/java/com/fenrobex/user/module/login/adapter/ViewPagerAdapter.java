/*
 * Feeds a fixed list of fragments to a ViewPager, with the position in the list as the page index.
 */
package com.fenrobex.user.module.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the first-run guide, one fragment per page in list order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list reference, so later changes to the list reach the pager only
        // after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages; otherwise there is one page per fragment.
        return fragments == null ? 0 : fragments.size();
    }
}
