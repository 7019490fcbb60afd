/*
 * Binds a flat list of MedicalRecordBean rows to a ListView using two row layouts, chosen by each
 * bean's layoutType. getItemViewType turns that type into an enum ordinal, and isEnabled and
 * getView map the ordinal back through RecordLayoutType.values(), so all three must agree on the
 * mapping. Recycled views keep a holder in their tag, one holder class per type.
 * showDeletePromptDialog captures a position and calls deleteSpecificItem with it only after the
 * user confirms.
 */
package com.fenrobex.user.module.medicine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;

/**
 * 用药记录列表：日期标题行和用药记录行（时间、药名、用量）混排，按每条记录的 layoutType 区分。
 * With setDelete(true) a long press on a record row asks for confirmation and then hands the
 * position to the delete listener, which removes the record.
 */
public class MedicineRecordAdapter extends BaseAdapter<MedicalRecordBean> {

	/**
	 * The ListView goes to the base adapter together with the context.
	 */
	public MedicineRecordAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	/**
	 * Header rows cannot be clicked or long-pressed.
	 */
	@Override
	public boolean isEnabled(int position) {
		// The row's view type is mapped back to its enum constant, so only TYPE_CATEGORY rows are
		// disabled. For example, a header row returns its ordinal here, values() gives
		// TYPE_CATEGORY back, and the result is false.
		return RecordLayoutType.TYPE_CATEGORY != RecordLayoutType.values()[getItemViewType(position)];
	}

	/**
	 * Returning false makes the ListView ask isEnabled for each position instead of treating every
	 * row as clickable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// View types are enum ordinals, turned back through values() by isEnabled and getView. A
		// null or empty list reports the header type.
		if (dataList == null || dataList.isEmpty()) {
			return RecordLayoutType.TYPE_CATEGORY.ordinal();
		}
		// Any layoutType other than TYPE_CATEGORY, null included, is shown as a value row. The
		// ListView requires view types below getViewTypeCount(), so these two ordinals must stay 0
		// and 1.
		return RecordLayoutType.TYPE_CATEGORY == dataList.get(position).getLayoutType()
				? RecordLayoutType.TYPE_CATEGORY.ordinal() : RecordLayoutType.TYPE_VALUE.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two ordinals that getItemViewType returns.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads dataList directly, so the list must be non-null and hold this position whenever
		// the ListView asks for a row.
		MedicalRecordBean bean = dataList.get(position);
		if (RecordLayoutType.values()[getItemViewType(position)] == RecordLayoutType.TYPE_CATEGORY) {
			CategoryHolder categoryHolder;
			// The list recycles views only within the same view type, so the tag holds the
			// matching holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_recordlist_date_item, parent, false);
				categoryHolder = new CategoryHolder();
				categoryHolder.tv_date = (TextView) convertView.findViewById(R.id.recordlist_date_item_tv_date);
				convertView.setTag(categoryHolder);
			} else {
				categoryHolder = (CategoryHolder) convertView.getTag();
			}
			// A header row shows only the date; the bean's other fields are ignored here.
			categoryHolder.tv_date.setText(bean.getDate());
		} else {
			ValueHolder valueHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_recordlist_item, parent, false);
				valueHolder = new ValueHolder();
				valueHolder.tv_left = (TextView) convertView.findViewById(R.id.record_item_tv_left);
				valueHolder.tv_middle = (TextView) convertView.findViewById(R.id.record_item_tv_middle);
				valueHolder.tv_right = (TextView) convertView.findViewById(R.id.record_item_tv_right);
				// The middle text sits between the left and right texts. The rules are set once,
				// at inflation.
				if (valueHolder.tv_middle.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					// The cast is guarded so that a layout whose middle text is not in a
					// RelativeLayout is left as it was inflated.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueHolder.tv_middle.getLayoutParams();
					params.addRule(RelativeLayout.RIGHT_OF, valueHolder.tv_left.getId());
					params.addRule(RelativeLayout.LEFT_OF, valueHolder.tv_right.getId());
				}
				convertView.setTag(valueHolder);
			} else {
				valueHolder = (ValueHolder) convertView.getTag();
			}
			// Left shows the time of day, middle the name and right the count. All three are set
			// on every bind, so a recycled row never keeps text from an earlier record.
			valueHolder.tv_left.setText(formatTime(bean.getTime()));
			valueHolder.tv_middle.setText(bean.getName());
			valueHolder.tv_right.setText(bean.getCount());
		}
		return convertView;
	}

	/**
	 * Asks before the record at position is deleted; on confirmation the delete listener gets the
	 * position.
	 */
	@Override
	public void showDeletePromptDialog(final int position) {
		// Without a context no dialog can be built, and the request is dropped without deleting
		// anything.
		Context context = getContext();
		if (context == null) {
			return;
		}
		DialogUtil.confirmDialog(context, getString(R.string.basic_notice), getString(R.string.basic_delete_tips),
				getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
					@Override
					public void onOKClick(android.os.Bundle bundle) {
						// Uses the position captured when the dialog opened. If the list changes
						// while the dialog is showing, that position may point at a different row.
						deleteSpecificItem(position);
					}

					@Override
					public void onCancleClick() {
					}
				}).show();
	}

	/**
	 * The time of day of a record, "HH:mm": a full date and time keeps only its time part, and a
	 * stored "08-00" is shown as "08:00". An empty time stays empty.
	 */
	private static String formatTime(String time) {
		// Null and "" both give "", so a missing time shows as a blank field.
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String text = time.trim();
		int space = text.indexOf(' ');
		// Anything up to and including the first space is dropped. For "d 08-30-00" only
		// "08-30-00" is kept.
		if (space >= 0) {
			text = text.substring(space + 1);
		}
		if (text.length() > 5) {
			// Keeps only hours and minutes. "08-30-00" is cut to "08-30", and the next line then
			// gives "08:30".
			text = text.substring(0, 5);
		}
		return text.replace("-", ":");
	}

	/**
	 * Caches the header's TextView so that rebinding a recycled header skips findViewById.
	 */
	private static class CategoryHolder {
		private TextView tv_date;
	}

	/**
	 * Caches the three TextViews of a value row for the same reason.
	 */
	private static class ValueHolder {
		private TextView tv_left;
		private TextView tv_middle;
		private TextView tv_right;
	}
}
