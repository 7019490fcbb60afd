/*
 * Binds InspectBean records to ListView rows, each showing a formatted record time, a remark and
 * up to four attachment entries in a non-interactive grid. The attachment field is a
 * pipe-separated string. getView splits it, keeps the first four non-empty pieces and hands them
 * to a new DisGridViewAdapter created for the row on every bind.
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
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.sugarmore.api.bean.InspectBean;

import java.util.ArrayList;
import java.util.List;

public class HydCfyzListAdapter extends BaseAdapter<InspectBean> {

	public HydCfyzListAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root, the layout_ attributes on the layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.layout_disease_listadapter, null);
			holder = new ViewHolder();

			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
			holder.text_dis_content = (TextView) convertView.findViewById(R.id.text_dis_content);
			holder.text_dis_time = (TextView) convertView.findViewById(R.id.text_dis_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InspectBean bean = dataList.get(position);
		// Converted from the time_format_19 pattern to the time_format_16 pattern.
		String time = TimeUtil.getInstance().changeDateFormat(StringUtil.StrTrim(bean.getRecordTime()),
				getString(R.string.time_format_19), getString(R.string.time_format_16));
		String img_files = StringUtil.StrTrim(bean.getRecordFile());
		holder.text_dis_time.setText(time);
		holder.text_dis_content.setText(StringUtil.StrTrim(bean.getRecordRemark()));


		List<String> imgList = new ArrayList<>();
		imgList.clear();

		AppUtil.getScreenWidth(getContext());
		holder.gridView.getLayoutParams();
		// A fresh grid adapter is made on every bind, so a recycled row never shows another
		// record's attachments.
		DisGridViewAdapter disGridViewAdapter = new DisGridViewAdapter(getContext());
		// 设置adapter点击无反应
		holder.gridView.setClickable(false);
		holder.gridView.setPressed(false);
		holder.gridView.setEnabled(false);

		holder.gridView.setAdapter(disGridViewAdapter);

		if(!TextUtils.isEmpty(img_files)){
			holder.gridView.setVisibility(View.VISIBLE);
			// The length check matters for strings made only of separators. "|".split("\\|") drops
			// trailing empty strings and returns an empty array, so the grid is hidden; any other
			// non-empty string yields at least one piece.
			if(img_files.split("\\|").length>0){
		        String[] imgs = img_files.split("\\|");
				for (int i = 0; i < imgs.length; i++) {
					// Skips empty pieces and stops adding after four entries; for example,
					// "a||b|c|d|e" yields a, b, c and d.
					if (imgList.size() < 4 && CheckUtil.isEmpty(imgs[i]) == false) {
						imgList.add(imgs[i]);
					}
				}
				disGridViewAdapter.notifyDataSetChanged();
			}else{
				holder.gridView.setVisibility(View.GONE);
			}
		}else{
			holder.gridView.setVisibility(View.GONE);
		}
		// Runs on every path, so a hidden grid still receives a list, empty in that case.
		disGridViewAdapter.setData(imgList);
		return convertView;
	}

	private class ViewHolder {
		private TextView text_dis_name, text_dis_content, text_dis_time;
		private MyGridView gridView;
	}
}
