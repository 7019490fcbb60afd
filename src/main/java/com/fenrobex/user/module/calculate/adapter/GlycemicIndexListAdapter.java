/*
 * Lists food items with their glycemic index, reusing the generic food list row layout. Each bind
 * loads the item's thumbnail from a remote URL, sets its name and fills the food_gi string with
 * the GI value. Rows are recycled through a holder stored in the view's tag.
 */
package com.fenrobex.user.module.calculate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.calculate.api.bean.EmsGlycemicIndexBean;

public class GlycemicIndexListAdapter extends
		BaseAdapter<EmsGlycemicIndexBean> {

	public GlycemicIndexListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final EmsGlycemicIndexBean bean = dataList.get(position);
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_food_list_item, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) view.findViewById(R.id.iv_food_icon);
			holder.tvName = (TextView) view.findViewById(R.id.tv_food_name);
			// The GI text goes into the layout's first description slot.
			holder.tvIndex = (TextView) view.findViewById(R.id.tv_food_desc_one);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}

		// The thumbnail path is trimmed and then formatted as a remote URL, with default_image as
		// the placeholder.
		ImageLoaderUtil.display(
				WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getGlycemicThumb())),
				holder.ivIcon, R.drawable.default_image);
		holder.tvName.setText(bean.getGlycemicName());
		// The float GI is turned into text by string concatenation, so a stored 55 is shown as
		// "55.0" inside the food_gi template.
		holder.tvIndex.setText(getContext().getString(R.string.food_gi, "" + bean.getGlycemicGi()));

		return view;
	}

	public class ViewHolder {
		private ImageView ivIcon;
		private TextView tvName;
		private TextView tvIndex;
	}
}
