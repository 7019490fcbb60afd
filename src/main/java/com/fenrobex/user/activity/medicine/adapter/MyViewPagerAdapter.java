/*
 * Pages a ViewPager through a list of GridViews supplied by setArray, which must be called before
 * the pager asks for the count.
 */
package com.fenrobex.user.activity.medicine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

	private List<GridView> array;

	public MyViewPagerAdapter(Context context) {
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		return array.size();
	}

	/**
	 * Each GridView is added to the pager and also returned as its page key, which lets
	 * isViewFromObject match views by identity.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(array.get(position));
		return array.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setArray(List<GridView> array) {
		this.array = array;
		notifyDataSetChanged();
	}

}
