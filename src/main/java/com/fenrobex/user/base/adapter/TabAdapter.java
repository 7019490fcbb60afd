/*
 * Feeds a ViewPager from a fixed list of fragments with matching titles. It remembers whichever
 * page is primary, so callers can reach the fragment currently shown.
 */
package com.fenrobex.user.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fenrobex.user.base.fragment.BaseFragment;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;
    private BaseFragment mCurrentFragment;


    public TabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.mFragments = fragments;
        this.mTitles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed in step with fragments, so it needs at least as many entries.
        return mTitles[position];
    }

    /**
     * Leaves out the default detach, so fragments of pages scrolled away stay attached to the
     * manager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Every fragment in the list must be a BaseFragment, or this cast throws;
        // getCurrentFragment returns null until the first call.
        mCurrentFragment = (BaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
