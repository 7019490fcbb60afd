/*
 * Lays out a grid of image urls, sizing every cell from the screen width and the total image
 * count. Tapping any cell opens PhotoViewActivity with the whole list, starting at the tapped
 * image.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DiaryGridAdapter extends BaseAdapter<String>{

	public DiaryGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent. The code below relies on the ImageView's existing layout
			// params being non-null.
			convertView = inflater.inflate(R.layout.layout_single_image, null);
			holder = new ViewHolder();
			holder.ima = (ImageView) convertView.findViewById(R.id.ima);	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imagePath = StringUtil.StrTrim(dataList.get(position));
		//根据图片数量确定图片大小，
		ViewGroup.LayoutParams params = holder.ima.getLayoutParams();
		int width = AppUtil.getScreenWidth(context);
		// Cell size depends on the item count. On a 1080 px screen, 4 images are 540 each (two per
		// row), 2 images are 540, 3 images are 360, and 5 or more are 360 (a third of the screen).
		// A single image is 540 with a 10 dp left margin.
		if(dataList.size() == 4){
			width = width/2;
			params.height = params.width = width;
		}else if (dataList.size()<4&&dataList.size()>1){
			params.height = width/dataList.size();
			params.width = width/dataList.size();
		}else if (dataList.size()>4) {
			width = width/3;
			params.height = params.width = width;
		}else if (dataList.size()==1) {
			width = width/2;
			params.height = params.width = width;
			// This is the same params object as above, cast so the left margin can be set. Only
			// the single-image case changes the margin.
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.ima.getLayoutParams();
			margin.leftMargin = ScreenUtil.dip2px(10);
			holder.ima.setLayoutParams(margin);
		}
		holder.ima.setLayoutParams(params);
		// Every cell gets a new listener that copies the full list, so the viewer can page through
		// all the images.
		holder.ima.setOnClickListener(new MyClick(position,dataList));
		ImageLoaderUtil.display(imagePath, holder.ima, R.drawable.default_image);
		return convertView;
	}
	
	private class ViewHolder  {
		private ImageView ima;   
	}
	/**
	 * 点击查看大图
	 */
	class MyClick implements View.OnClickListener{

		private ArrayList<String> list = new ArrayList<String>();
		private int position;
		/**
		 * @param position 点击位置
		 * @param mList 图片列表
		 */
		public MyClick(int position,List<String> mList){
			this.position = position;
			// Copies the list element by element, so later changes to dataList do not affect a
			// listener that was already created.
			for (int i = 0; i < mList.size(); i++) {
				list.add(mList.get(i));
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			intent.putExtra("data", list);
			intent.putExtra("current", position);
			context.startActivity(intent);
		}
	}
}
