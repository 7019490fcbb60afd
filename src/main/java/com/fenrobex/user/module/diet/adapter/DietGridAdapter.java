/*
 * Renders each image entry of a diet record as an ImageView sized from screen width, and on tap
 * opens PhotoViewActivity with a copy of all entries and the tapped index. An entry equal to
 * "ima_defule" is not loaded, and a one-entry list holding it gets the default_diet background.
 */
package com.fenrobex.user.module.diet.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

/**
 * 饮食记录栅格
 *
 */
public class DietGridAdapter extends BaseAdapter2<String>{

	public DietGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_single_image, null);
			holder = new ViewHolder();
			holder.ima = (ImageView) convertView.findViewById(R.id.ima);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String url = StringUtil.StrTrim(dataList.get(position));
		int width = AppUtil.getScreenWidth(context);
		ViewGroup.LayoutParams layoutParams= holder.ima.getLayoutParams();
		// The size depends on the entry count: on a 1080 px wide screen one entry is 270 x 270,
		// two are 135 wide by 270 tall, and three or more are 135 x 135, fitting the quarter-width
		// grid that the row adapters set.
		if(dataList.size() <= 2){
			layoutParams.height = width / 4;
			layoutParams.width = width / 8;
			if (dataList.size()<=1) {
				layoutParams.width = width / 4;
				if(dataList.contains("ima_defule")){
					holder.ima.setBackgroundResource(R.drawable.default_diet);
				}
			}
		}else{
			layoutParams.height = width / 8;
			layoutParams.width = width / 8;
		}
		holder.ima.setLayoutParams(layoutParams);
		// Each bind sets a new listener holding a copy of the current list, so a tap sends the
		// entries as they were at bind time.
		holder.ima.setOnClickListener(new MyClick(position,dataList));
		if(!TextUtils.equals(url, "ima_defule")){
			ImageLoaderUtil.displayRoundedCorner(url, holder.ima, 8, R.drawable.default_diet);
		}
		return convertView;
	}

	private class ViewHolder{
		private ImageView ima;
	}
	class MyClick implements View.OnClickListener{

		private int position;
		private ArrayList<String> list = new ArrayList<String>();
		public MyClick(int position,List<String> lists) {
			this.position = position;
			for (int i = 0; i < lists.size(); i++) {
				list.add(lists.get(i));
			}
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoViewActivity.class);
			// Extras are matched by key, so "data" and "current" have to agree with what
			// PhotoViewActivity reads.
			intent.putExtra("data", list);
			intent.putExtra("current", position);
			context.startActivity(intent);
		}

	}

}
