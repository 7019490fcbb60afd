/*
 * Shows disease records. Each row holds a reformatted time, the trimmed content text, and a grid
 * of up to four images. The images come from the record's file string, split on pipes, and are
 * shown through a DisGridViewAdapter that is created anew on each bind. The grid is hidden when
 * the record has no files.
 */
package com.fenrobex.user.module.sugarmore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.sugarmore.api.bean.DiseaseBean;

import java.util.ArrayList;
import java.util.List;

public class DiseaseListAdapter extends BaseAdapter<DiseaseBean> {

	public DiseaseListAdapter(Context context, ListView listView) {
		super(context, listView);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_disease_listadapter, null);
			viewHolder = new ViewHolder();
			viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
			viewHolder.text_dis_content = (TextView) convertView.findViewById(R.id.text_dis_content);
			viewHolder.text_dis_time = (TextView) convertView.findViewById(R.id.text_dis_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}





		final DiseaseBean diseaseBean = dataList.get(position);

		// Trimmed before reformatting, from the time_format_19 pattern to the time_format_16
		// pattern.
		String time=TimeUtil.getInstance().changeDateFormat(StringUtil.StrTrim(diseaseBean.getTime()),getString(R.string.time_format_19),getString(R.string.time_format_16));
     	String pathes=StringUtil.StrTrim( diseaseBean.getFile());


		viewHolder.text_dis_time.setText(time);

		viewHolder.text_dis_content.setText(StringUtil.StrTrim(diseaseBean.getContent()));

		// A new list is built on every bind and handed to this row's grid adapter below.
		List<String> list = new ArrayList<>();
		list.clear();


		AppUtil.getScreenWidth(getContext());
		viewHolder.gridView.getLayoutParams();
		// A fresh grid adapter per bind means recycled rows never share an image list.
		DisGridViewAdapter mAdapter = new DisGridViewAdapter(getContext());
		viewHolder.gridView.setClickable(false);
		viewHolder.gridView.setPressed(false);
		viewHolder.gridView.setEnabled(false);

		viewHolder.gridView.setAdapter(mAdapter);

		if (!TextUtils.isEmpty(pathes)) {
			viewHolder.gridView.setVisibility(View.VISIBLE);

			// Escaped because split takes a regular expression. For example, "a|b|c|d|e" gives
			// five paths, of which only the first four are kept.
			String[] files = pathes.split("\\|");
			if(files.length > 0) {

				// at most four images are shown
				for (int i = 0; i < files.length; i++) {
					// Entries after the fourth are skipped while the loop runs to the end.
					if (list.size() < 4) {
						list.add(files[i]);
					}
				}

				mAdapter.notifyDataSetChanged();
			}else{
				viewHolder.gridView.setVisibility(View.GONE);
			}

		} else {
			viewHolder.gridView.setVisibility(View.GONE);
		}

		// The grid adapter receives the list only after it has been filled; when there are no
		// files, the list is empty.
		mAdapter.setData(list);

		return convertView;
	}

	private class ViewHolder {
		private TextView text_dis_name,text_dis_content,text_dis_time;
		private MyGridView gridView;
	}
}
