/*
 * Pager adapter for a tab indicator that serves fragments from a supplied list and titles from a
 * parallel array. The page count comes from the title array, so the fragment list needs at least
 * as many entries as there are titles, or getItem fails at the later positions.
 */
package com.fenrobex.user.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TypeIndicatorPagerAdapter extends FragmentStatePagerAdapter {
	private List<? extends Fragment> fragmentList;
	private String[] tabTitle;

	public TypeIndicatorPagerAdapter(String[] tabTitle,
			List<? extends Fragment> fragmentList, FragmentManager manager) {
		this(manager);
		this.tabTitle = tabTitle;
		this.fragmentList = fragmentList;
	}

	public TypeIndicatorPagerAdapter(FragmentManager manager) {
		super(manager);
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	} 

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range: position 5 with 3 titles gives title 2.
		return tabTitle[position % tabTitle.length];
	}

	@Override
	public int getCount() {
		return tabTitle.length;
	}

}
