/*
 * Binds ReportStatusBean rows for the health report list: an icon, a name, a formatted progress
 * figure, a status icon and a tip line. The three status colours, three status icons and the tip
 * array are resolved once in the constructor. A status of 1, 2 or 3 picks the row's colour, icon
 * and tip. A status of 0 or below restores the defaults captured when the row view was inflated,
 * so a recycled view does not keep another row's styling.
 */
package com.fenrobex.user.module.health.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseAdapter;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.health.bean.ReportStatusBean;
import com.fenrobex.user.module.pub.util.PublicUtil;

public class HealthReportListAdapter extends BaseAdapter<ReportStatusBean> {

	private int color_error;
	private int color_normal;
	private int color_perfect;
	private int drawable_error;
	private int drawable_normal;
	private int drawable_perfect;
	/**
	 * Tip texts laid out three per row, one for each status from 1 to 3, in row order.
	 */
	private String[] errorTips;

	public HealthReportListAdapter(Context context) {
		super(context);
		color_error = context.getResources().getColor(
				R.color.color_report_red);
		color_normal = context.getResources().getColor(
				R.color.color_report_yellow);
		color_perfect = context.getResources().getColor(
				R.color.color_report_green);

		drawable_error = R.drawable.logo_wrong;
		drawable_normal = R.drawable.logo_mark;
		drawable_perfect = R.drawable.logo_ok;
		
		errorTips = context.getResources().getStringArray(R.array.report_error);
	}

	private class ViewHolder {

		ImageView img_status;
		ImageView img_icon;
		TextView tv_name;
		TextView tv_error;
		TextView tv_progress;
		ColorStateList defaultProgressColors;
		CharSequence defaultErrorText;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.layout_healthreport_item, parent, false);
			holder = new ViewHolder();
			holder.img_icon = (ImageView) convertView
					.findViewById(R.id.healthreport_item_img_icon);
			holder.img_status = (ImageView) convertView
					.findViewById(R.id.healthreport_item_img_status);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.healthreport_item_tv_name);
			holder.tv_error = (TextView) convertView
					.findViewById(R.id.healthreport_item_tv_error);
			holder.tv_progress = (TextView) convertView
					.findViewById(R.id.healthreport_item_tv_progress);
			// Captured from the freshly inflated layout so a recycled row can return to its
			// default colour and tip.
			holder.defaultProgressColors = holder.tv_progress.getTextColors();
			holder.defaultErrorText = holder.tv_error.getText();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReportStatusBean bean = dataList.get(position);
		holder.img_icon.setImageResource(bean.getReportIcon());
		// The bean's own status image is set first and is replaced below for statuses 1 to 3.
		holder.img_status.setImageResource(bean.getErrorRes());
		holder.tv_name.setText(bean.getReportName());
		
		holder.tv_progress.setText(PublicUtil.formatString(ResLoader.String(context, R.string.sugar_report_progress), Integer.valueOf(bean.getProgress())));
		int reportStatus = bean.getReportStatus();
		// For status 0 or below, the row keeps the bean's own icon and the layout's default colour and tip.
		if (reportStatus > 0) {
			switch (reportStatus) {
			case 1:
				holder.tv_progress.setTextColor(color_error);
	            holder.img_status.setImageResource(drawable_error);
				break;
			case 2:
				holder.tv_progress.setTextColor(color_normal);
	            holder.img_status.setImageResource(drawable_normal);
				break;
			case 3:
				holder.tv_progress.setTextColor(color_perfect);
	            holder.img_status.setImageResource(drawable_perfect);
				break;
			default :
				break;
			}
			// 每项有 3 条提示，按状态取对应一条
			int tips = reportStatus + position * 3;
			// Zero-based index: row 2 with status 3 gives 3 + 6 - 1 = 8.
			tips--;

			// An index outside the array leaves the tip text as it was.
			if (tips >= 0 && tips < errorTips.length) {
				holder.tv_error.setText(errorTips[tips]);
			}
		} else {
			holder.tv_progress.setTextColor(holder.defaultProgressColors);
			holder.tv_error.setText(holder.defaultErrorText);
		}
		
		return convertView;
	}

}
