/*
 * Shows checklist categories as rows with a remote icon and a name, and tints the chosen row light
 * grey. The chosen row is read from the inherited isSelected lookup when it exists, otherwise from
 * the bean's own isSelected flag. Rows are recycled through a holder kept in the view's tag.
 */
package com.fenrobex.user.module.calculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.SingleChoiceAdapter;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;

public class CheckListCategoryAdapter extends
		SingleChoiceAdapter<EmsCheckListCategoryBean> {

	public CheckListCategoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Passing parent with false applies the item layout's root size parameters without
			// attaching the row; the list view attaches it.
			view = inflater.inflate(R.layout.layout_check_list_category_item,
					parent, false);
			holder = new ViewHolder();
			holder.iv_category_icon = (ImageView) view
					.findViewById(R.id.iv_category_icon);
			holder.iv_name = (TextView) view
					.findViewById(R.id.tv_category_name);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// Both branches set the background because a recycled view still carries the previous
		// row's color; "#00000000" is fully transparent.
		// The older screens (CalculateToolsActivity, FitOrAvoidListActivity) mark the chosen
		// category on the bean itself and never call setSelected.
		boolean selected = isSelected != null ? isSelected.get(position) : dataList.get(position).isSelected;
		if(selected){
			view.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}else{
			view.setBackgroundColor(Color.parseColor("#00000000"));
		}

		// A trimmed thumbnail path is turned into a remote URL; default_image is shown while it
		// loads or if loading fails.
		String icon = StringUtil.StrTrim(dataList.get(position)
				.getThumbAndroid());
		ImageLoaderUtil.display(WAPI.urlFormatRemote(icon),
				holder.iv_category_icon, R.drawable.default_image);

		// Text is set on every bind, so a recycled row never keeps the previous category's name.
		holder.iv_name.setText(dataList.get(position).getCategoryName());
		return view;
	}

	public class ViewHolder {
		private ImageView iv_category_icon;
		private TextView iv_name;
	}

}
