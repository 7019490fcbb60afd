/*
 * Binds Ext2DrugBean items to drug rows that show a thumbnail, the trade name and the spec text
 * placed into a string template. Rows are recycled through a view holder kept in each view's tag.
 */
package com.fenrobex.user.module.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.api.bean.Ext2DrugBean;

public class DrugListAdapter extends
		BaseAdapter<Ext2DrugBean> {

	public DrugListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugListViewHolder holder = null;
		// Child views are looked up only once, when a row is first inflated; recycled rows get
		// them back from the tag.
		if (convertView == null) {
			holder = new DrugListViewHolder();
			convertView = inflater.inflate(R.layout.layout_drug_list_item,
					parent, false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_drug_icon);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_drug_name);
			holder.tv_spec = (TextView) convertView
					.findViewById(R.id.tv_drug_count);
			holder.tv_spec.setVisibility(View.VISIBLE);
			holder.img.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (DrugListViewHolder) convertView.getTag();
		}
		Ext2DrugBean bean = getItem(position);
		MyUtil.showLog("com.fenrobex.user.module.drug.adpter.DrugListAdapter.getView.[position, convertView, parent position = "
				+ bean.getThumb());
		// The trimmed thumb path is turned into a remote URL by WAPI.urlFormatRemote, and
		// default_medicine is shown as the placeholder.
		ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(bean.getThumb())), holder.img,R.drawable.default_medicine);
		holder.tv_name.setText(bean.getNameTrade());
		// The trimmed spec fills the templete_drug_spec template loaded from resources.
		holder.tv_spec.setText(String.format(
				ResLoader.String(getContext(), R.string.templete_drug_spec),
				StringUtil.StrTrim(bean.getSpec())));
		return convertView;
	}

	private class DrugListViewHolder {
		private ImageView img;
		private TextView tv_name;
		private TextView tv_spec;
	}
}
