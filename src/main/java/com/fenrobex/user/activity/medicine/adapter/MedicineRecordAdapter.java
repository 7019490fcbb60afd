/*
 * Lists medicine records as a sectioned list in which each record is either a date header or a
 * value row, chosen from its RecordLayoutType. getItemViewType maps each record to one of two type
 * ordinals. getView inflates and binds the matching layout, reusing a holder stored in the view's
 * tag. isEnabled makes header rows non-clickable. The dataList and inflater used here are
 * inherited from the base adapter.
 */
package com.fenrobex.user.activity.medicine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.R;
import com.fenrobex.user.adapter.BaseAdapter;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.user.common.pub.TimeUtil;

public class MedicineRecordAdapter extends BaseAdapter<MedicalRecordBean> {

	public MedicineRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are disabled and value rows are enabled, which makes headers non-clickable.
		if (RecordLayoutType.TYPE_CATEGORY != RecordLayoutType.values()[this
				.getItemViewType(position)]) {
			return true;
		}
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row instead of treating every row
		// as clickable.
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// A null or empty list yields the header ordinal; otherwise a record whose layout type is
		// TYPE_CATEGORY yields the header ordinal and any other record yields the value ordinal.
		return (dataList != null && dataList.size() != 0) ? (RecordLayoutType.TYPE_CATEGORY == dataList
				.get(position).getLayoutType() ? RecordLayoutType.TYPE_CATEGORY
				.ordinal() : RecordLayoutType.TYPE_VALUE.ordinal())
				: RecordLayoutType.TYPE_CATEGORY.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two ordinals getItemViewType can return; Android needs every returned type
		// to be below this count.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordLayoutType layoutType = RecordLayoutType.values()[getItemViewType(position)];
		switch (layoutType) {
		case TYPE_CATEGORY:
			CategoryHolder categoryHolder;
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.layout_recordlist_date_item, parent, false);
				categoryHolder = new CategoryHolder();
				categoryHolder.tv_date = (TextView) convertView
						.findViewById(R.id.recordlist_date_item_tv_date);
				convertView.setTag(categoryHolder);
			} else {
				categoryHolder = (CategoryHolder) convertView.getTag();
			}
		
			categoryHolder.tv_date.setText(dataList.get(position).getDate());
			break;
		case TYPE_VALUE:
			ValueHolder valueHolder;
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.layout_recordlist_item, parent, false);
				valueHolder = new ValueHolder();
				valueHolder.tv_left = (TextView) convertView
						.findViewById(R.id.record_item_tv_left);
				valueHolder.tv_middle = (TextView) convertView
						.findViewById(R.id.record_item_tv_middle);
				valueHolder.tv_right = (TextView) convertView
						.findViewById(R.id.record_item_tv_right);
				// Anchors the middle text between the left and right views; the rules are added
				// once, when the row is inflated.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueHolder.tv_middle
						.getLayoutParams();
				params.addRule(RelativeLayout.RIGHT_OF, valueHolder.tv_left.getId());
				params.addRule(RelativeLayout.LEFT_OF, valueHolder.tv_right.getId());
				convertView.setTag(valueHolder);
			} else {
				valueHolder = (ValueHolder) convertView.getTag();
			}
		
			
			String time=dataList.get(position).getTime();
			
			// The time is formatted by TimeUtil, and dashes are then replaced with colons whenever
			// the result is not empty.
			String time2 = TimeUtil.getInstance().formatTime(time);
			if(!TextUtils.isEmpty(time2)){
				if(time2.contains("-")){
					time2 = time2.replace("-", ":");
				}
			}
			
			valueHolder.tv_left.setText(time2);
			valueHolder.tv_middle.setText(dataList.get(position).getName());
			valueHolder.tv_right.setText(dataList.get(position).getCount());
			break;
		default:
			break;
		}
		return convertView;
	}

	private class CategoryHolder {
		private TextView tv_date;
	}

	private class ValueHolder {
		private TextView tv_left;
		private TextView tv_middle;
		private TextView tv_right;
	}

}
