/*
 * Lets the user mark a date on a month calendar for sign-in, with previous and next arrows to
 * change months. A tap on a cell from the adjacent month pages the calendar instead of marking it.
 * A tap on a date in the shown month is rejected if it lies after today; otherwise earlier
 * highlights are cleared and that date is marked. The calendar reports month changes back, and
 * onCalendarDateChanged keeps the month label in step.
 */
package com.fenrobex.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.view.RecordCalendar;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 
 * ClassName:SignRecordsActivity <br/>
 * @Description: 签到 
 */
public class SignRecordsActivity extends BaseActivity  implements RecordCalendar.OnCalendarClickListener, RecordCalendar.OnCalendarDateChangedListener{

	private TextView tv_month,tv_right;
	private ImageView img_last,img_next;
	private RecordCalendar recordCalendar;
	
	
	protected void findViewById() {
		Button btn_back = (Button) findViewById(R.id.btn_left);
		img_last = (ImageView) findViewById(R.id.signrecord_calendar_last);
		img_next = (ImageView) findViewById(R.id.signrecord_calendar_next);
		tv_month = (TextView) findViewById(R.id.signrecord_calendar_month);
		// Only the initial label comes from the current month; later changes arrive through
		// onCalendarDateChanged.
		tv_month.setText((TimeUtil.getInstance().getCurrentMonth())+"月");
		tv_right = (TextView) findViewById(R.id.tv_right);
		recordCalendar = (RecordCalendar) findViewById(R.id.signrecord_calendar);
		recordCalendar.setOnCalendarClickListener(this);
		recordCalendar.setOnCalendarDateChangedListener(this);
		
		btn_back.setOnClickListener(this);
		img_last.setOnClickListener(this);
		img_next.setOnClickListener(this);
	}
	@Override
	public void onCalendarClick(int row, int col, String dateString) {
		
		// dateString is split on "-", with the month in part 1 and the day in part 2.
		String[] signDate = dateString.split("-");
		int signMonth = Integer.valueOf(signDate[1]);
		int signDay = Integer.valueOf(signDate[2]);
		// A difference of 1 means the tapped cell is in the previous month; -11 covers the year
		// boundary. For example, calendar month 1 with a tapped month of 12 gives 1 - 12 = -11, so
		// the calendar goes back.
		if (recordCalendar.getCalendarMonth()-signMonth==1//跨年跳转
                || recordCalendar.getCalendarMonth()-signMonth == -11) {
			recordCalendar.lastMonth();

		} else if (signMonth-recordCalendar.getCalendarMonth()==1//跨年跳转
                || signMonth-recordCalendar.getCalendarMonth() == -11) {
			recordCalendar.nextMonth();

		}else {
			ToastUtil.showToast("点击选择日期  " + dateString);
			// The date string is parsed with the time_format_10 string resource before comparing
			// it with today.
			if(TimeUtil.getInstance().afterToday(dateString, getResources().getString(R.string.time_format_10))){
				ToastUtil.showToast("不能签到未来的日期");
			}else{
				// Existing highlights are removed first, so only the latest tapped date stays
				// marked.
				recordCalendar.removeAllBgColor();
				ToastUtil.showToast("点击选择日期  " + dateString);
				recordCalendar.addMark(dateString);
			}
		}
	}
	
	

	
	@Override
	public void onCalendarDateChanged(int year, int month) {
		// Driven by the calendar's lastMonth and nextMonth, whether triggered by the arrows or by
		// tapping a cell from the adjacent month.
		tv_month.setText(month+"月");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.signrecord_calendar_last:
			recordCalendar.lastMonth();
			break;
		case R.id.signrecord_calendar_next:
			recordCalendar.nextMonth();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_signrecords);
		findViewById();
	}

	


	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SignRecordsActivity");  
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("SignRecordsActivity");
        MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	};



	
}
