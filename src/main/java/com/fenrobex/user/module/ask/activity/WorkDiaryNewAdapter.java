/*
 * Binds WorkDiaryBean rows into a layout that shows a title, content, a reformatted time and a
 * grid of at most nine images. The grid's image list comes from splitting the bean's img string on
 * '|'. The column count is chosen from how many images were kept. Rows are recycled through a
 * ViewHolder stored as the view's tag, and dataList, inflater and context are inherited from the
 * base adapter.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.ask.adapter.DiaryGridAdapter;
import com.fenrobex.user.module.ask.bean.WorkDiaryBean;

import java.util.ArrayList;
import java.util.List;

public class WorkDiaryNewAdapter extends BaseAdapter<WorkDiaryBean> {

	public WorkDiaryNewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and looks up child views only for new rows; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_diaryadapter, null);

			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String string = StringUtil.StrTrim(dataList.get(position).getImg());
		List<String> list = new ArrayList<String>();
		list.clear();
		// A fresh grid adapter is made for each bind and shares the list that is filled below, so
		// notifyDataSetChanged shows the added paths.
		final DiaryGridAdapter adapter = new DiaryGridAdapter(context);
		adapter.setData(list);
		holder.gridView.setAdapter(adapter);
		if (!StringUtil.isBlank(string)) {
			String[] split = null;
			// The pipe is escaped because split takes a regex; e.g. "a.jpg|b.jpg" gives 2 items,
			// while "|" gives an empty array, which hides the grid.
			split = string.split("\\|");
			if (split.length > 0) {
				holder.gridView.setVisibility(View.VISIBLE);
				for (int i = 0; i < split.length; i++) {
					if (i < 9) {// 超过9张图不显示
						list.add(split[i]);
					}

				}
				// Five to nine images use 3 columns, four use a 2x2 grid, and one to three fill a
				// single row with one column per image.
				if (list.size() >= 5) {
					holder.gridView.setNumColumns(3);
				} else if (list.size() == 4) {
					holder.gridView.setNumColumns(2);
				} else {
					holder.gridView.setNumColumns(list.size());
				}
				adapter.notifyDataSetChanged();// 刷新adapter
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
		} else {
			holder.gridView.setVisibility(View.GONE);
		}

		// Converts the time from one resource-defined format to another.
		String time = TimeUtil.getInstance().changeDateFormat(StringUtil.StrTrim(dataList.get(position).getTime()),
				context.getString(R.string.time_format_19), context.getString(R.string.time_format_16));
		holder.text_content.setText(StringUtil.StrTrim(dataList.get(position).getContent()));
		holder.text_time.setText(time);
		holder.text_title.setText(StringUtil.StrTrim(dataList.get(position).getTitle()));
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		private TextView text_title;
		private TextView text_content;
		private TextView text_time;
		private MyGridView gridView;
	}

}
