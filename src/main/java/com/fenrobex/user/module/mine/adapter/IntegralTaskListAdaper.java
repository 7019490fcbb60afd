/*
 * Renders the points task list. Each row shows a task's icon, name and point reward, plus a
 * right-hand progress label chosen by the task's timeLimit code. The right-hand view's text
 * colours and compound drawables are captured when the row is created and put back on every bind.
 * This matters because the sign-in case changes them, and a recycled row would otherwise carry
 * that styling to another task. Bean fields are read through StringUtil.StrTrim or StrTrimInt
 * before use.
 */
package com.fenrobex.user.module.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.mine.api.bean.TaskBean;

public class IntegralTaskListAdaper extends BaseAdapter<TaskBean> {

	public IntegralTaskListAdaper(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_tv_arrow_in, parent, false);
			holder = new ViewHolder();
			holder.ima_integral_head = (ImageView) convertView.findViewById(R.id.ima_integral_head);
			holder.tv_arrow_left = (TextView) convertView.findViewById(R.id.tv_arrow_left);
			holder.tv_arrow_middle = (TextView) convertView.findViewById(R.id.tv_arrow_middle);
			holder.tv_arrow_right = (TextView) convertView.findViewById(R.id.tv_arrow_right);
			// Captured once from the freshly inflated layout; these are the defaults restored on
			// each bind.
			holder.rightColors = holder.tv_arrow_right.getTextColors();
			holder.rightDrawables = holder.tv_arrow_right.getCompoundDrawables();
			// The cuttop and cutbottom views of this layout are hidden on every row.
			convertView.findViewById(R.id.tv_arrow_cuttop).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_arrow_cutbottom).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// 给控件赋值
		TaskBean bean = dataList.get(position);
		String name = StringUtil.StrTrim(bean.getName());// 名称
		int addPoint = StringUtil.StrTrimInt(bean.getAddPoint());
		int complete = StringUtil.StrTrimInt(bean.getComplete());// 标识完成状态
		int dayTimes = StringUtil.StrTrimInt(bean.getDayTimes()); // 规定每天完成任务次数
		int monthTimes = StringUtil.StrTrimInt(bean.getMonthTimes());// 月周期次数
		int completeDayTimes = StringUtil.StrTrimInt(bean.getCompleteDayTimes()); // 完成每天规定任务的次数
		int completeMonthTimes = StringUtil.StrTrimInt(bean.getCompleteMonthTimes());
		holder.tv_arrow_left.setText(name);
		holder.tv_arrow_middle.setText("+" + addPoint);
		ImageLoaderUtil.display(bean.getImg(), holder.ima_integral_head, 0);
		int timeLimit = StringUtil.StrTrimInt(bean.getTimeLimit());
		// Reset before the branches so that the gray text or the home_blank or home_add drawable
		// set for a sign-in row does not stay on a reused view.
		holder.tv_arrow_right.setTextColor(holder.rightColors);
		holder.tv_arrow_right.setCompoundDrawables(holder.rightDrawables[0], holder.rightDrawables[1],
				holder.rightDrawables[2], holder.rightDrawables[3]);
		// timeLimit 0 or 1 shows no label, and 2 shows gained or not gained from complete. 3 shows
		// month done once completeMonthTimes reaches monthTimes, otherwise the daily count. 4
		// shows the daily count, 5 shows the monthly count, and any other code clears the label.
		if (timeLimit == 1 || timeLimit == 0) {
			holder.tv_arrow_right.setText("");
		} else if (timeLimit == 2) {
			if (complete == 1)
				holder.tv_arrow_right.setText(getString(R.string.mine_gain_yes));
			else if (complete == 0)
				holder.tv_arrow_right.setText(getString(R.string.mine_gain_no));
		} else if (timeLimit == 3) {
			// Example: monthTimes 4, completeMonthTimes 2, completeDayTimes 0 and dayTimes 1 show
			// the basic_finish text followed by 0/1.
			if (completeMonthTimes >= monthTimes) // 본월달성
				holder.tv_arrow_right.setText(getString(R.string.mine_month_yes));
			else
				holder.tv_arrow_right
						.setText(getString(R.string.basic_finish) + completeDayTimes + "/" + dayTimes);
		} else if (timeLimit == 4) {
			// The sign-in task is recognised by its name matching the signin_title string. With
			// dayTimes 1 and completeDayTimes 1, it reads as already signed, in gray with
			// home_blank. Otherwise it reads as not signed, in the title bar colour with home_add.
			if (getString(R.string.signin_title).equals(name)) { // 每日签到单独处理
				holder.tv_arrow_right
						.setText(completeDayTimes==dayTimes?getString(R.string.signintext_already):getString(R.string.signintext_alreadyno));
				if(completeDayTimes==dayTimes){
					holder.tv_arrow_right.setTextColor(getContext().getResources().getColor(R.color.color_text_gray_light));
					holder.tv_arrow_right.setCompoundDrawablesWithIntrinsicBounds(null,
							null, ResLoader.Drawable(getContext(), R.drawable.home_blank), null);
				}else{
					holder.tv_arrow_right.setTextColor(getContext().getResources().getColor(R.color.default_titlebar));
					holder.tv_arrow_right.setCompoundDrawablesWithIntrinsicBounds(null,
							null, ResLoader.Drawable(getContext(), R.drawable.home_add), null);
				}
			} else
				holder.tv_arrow_right
						.setText(getString(R.string.basic_finish) + completeDayTimes + "/" + dayTimes);
		} else if (timeLimit == 5) {
			holder.tv_arrow_right.setText(getString(R.string.mine_every_month) + completeMonthTimes
					+ "/" + monthTimes);
		} else
			holder.tv_arrow_right.setText("");
		// The filled-in convertView is passed to the base class's getView, and whatever that
		// returns is the row shown.
		return super.getView(position, convertView, parent);
	}

	private class ViewHolder {
		ImageView ima_integral_head;
		TextView tv_arrow_left;
		TextView tv_arrow_middle;
		TextView tv_arrow_right;
		ColorStateList rightColors;
		Drawable[] rightDrawables;
	}
}
