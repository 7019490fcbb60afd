/*
 * Shows a grid of image URLs as square thumbnails, each a quarter of the screen width wide, with a
 * default image as placeholder. Tapping any thumbnail opens PhotoViewActivity with a copy of every
 * URL in the grid and the tapped position.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter2;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class DisGridViewAdapter extends BaseAdapter2<String> {

	public DisGridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_single_image, null);
			viewHolder = new ViewHolder();
			viewHolder.ima = (ImageView) convertView.findViewById(R.id.ima);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The URL is trimmed before loading.
		String url = StringUtil.StrTrim(dataList
				.get(position));

		int w = AppUtil.getScreenWidth(context);

		ViewGroup.LayoutParams mm = viewHolder.ima.getLayoutParams();
		// Width and height are both a quarter of the screen width, so a 1080 px wide screen gives
		// 270 px squares.
		mm.width = mm.height = w / 4;
		viewHolder.ima.setLayoutParams(mm);

		// A new listener is created on each bind, so it always holds this row's current position
		// and URL list.
		viewHolder.ima.setOnClickListener(new MyClick(position, dataList));
		ImageLoaderUtil.display(url, viewHolder.ima,
				R.drawable.default_image);
		return convertView;
	}

	private class ViewHolder {
		private ImageView ima;
	}

	class MyClick implements View.OnClickListener {
		private ArrayList<String> list = new ArrayList<String>();
		private int position;

		/**
		 * Copies the URLs when the listener is built, so the viewer gets the list as it was at
		 * bind time.
		 */
		public MyClick(int position, List<String> list) {
			this.position = position;
			for (int i = 0; i < list.size(); i++) {
				this.list.add(list.get(i));
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			// The viewer receives the URL list under "data" and the starting index under
			// "current".
			intent.putExtra("data", list);
			intent.putExtra("current", position);
			context.startActivity(intent);

		}

	}
}
