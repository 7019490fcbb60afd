/*
 * Polls local reminder tables once a minute while a patient is set. It matches reminders against
 * the current "HH:mm" time and a weekday label from a string array, then opens a sport or medicine
 * dialog activity with the matches. onCreate, or onStartCommand as a fallback, prepares the
 * handler, context and labels. onStartCommand schedules the shared runnable, which reschedules
 * itself to each minute boundary until onDestroy removes it.
 */
package com.fenrobex.user.module.pub.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.medicine.activity.RemindDialogActivity;
import com.fenrobex.user.module.medicine.api.bean.MedicalRemindBean;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;
import com.fenrobex.user.module.sport.activity.SportRemindDialogActivity;
import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PollingService extends Service {

	/**
	 * Period in milliseconds, also used as the modulus that aligns each reschedule to a whole
	 * minute.
	 */
	private static final int SLEEPTIME = 60 * 1000;
	private Handler handler;
	private Context context;
	/**
	 * Weekday labels; the entry at position dayInWeek - 1 is the day filter for both reminder
	 * queries.
	 */
	private String[] selectlikes;

	public PollingService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyUtil.showLog("服务启动时间  "+TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss.S"));
		context = getApplicationContext();
		selectlikes = context.getResources().getStringArray(
				R.array.day_in_week);
		// Created on the thread running onCreate, so the runnable and its database queries run on
		// that thread's looper.
		handler = new Handler();
	}



	private Runnable pollingRunnable = new Runnable() {

		@Override
		public void run() {
			// 计划的任务执行的操作
			if (GlobeConfig.getPatientId() != 0) {
				/*
				 * 运动闹钟
				 */
				String crruentTime = TimeUtil.getInstance().getStandardDate(
						"HH:mm");
				// The day value is treated as 1-based, so day 1 selects index 0 of the labels
				// array.
				int dayInWeek=TimeUtil.getInstance().getCurrentDayOfWeek();
				String select = selectlikes[dayInWeek - 1];
				ArrayList<SportRemindBean> sportRemindList = SportRemindDBUtil
						.getInstance().selectSportRemind(crruentTime, select);
				// A null or empty sport result only skips the sport dialog; the medicine query
				// below still runs.
				if (sportRemindList != null && sportRemindList.size() > 0) {
					showSportAlarm(sportRemindList, null, null);

				}
				/*
				 * 服药闹钟（使用上面已经查询的 时间）
				 */
				ArrayList<MedicalRemindBean> medicalRemindList = MedicalDBUtil
						.getIntance().selectMedicalRemindByTime(crruentTime,
								select);
				if (medicalRemindList != null && medicalRemindList.size() > 0) {
					showMedicalAlarm(medicalRemindList, null, null);
				}

			}

			// Waits until the next whole minute rather than a fixed 60 s, so timing drift does not
			// build up. If now % 60000 is 15000, the next run is 45000 ms later. This runs even
			// with no patient set, so polling continues.
			handler.postDelayed(this, SLEEPTIME - System.currentTimeMillis() % SLEEPTIME);
		}
	};




	/**
	 * 显示服药提醒
	 * 
	 * @param tips
	 * @param remindTime
	 */
	public void showMedicalAlarm(
			ArrayList<MedicalRemindBean> medicalRemindList, String tips,
			String remindTime) {
		// Finishes any open medicine dialog first, so only the newest list is shown.
		if(RemindDialogActivity.getInstance()!=null){
			RemindDialogActivity.getInstance().finish();
		}
		Intent dialogIntent = new Intent(getApplicationContext(),
				RemindDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", medicalRemindList);
		dialogIntent.putExtras(bundle);
		// Required because startActivity is called from a Service context rather than an Activity.
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(dialogIntent);
	}

	/**
	 * 显示运动提醒
	 * 
	 * @param tips
	 * @param remindTime
	 */
	public void showSportAlarm(ArrayList<SportRemindBean> sportRemindList,
			String tips, String remindTime) {
		// Finishes any open sport dialog before showing the new list.
		if(SportRemindDialogActivity.getInstance()!=null){
			SportRemindDialogActivity.getInstance().finish();
		}
		Intent sportDialogIntent = new Intent(getApplicationContext(),
				SportRemindDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", sportRemindList);
		sportDialogIntent.putExtras(bundle);
		sportDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sportDialogIntent);
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// These null checks repeat onCreate's setup, so the scheduling below never uses unset
		// fields.
		if (handler == null) {
			handler = new Handler();
		}
		if (context == null) {
			context = getApplicationContext();
		}
		if (selectlikes == null) {
			selectlikes = context.getResources().getStringArray(
					R.array.day_in_week);
		}
		// The first check runs one minute after start. Each start request replaces any pending
		// runnable.
		handler.removeCallbacks(pollingRunnable);
		handler.postDelayed(pollingRunnable, SLEEPTIME);
		// START_STICKY asks the system to recreate the service if it is killed.
		return Service.START_STICKY;
	}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Removing the pending runnable ends the self-rescheduling loop after the service is
			// destroyed.
			handler.removeCallbacks(pollingRunnable);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service cannot be bound; it only works when started.
		return null;
	}

}
