/*
 * Pages a list of image URLs in a ViewPager, with one full-size ImageView per page, created lazily
 * and cached by position. instantiateItem reuses or creates the view for a position, attaches it,
 * loads its image with a default placeholder and sets a click handler. destroyItem detaches the
 * view and nulls its slot, so the next instantiateItem for that position builds a fresh one. A tap
 * opens PhotoViewActivity with a copy of the URL list and the tapped index.
 */
package com.fenrobex.user.module.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsImagePageAdapter extends PagerAdapter {
	Context context;
	private List<String> imgList = null;
	private List<ImageView> imgViewList = null;
	
	/**
	 * The cache gets one null per URL so that get and set by position work; with an empty list it
	 * stays null, and getCount then returns 0, so no page is built.
	 */
	public GoodsImagePageAdapter(Context context, List<String> imgList) {
		this.context = context;
		this.imgList = imgList;
		if (imgList.size() > 0) {
			imgViewList = new ArrayList<ImageView>();
			for (int i = 0; i < imgList.size(); i++) {
				imgViewList.add(null);
			}
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ImageView imgView = imgViewList.get(position);
		if (imgView != null) {
			// 如果一个View有父组件，我们必须先从父组件里移除它，然后再添加为子View。
			if (imgView.getParent() != null) {
				((ViewPager) container).removeView(imgView);
			}
			// 把原来位置的View替换成null，这样在instantiateItem方法里会重新实例化
			imgViewList.set(position, null);
		}
	}

	@Override
	public int getCount() {
		// The cache was sized once in the constructor, so imgList must keep that size; a later
		// position past it would fail in imgViewList.get.
		return imgList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 获取ItemView并给图片控件设置图片资源
		// 首先获取原来该位置的ImageView
		ImageView imgView = imgViewList.get(position);
		// 判断是不是需要重新初始化该ImageView
		if (imgView == null) {
			// 创建一个ImageView并设置图片资源
			imgView = new ImageView(context);
			imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			imgViewList.set(position, imgView);
		}

		// 判断图片ImageView是否已经添加到容器里，如果没有就添加进去
		if (imgView.getParent() == null) {
			((ViewPager) container).addView(imgView);
		}
		// The image is loaded again on every instantiate, even for a cached view, and the
		// placeholder shows until it arrives.
		ImageLoaderUtil.display(imgList.get(position), imgView, R.drawable.shop_detail_default_pic);
		imgView.setOnClickListener(new MyClick(position, imgList));
		return imgView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}
	
	
	class MyClick implements View.OnClickListener
	{
		private int position;
		private ArrayList<String> list;
		
		/**
		 * Copies the URLs into an ArrayList so the Intent extra is a Serializable list that later
		 * changes to imgList do not affect.
		 */
		public MyClick(int position, List<String> list)
		{
			this.position = position;
			this.list = new ArrayList<String>(); 
			for(int i = 0; i < list.size(); i ++)
				this.list.add(list.get(i));
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			// The viewer gets the whole list under "data" and the tapped index under "current";
			// for example, tapping the third page sends current = 2.
			intent.putExtra("data", list);
			intent.putExtra("current", position);
			context.startActivity(intent);
		}
		
	}
}
