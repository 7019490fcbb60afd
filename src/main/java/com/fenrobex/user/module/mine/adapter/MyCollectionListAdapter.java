/*
 * Shows collection categories in a list, one row per item with an image, category name and
 * collected count, reusing recycled rows through a holder kept in the view tag.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.appcontainer.adapter.BaseViewHolder;
import com.fenrobex.user.R;
import com.fenrobex.user.module.mine.api.bean.MyCollectionBean;

public class MyCollectionListAdapter extends BaseAdapter<MyCollectionBean> {
	public MyCollectionListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		MyCollectionViewHolder vh;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_my_collection_listview_item, arg2, false);
			vh = new MyCollectionViewHolder();
			vh.initView(view);
			view.setTag(vh);
		} else
			vh = (MyCollectionViewHolder) view.getTag();
		vh.show(position);
		return view;
	}

	class MyCollectionViewHolder extends BaseViewHolder {
		ImageView img;
		TextView tvcategory;
		TextView tvcount;

		@Override
		public void initView(View parentView) {
			img = (ImageView) parentView.findViewById(R.id.iv_my_collection_list_image);
			tvcategory = (TextView) parentView.findViewById(R.id.tv_my_collection_list_category);
			tvcount = (TextView) parentView.findViewById(R.id.tv_my_collection_list_count);
		}

		@Override
		public void show(int position) {
			MyCollectionBean bean = getItem(position);
			// A null item leaves the row's views as they were.
			if (bean != null) {
				// The image comes from a local drawable resource id, not a loaded URL.
				img.setImageResource(bean.getImgRes());
				tvcategory.setText(bean.getCategoryName());
				// Integer.MIN_VALUE marks an unknown count and prints as dashes: a count of 12
				// gives "收藏数：12", while MIN_VALUE gives "收藏数：--".
				tvcount.setText(String.format("收藏数：%s", bean.getCount() == Integer.MIN_VALUE ? "--" : "" + bean.getCount()));
			}
		}
	}
}
