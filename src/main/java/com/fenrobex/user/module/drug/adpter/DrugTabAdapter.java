/*
 * Feeds a ViewPager through FragmentPagerAdapter: the pager asks getCount for the page total,
 * getItem for a page's fragment and getPageTitle for its tab text, all by the same position, so
 * the two lists must line up index by index.
 */
package com.fenrobex.user.module.drug.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrobex.user.module.drug.bean.EmsDrugCategoryBean;

import java.util.List;

/**
 * Pages of the drug library: one drug list fragment per drug category, titled by the category name.
 */
public class DrugTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, or getPageTitle throws
     * IndexOutOfBoundsException for the last pages.
     */
    private final List<EmsDrugCategoryBean> categories;

    public DrugTabAdapter(FragmentManager fm, List<Fragment> fragments, List<EmsDrugCategoryBean> categories) {
        super(fm);
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so extra categories are never shown.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategoryName();
    }
}
