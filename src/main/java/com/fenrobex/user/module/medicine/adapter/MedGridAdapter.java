/*
 * Shows medication reminders in a two-column grid where each cell shows the time and up to two
 * medicines. Clicking or long-clicking a cell selects it, which swaps its data layout for an
 * operation layout with done and delete buttons. Actions go to the registered listener as Bundles
 * keyed by "type": 5 for a selection (with cell width, height and position), 6 for done, 2 for a
 * delete (both with the bean) and 3 for a focus change. setData has to run before any cell is
 * bound, because it creates isSelected, and setHeight has to run before cells are inflated.
 */
package com.fenrobex.user.module.medicine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRemindBean;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;

import java.util.ArrayList;
import java.util.List;

public class MedGridAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {
	private List<MedicalRemindBean> mList;
	private Context mContext;
	private OnClickCallBackListener onClickCallBackListener;
	/**
	 * Holds one flag per list position; at most the selected cell is true. It is null until
	 * setData runs.
	 */
	public SparseBooleanArray isSelected;
	/**
	 * -1 means no cell is selected.
	 */
	private int _selectedPosition = -1;

	public MedGridAdapter(Context ctx, int screenWidth) {
		mList = new ArrayList<MedicalRemindBean>();
		this.mContext = ctx;
	}

	public void setOnClickCallBackListener(OnClickCallBackListener listener) {
		this.onClickCallBackListener = listener;

	}

	/**
	 * Total grid height in pixels, divided across the rows. It is read only when a cell is first
	 * inflated, so later changes do not resize cells that already exist.
	 */
	int height;

	public void setHeight(int height) {
		this.height = height;
	}

