/*
 * Binds category beans to grid cells made of an image and a label; KnowledgeLibActivity uses it
 * for its category grid header. Cells are reused through a holder stored in the tag. Both the name
 * and the image URL go through StringUtil.StrTrim before display.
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
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.knowledge.api.bean.CatagoryBean;

public class KnowledgeGridAdapter extends BaseAdapter<CatagoryBean>{

	public KnowledgeGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ValueHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_grid_item, parent, false);
			holder = new ValueHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		}else {
			holder = (ValueHolder) convertView.getTag();
		}
		CatagoryBean bean = dataList.get(position);
		holder.tv_text.setText(StringUtil.StrTrim(bean.getName()));
		// default_image is passed to the loader as the fallback picture.
		ImageLoaderUtil.display(StringUtil.StrTrim(bean.getImgUrl()), holder.image ,R.drawable.default_image);
		return convertView;
	}

	private class ValueHolder {
		private ImageView image;
		private TextView tv_text;
	}
	
}
