/*
 * Supplies a ViewPager with one full-size image page per URL in the given list. Tapping a page
 * opens a full-screen photo viewer at that page. The constructor sizes a view cache with one empty
 * slot per URL. instantiateItem fills a slot with a new ImageView, attaches it to the pager and
 * starts its image load. destroyItem detaches that view and empties the slot again, and each
 * page's click handler carries its own copy of the URL list and its index into the viewer's
 * intent.
 */
package com.fenrobex.user.activity.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.component.PhotoViewActivity;
import com.fenrobex.user.R;
import com.fenrobex.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsImagePageAdapter extends PagerAdapter{
	Context context;
	private List<String> _imgList = null;
	/**
	 * Parallel to _imgList, one slot per position; a null slot means no view exists for that page
	 * yet.
	 */
	private List<ImageView> _imgViewList = null;
	private int[] imgIdArray;
	
	public GoodsImagePageAdapter(Context context,List<String> list) {
		this.context = context;
		_imgList = list;
		// With an empty URL list the cache stays null, but getCount then reports zero, so the
		// pager asks for no pages.
		if(_imgList.size()>0){
			_imgViewList = new ArrayList<ImageView>();
			for(int i=0;i< _imgList.size();i++){
				_imgViewList.add(null);
			}
		}
	}
	
	public void destroyItem(View container, int position, Object object) {
		ImageView imgview = _imgViewList.get(position);
		if(imgview != null){
			if(imgview.getParent() != null){
				((ViewPager)container).removeView(imgview);
			}
			// Emptying the slot makes the next instantiateItem for this position build a fresh
			// ImageView.
			_imgViewList.set(position, null);
		}
	}

	public int getCount() {
		return _imgList.size();
	}

	public Object instantiateItem(View container, int position) {
		ImageView imgview = _imgViewList.get(position);
		if(imgview==null){
			imgview = new ImageView(context);
			imgview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			_imgViewList.set(position, imgview);
		}  
        // A cached view may still be attached, and adding a child that already has a parent throws
        // IllegalStateException.
        if(imgview.getParent() == null){
        	((ViewPager)container).addView(imgview);
        }
        
        ImageLoaderUtil.display(_imgList.get(position), imgview, R.drawable.ic_launcher);
        // A new listener replaces the old one each time the page is instantiated, always carrying
        // the current position.
        imgview.setOnClickListener(new MyClick(position,_imgList));
		return imgview;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	class MyClick implements View.OnClickListener{
		private ArrayList<String> list;
		private int position;
		/**
		 * Copies into an ArrayList so the whole list can go into the intent as one serializable
		 * extra.
		 */
		public MyClick(int position,List<String> list){
			this.position = position;
			this.list = new ArrayList<String>();
			for(int i=0;i<list.size();i++){
				this.list.add(list.get(i));
			}
		}
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			intent.putExtra("url", list);
			intent.putExtra("current", position);
			context.startActivity(intent);
		}
		
	}
}
