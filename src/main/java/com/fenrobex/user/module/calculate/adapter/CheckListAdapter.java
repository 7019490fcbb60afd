/*
 * Binds self-check entries to rows built from the patient-group list item layout, showing only
 * each entry's title. A new row is inflated once, its holder is kept in the view's tag, and
 * recycled rows reuse that holder.
 */
package com.fenrobex.user.module.calculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListBean;

public class CheckListAdapter extends BaseAdapter<EmsCheckListBean> {

	public CheckListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final EmsCheckListBean bean = dataList.get(position);
		ViewHolder holder;
		if (view == null) {
			view = inflater
					.inflate(R.layout.layout_patient_group_list_item, null);
			holder = new ViewHolder();
			holder.tvPatientGroupName = (TextView) view
					.findViewById(R.id.tv_patient_group_name);

			// Padding and text color are set only when a row is first inflated; this holds because
			// the values are the same for every row.
			holder.tvPatientGroupName.setPadding(
					ViewUtil.dp2px(10.0F, getContext()), 0, 0, 0);
			holder.tvPatientGroupName.setTextColor(Color.parseColor("#555555"));
			holder.cbPatientGroup = (CheckBox) view
					.findViewById(R.id.cbPatientGroup);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tvPatientGroupName.setText(bean.getCheckTitle());
		// Hidden on every bind, so the reused layout's checkbox never appears, even on recycled
		// rows.
		holder.cbPatientGroup.setVisibility(View.GONE);
		return view;
	}

	public class ViewHolder {
		private TextView tvPatientGroupName;
		public CheckBox cbPatientGroup;

	}

}
