/*
 * Binds category beans to rows of a text-and-image layout, reusing recycled rows through a view
 * holder kept in each row's tag. Each row shows the category name and the category image, with a
 * default image passed as the fallback.
 */
package com.fenrobex.user.module.knowledge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;

public class KnowledgeCatagoryAdapter extends BaseAdapter<CatagoryBean> {

	public KnowledgeCatagoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_tvimg_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.tvimg_item_img);
			holder.tv = (TextView) convertView.findViewById(R.id.tvimg_item_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv.setText(dataList.get(position).getName());
		// The category id is stored on the text view under the click_type key, so a handler
		// holding that view can read the id without knowing the position.
		holder.tv.setTag(R.id.click_type, dataList.get(position).getId());
		ImageLoaderUtil.display(dataList.get(position).getImgUrl(), holder.img ,R.drawable.default_image);
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView tv;
	}
	

}
