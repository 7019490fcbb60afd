/*
 * Shows medicine reminders as tiles and lets the user mark one taken or delete it, reporting each
 * outcome to a single OnClickCallBackListener through a Bundle whose "type" key is 1 (uploaded), 2
 * (deleted, with the bean under "data"), 3 (focus change) or 5 (tap or long press, with width,
 * height and position). The hosting view is expected to register this object as its click,
 * long-click and focus listener. Tapping a tile calls setSelected, which marks exactly one index
 * in isSelected, so getView swaps that tile's data layout for its done/delete layout. setData or
 * setIsSelected must run before any binding, since isSelected starts null.
 */
package com.fenrobex.user.activity.medicine.adapter;

import android.app.Dialog;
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

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.R;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddMedicalRecordTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.user.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MedGridAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, View.OnFocusChangeListener {

	private OnClickCallBackListener onClickCallBackListener;

	private Context mContext;
	private List<MedicalRemindBean> mList = new ArrayList<MedicalRemindBean>();
	public SparseBooleanArray isSelected;
	/**
	 * Mirrors the index last passed to setSelected; -1 means no tile is selected.
	 */
	private int _selectedPosition = -1;// 选中的Item
	/**
	 * Total pixel height shared among the rows; set through setHeight and read only when a tile is
	 * first inflated.
	 */
	int height;
	Dialog loadingDialog;

	public MedGridAdapter(Context context, int subGroupPosition) {
		super();
		this.mContext = context;
	}

	/**
	 * Returns the row count as the rounded-up half of the list, never below 2, for example 5
	 * reminders give 2 + 1 = 3 rows and 0 or 3 reminders give 2 rows.
	 */
	private int getItemCount() {
		int total = 0;
		int a = mList.size() % 2;
		total = mList.size() / 2;
		if (a == 1) {
			total += 1;
		}
		if (total <= 2) {
			total = 2;
		}
		return total;
	}

	/**
	 * Fills any blank record time with the reminder's own time before sending the records, so
	 * every uploaded record carries a time.
	 */
	private void uploadData(MedicalRemindBean bean) {
		loadingDialog = DialogUtil.createLoadingDialog(mContext);
		loadingDialog.show();
		final List<MedicalRecordBean> list = bean.getDataList();
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(list.get(i).getTime())) {
				list.get(i).setTime(bean.getTime());
			}
		}
		AddMedicalRecordTask task = new AddMedicalRecordTask(list);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {
			@Override
			public void taskFinish(RetError result) {
				// The dialog is dismissed on both branches; only success sets the DataModule
				// update flag and sends type 1 to the listener.
				if (result == RetError.NONE) {
					loadingDialog.dismiss();
					DataModule.getInstance().setUpdateMedical(true);

					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					onClickCallBackListener.onClickCallBack(bundle);

				} else {
					loadingDialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		// The task is started with a single empty string as its argument.
		task.executeParallel(new String[] { "" });
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList != null && position < mList.size() ? mList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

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
			// Row height is height / getItemCount(), for example 600 px over 3 rows gives 200 px;
			// it is applied only on first inflation, so recycled tiles keep their earlier height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, height / getItemCount()));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MedicalRemindBean bean = mList.get(position);

		List<MedicalRecordBean> list = bean.getDataList();

		String time = bean.getTime();
		// Dashes in the stored time are shown as colons.
		if (time.contains("-")) {
			time = time.replace("-", ":");
		}
		holder.tv_date.setText(time);

		// Builds one line per record for up to the first two records: name, then the count without
		// its last character, then the last character of the unit, for example count "3ab" and
		// unit "mg" give "name 3ag".
		StringBuffer sb = new StringBuffer();
		sb.append(list.get(0).getName());
		String temp = list.get(0).getUnit();
		// An empty unit becomes a single space so charAt on its last index has a character to
		// read.
		if (TextUtils.isEmpty(temp)) {
			temp = " ";
		}
		char dan = temp.charAt(temp.length() - 1);
		String tempnum = list.get(0).getCount();
		int ends = tempnum.length() - 1;
		sb.append(" " + tempnum.substring(0, ends) + dan);

		if (list.size() >= 2) {
			sb.append("\n" + list.get(1).getName());
			String temp2 = list.get(1).getUnit();
			if (TextUtils.isEmpty(temp2)) {
				temp2 = " ";
			}
			char dan2 = temp2.charAt(temp2.length() - 1);
			String temp2num = list.get(1).getCount();
			int ends2 = temp2num.length() - 1;
			sb.append(" " + temp2num.substring(0, ends2) + dan2);
		}

		holder.tv_name.setText(sb.toString());
		// The selected tile hides its data layout and shows its operation layout; every other tile
		// does the reverse.
		holder.layout_data.setVisibility(isSelected.get(position) ? View.GONE
				: View.VISIBLE);
		holder.layout_operation.setVisibility(isSelected.get(position) ? View.VISIBLE
				: View.GONE);
		// Listeners are reattached on every bind so that a recycled view acts on its current
		// position.
		holder.tv_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MedicalRemindBean mb = (MedicalRemindBean) mList.get(position);
				uploadData(mb);
				
				// Selection is cleared right after the upload is started, without waiting for the
				// task's result.
				setSelected(-1);

			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MedicalRemindBean mb = (MedicalRemindBean) mList.get(position);
				// The list entry is removed and type 2 is sent only if the database delete
				// succeeds; otherwise only a toast is shown.
				boolean flag = MedicalDBUtil.getIntance()
						.deleteMedicalRemindRecordById(mb.getId());
				if (flag) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putParcelable("data", mb);
					mList.remove(mb);
					setSelected(-1);
					notifyDataSetChanged();
					onClickCallBackListener.onClickCallBack(bundle);
				} else {
					ToastUtil.showToast("数据库异常，删除失败");
				}

			}
		});
		return convertView;
	}

	public int get_selectedPosition() {
		return _selectedPosition;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setSelected(-1);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		onClickCallBackListener.onClickCallBack(bundle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		setSelected(position);

		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		bundle.putInt("width", view.getWidth());
		bundle.putInt("height", view.getHeight());
		bundle.putInt("position", position);
		onClickCallBackListener.onClickCallBack(bundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		setSelected(position);

		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		bundle.putInt("width", view.getWidth());
		bundle.putInt("height", view.getHeight());
		bundle.putInt("position", position);
		onClickCallBackListener.onClickCallBack(bundle);
		// Returning false reports the long press as not consumed.
		return false;
	}

	/**
	 * A null list is ignored; otherwise every index is reset to unselected before refreshing.
	 */
	public void setData(List<MedicalRemindBean> list) {
		if (list != null) {
			mList = list;
			isSelected = new SparseBooleanArray();
			// 初始化数据
			for (int i = 0; i < list.size(); i++) {
				isSelected.put(i, false);
			}
			notifyDataSetChanged();
		}
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIsSelected(SparseBooleanArray isSelected) {
		this.isSelected = isSelected;
	}

	public void setOnClickCallBackListener(
			OnClickCallBackListener onClickCallBackListener) {
		this.onClickCallBackListener = onClickCallBackListener;
	}

	/**
	 * Clears the entries at indices 0 to size - 1, then marks only the given position, so passing
	 * -1 leaves nothing selected.
	 */
	public void setSelected(int position) {
		for (int i = 0; i < isSelected.size(); i++) {
			isSelected.put(i, false);
		}
		set_selectedPosition(position);
		if (position >= 0) {
			isSelected.put(position, true);
		}
		notifyDataSetChanged();
	}

	public void set_selectedPosition(int _selectedPosition) {
		this._selectedPosition = _selectedPosition;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_num;
		TextView tv_date;
		public TextView tv_done;
		public RelativeLayout layout_data;
		public LinearLayout layout_operation;
		public TextView tv_delete;
	}

}
