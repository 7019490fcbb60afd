/*
 * Lists the names of small tools, one text row per item. New rows get an ItemViewHodler that looks
 * up its views once; every bind, including a recycled one, calls show with the position.
 */
package com.fenrobex.user.module.calculate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.module.calculate.api.bean.SmallToolItemBean;

public class SmallToolItemListAdapter extends BaseAdapter<SmallToolItemBean> {

	public SmallToolItemListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHodler hodler;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_smalltool_list_item, parent,
					false);
			hodler = new ItemViewHodler();
			hodler.initView(convertView);
			convertView.setTag(hodler);
		} else {
			hodler = (ItemViewHodler) convertView.getTag();
		}
		// Binding is left to the holder, which reads the item for this position from the enclosing
		// adapter.
		hodler.show(position);
		return convertView;
	}

	class ItemViewHodler extends BaseViewHolder {
		TextView tvName;

		@Override
		public void initView(View v) {
			tvName = (TextView) v.findViewById(R.id.smalltool_tv_name);
		}

		@Override
		public void show(int position) {
			SmallToolItemBean item = SmallToolItemListAdapter.this.getItem(position);
			// When no item is returned, the row keeps whatever text it last showed.
			if (item != null) {
				tvName.setText(item.getName());
			}
		}

	}

}