	public void setData(List<MedicalRemindBean> dataList) {
		// A null list is ignored, and the previous data and flags are kept.
		if (dataList == null) {
			return;
		}
		mList = dataList;
		// The flags are rebuilt all false, which clears any selection on new data.
		isSelected = new SparseBooleanArray();
		for (int i = 0; i < dataList.size(); i++) {
			isSelected.put(i, false);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int location) {
		// An index past the end returns null instead of throwing.
		if (mList != null && location < mList.size()) {
			return mList.get(location);
		}
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	// 行数：两列排列，至少两行
	private int getItemCount() {
		// Rows are size / 2 rounded up, with a minimum of 2: 5 items give 2 + 1 = 3 rows, while 3
		// items or 0 items give 2 rows.
		int t = 0;
		if (mList.size() % 2 == 1) {
			t = 1;
		}
		return ((mList.size() / 2 + t) > 2 ? (mList.size() / 2 + t) : 2);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_med_grid_item, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.med_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.med_date);
			holder.layout_data = (RelativeLayout) convertView
					.findViewById(R.id.med_grid_data_layout);

			holder.layout_operation = (LinearLayout) convertView
					.findViewById(R.id.med_grid_operation_layout);
			holder.tv_delete = (TextView) convertView
					.findViewById(R.id.medicine_operation_tv_delete);
			holder.tv_done = (TextView) convertView
					.findViewById(R.id.medicine_operation_tv_done);

			// Each cell is half the screen width less 16dp wide and height / rows tall; for
			// example, a height of 600 with 5 items gives 200 per cell.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams((AppUtil.getScreenWidth(mContext) - ViewUtil.dp2px(16f, mContext)) / 2,
					height / getItemCount());
			convertView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MedicalRemindBean bean = mList.get(position);

		List<MedicalRecordBean> itemList = bean.getDataList();
		String time = bean.getTime();
		// Times are always displayed with a colon, whichever separator they were stored with.
		if (time.contains("-")) {
			time = time.replace("-", ":");
		}
		holder.tv_date.setText(time);

		String count;
		StringBuffer sBuffer = new StringBuffer();

		// The first medicine must exist. Its label is the name, a space, the count without its
		// last character, then the last character of the unit. For example, count "25" with unit
		// "ml" gives "2l", and an empty unit becomes a trailing space. The count needs at least
		// one character.
		sBuffer.append(itemList.get(0).getName());
		String unit = itemList.get(0).getUnit();
		if (TextUtils.isEmpty(unit)) {
			unit = " ";
		}
		char unit1 = unit.charAt((unit.length() - 1));
		count = itemList.get(0).getCount();
		sBuffer.append(" "
				+ count.substring(0, count.length() - 1) + (unit1));

		// Only the second medicine is added after the first; any further medicines are not shown.
		if (itemList.size() >= 2) {
			sBuffer.append("\n" + itemList.get(1).getName());
			String unit2 = itemList.get(1).getUnit();
			if (TextUtils.isEmpty(unit2)) {
				unit2 = " ";
			}
			char unit3 = unit2.charAt((unit2.length() - 1));

			count = itemList.get(1).getCount();
			sBuffer.append(" "
					+ count.substring(0, count.length() - 1)
					+ (unit3));
		}
		holder.tv_name.setText(sBuffer.toString());

		// Eaten reminders hide the done button and give the delete button the orange background.
		if (bean.isEated()) {
			holder.tv_done.setVisibility(View.GONE);
			holder.tv_delete.setBackgroundResource(R.drawable.med_orange);
		} else {
			holder.tv_done.setVisibility(View.VISIBLE);

			holder.tv_delete
					.setBackgroundResource(R.drawable.medicine_operation_delete);
		}

		// A selected cell shows its operation layout in place of its data layout.
		holder.layout_data.setVisibility(isSelected.get(position) ? View.GONE : View.VISIBLE);
		holder.layout_operation
				.setVisibility(isSelected.get(position) ? View.VISIBLE : View.GONE);

		// Listeners are set again on each bind, so they always capture the position this view
		// currently shows.
		holder.tv_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadData(mList.get(position));
				setSelected(-1);
			}
		});

		holder.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View it) {
				MedicalRemindBean bean = mList.get(position);
				// The database row is deleted first. Only if that succeeds is the bean removed
				// from the list, the selection cleared, the grid refreshed and type 2 reported.
				boolean flag = MedicalDBUtil.getIntance()
						.deleteMedicalRemindRecordById(bean.getId());
				if (flag) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putSerializable("data", bean);
					mList.remove(bean);
					setSelected(-1);
					notifyDataSetChanged();
					onClickCallBackListener.onClickCallBack(bundle);
				} else {
					ToastUtil.showToast(ResLoader.String(mContext, R.string.basic_database_error_delete));
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView tv_date;
		public TextView tv_num;
		public TextView tv_name;

		public RelativeLayout layout_data;
		public LinearLayout layout_operation;
		public TextView tv_done;
		public TextView tv_delete;
	}

	public void set_selectedPosition(int _selectedPosition) {
		this._selectedPosition = _selectedPosition;
	}

	public int get_selectedPosition() {
		return _selectedPosition;
	}

	/**
	 * All flags are cleared first, so at most one cell is selected; passing -1 leaves none
	 * selected.
	 */
	public void setSelected(int position) {
		for (int i = 0; i < isSelected.size(); i++) {
			isSelected.put(i, false);
		}
		set_selectedPosition(position);

		if (position >= 0)
			isSelected.put(position, true);
		notifyDataSetChanged();
	}

	public void setIsSelected(SparseBooleanArray isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Reports type 5 with the tapped cell's size and position so the listener can place its UI
	 * over the cell.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		setSelected(position);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		bundle.putInt("width", view.getWidth());
		bundle.putInt("height", view.getHeight());
		bundle.putInt("position", position);
		onClickCallBackListener.onClickCallBack(bundle);
	}

	/**
	 * Sends the same type 5 report as a click, but returns false so the long click is not reported
	 * as consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		setSelected(position);

		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		bundle.putInt("width", view.getWidth());
		bundle.putInt("height", view.getHeight());
		bundle.putInt("position", position);
		onClickCallBackListener.onClickCallBack(bundle);
		return false;
	}

	/**
	 * Fills empty medicine times with the reminder's time, as the reminder dialog does. Instead of
	 * uploading, it hands the bean to the listener as type 6.
	 */
	private void uploadData(MedicalRemindBean bean) {
		List<MedicalRecordBean> list = bean.getDataList();
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(list.get(i).getTime())) {
				list.get(i).setTime(bean.getTime());
			}
		}
		bean.setDataList(list);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 6);
		bundle.putSerializable("data", bean);
		onClickCallBackListener.onClickCallBack(bundle);
	}

	/**
	 * Any focus change, whether gained or lost, clears the selection and reports type 3.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		setSelected(-1);

		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		onClickCallBackListener.onClickCallBack(bundle);
	}
}
