/*
 * Fills a grid of question categories, each cell showing the category's trimmed name and image,
 * with default_image as the placeholder. The holder is created when a cell is inflated and reused
 * from the cell's tag after that.
 */
package com.fenrobex.user.module.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.ask.bean.FaqCategoryBean;

/**
 * 问题选择分类
 */
public class GridAdapter extends BaseAdapter<FaqCategoryBean> 
{
	public GridAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ValueHolder valueHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_grid_item, parent,
					false);
			valueHolder = new ValueHolder();
			valueHolder.image = (ImageView) convertView
					.findViewById(R.id.image);
			valueHolder.tv_text = (TextView) convertView
					.findViewById(R.id.tv_text);
			convertView.setTag(valueHolder);
		} else {
			valueHolder = (ValueHolder) convertView.getTag();
		}
		
		FaqCategoryBean bean=dataList.get(position);
		valueHolder.tv_text.setText(StringUtil.StrTrim(bean.getName()));
		
		// The image address is only trimmed; unlike the doctor adapters, it is not passed through
		// WAPI.urlFormatRemote, so it is used as given.
		ImageLoaderUtil.display(StringUtil.StrTrim(bean.getImg()), valueHolder.image, R.drawable.default_image);

		return convertView;
	}

	private class ValueHolder {
		private TextView tv_text;
		private ImageView image;
	}
	
}
