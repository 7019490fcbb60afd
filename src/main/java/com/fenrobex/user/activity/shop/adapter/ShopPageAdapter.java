/*
 * Feeds a ViewPager images that repeat without end. It reports Integer.MAX_VALUE pages and maps
 * each position onto a two-row grid of prebuilt ImageViews: row = position / imageCount % 2,
 * column = position % imageCount. With a single image, it reuses the grid's views or creates a
 * fresh copy when they are already attached.
 */
package com.fenrobex.user.activity.shop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class ShopPageAdapter extends PagerAdapter{
	
	private ImageView[][] mImageViews;
	
	private int[] imgIdArray;
	
	Context context;
	
	public ShopPageAdapter(Context context,ImageView[][] mImageViews,int[] imgIdArray) {
		this.mImageViews = mImageViews;
		this.imgIdArray = imgIdArray;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The huge page count lets the user keep swiping. The column index is what makes the
		// images wrap around.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		if(imgIdArray.length == 1){
			((ViewPager) container).removeView((View) object);
		} else {
			((ViewPager)container).removeView(mImageViews[position/imgIdArray.length %2][position%imgIdArray.length]);
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView img = null;
		if(imgIdArray.length == 1){
			// With one image the row alternates between 0 and 1 on adjacent positions, so
			// neighbours use different cached views.
			img = mImageViews[position / imgIdArray.length % 2][0];
			// An attached view cannot be added to a second parent, so a new ImageView copies the
			// scale type and image of the first cached one.
			if (img.getParent() != null) {
				img = new ImageView(context);
				img.setScaleType(mImageViews[0][0].getScaleType());
				img.setImageResource(imgIdArray[0]);
			}
			((ViewPager) container).addView(img);
		} else {
			((ViewPager)container).addView(mImageViews[position/imgIdArray.length %2][position%imgIdArray.length], 0);
			img = mImageViews[position/imgIdArray.length %2][position%imgIdArray.length];
		}
		return img;
	}
}
