/*
 * Runs a timed workout for the SportBean passed in the launch Intent and saves the result as a
 * sport record. initData reads the elapsed seconds and target minutes, fills the heat and time
 * views, and starts a HandlerThread. That thread's handler only forwards each tick to a
 * main-thread handler, which advances num, moves the marker image, refreshes the remaining time
 * and heat and the custom notification, then re-posts itself one second later. starBool is shared
 * by the click, back-key and tick paths. A successful save request with tag 20502 stops the ticks,
 * returns RESULT_OK and finishes.
 */
package com.fenrobex.user.module.sport.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.fenrobex.user.module.sport.api.request.AddSportRecordRequestBean;

/**
 * 开始运动页面
 */
public class SportTimeActivity extends BaseActivity {
	/**
	 * The single message code used by both handlers, so removeMessages with it cancels every
	 * pending tick.
	 */
	private static final int MSG_PROGRESS = 1;
	private ImageView img_sport_time;// 进度条
	private SeekBar seekbar;
	private TextView tv_surplus_time, end_time;// 剩余时间,结束时间
	private TextView tv_hot_all, tv_heat_residue, tv_min_value;// 总热量,剩余热量,时长
	private TextView tv_notice, tv_star;// 提示,开始/暂停按钮
	/**
	 * True while the workout is running; it starts true so initView shows the stop label, and it
	 * blocks leaving through the back key or btn_left.
	 */
	private boolean starBool = true;
	/**
	 * Both values are in seconds: num grows by one per tick, and allTime is the target minutes
	 * times 60.
	 */
	private int allTime = 0, num;// 总共时间,已运动时间
	/**
	 * Percentage of allTime already elapsed, subtracted from the marker's left margin.
	 */
	private float store;// 进度条百分比
	int withLayout;// 进度条总长度
	LinearLayout.LayoutParams params;
	private SportBean sport;
	private Handler mHandler;
	private HandlerThread handlerThread;
	private String sportName;

	/**
	 * Packs the bean into a Bundle under "sportBean", stored as the "data" extra that initData
	 * reads back, and can also finish the caller.
	 */
	public static void startActivityForResult(Activity context, SportBean bean, int requestCode,
			boolean isfinish) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("sportBean", bean);
		Intent intent = new Intent(context, SportTimeActivity.class);
		intent.putExtra("data", bundle);
		context.startActivityForResult(intent, requestCode);
		MyUtil.showLog(SportTimeActivity.class.getSimpleName(), " context " + context.getClass());
		if (isfinish) {
			context.finish();
		}
		leftOutRightIn(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData writes to them.
		setContentView(R.layout.activity_sport_time);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.title_activity_sport_all), getResources().getColor(R.color.green_light));// 设置标题
		setTitleLeft();
	}

	@Override
	public void initView() {
		img_sport_time = (ImageView) findViewById(R.id.img_sport_time);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		tv_surplus_time = (TextView) findViewById(R.id.tv_surplus_time);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_star = (TextView) findViewById(R.id.tv_star);
		if (starBool) {
			tv_star.setText(getString(R.string.sport_stop));
			tv_star.setBackgroundResource(R.drawable.img_sport_stop);
		} else {
			tv_star.setText(getString(R.string.sport_star));
			tv_star.setBackgroundResource(R.drawable.img_sport_star);
		}
		end_time = (TextView) findViewById(R.id.end_time);
		tv_hot_all = (TextView) findViewById(R.id.tv_hot_all);
		tv_heat_residue = (TextView) findViewById(R.id.tv_heat_residue);
		tv_min_value = (TextView) findViewById(R.id.tv_min_value);

	}

	@Override
	public void initData() {
		Bundle bd = getIntent().getBundleExtra("data");
		if (bd != null) {
			sport = (SportBean) bd.getSerializable("sportBean");
		}
		// Without a bean nothing below runs, so no thread starts and the counters stay 0.
		if(sport==null)return;
		num = StringUtil.StrTrimInt(sport.getTime());
		// A target of "30" gives allTime 1800.
		allTime = StringUtil.StrTrimInt(sport.getTargetTime()) * 60;
		sportName = StringUtil.StrTrim(sport.getSportName());
		int totalHeat = sport.getKcal();
		tv_hot_all.setText(showText(totalHeat, "Kcal", getString(R.string.sport_heat_all),
				R.color.color_sport_kcal));
		// Remaining heat is total minus consumed; showText clamps a negative result to 0.
		tv_heat_residue.setText(showText((totalHeat - StringUtil.StrTrimInt(sport.getConsumedHeat())), "Kcal",
				getString(R.string.sport_heat_residue), R.color.color_sport_remainheat));
		tv_min_value.setText(showText(sport.getTargetTime(), "min",
				getString(R.string.sport_need_time), R.color.color_sport_time));
		end_time.setText(StringUtil.StrTrim(sport.getTargetTime()) + "min");
		seekbar.setMax(allTime);
		seekbar.setEnabled(false);

		// Example: allTime 1800, num 900, screen 1080 px gives store 50 and left margin
		// 1040/1800*900 - 50 = 470.
		store = 100.f / allTime * num;
		params = (LinearLayout.LayoutParams) img_sport_time.getLayoutParams();
		withLayout = AppUtil.getScreenWidth(this);
		params.setMargins((int)((withLayout - 40) / (float) allTime * num - (int) store), 0, 0, 5);
		img_sport_time.setLayoutParams(params);

		seekbar.setProgress(num);
		// Ticking starts only while the target is not yet reached; otherwise the screen shows
		// completion and hides the start/stop button.
		if (allTime > num) {
			tv_surplus_time.setText(TimeUtil.getInstance().long2TimeLength(
					(allTime - StringUtil.StrTrimInt(sport.getTime())) *1000));
			starThread();
			// initNotify must come first because showCustomProgressNotify builds from mBuilder.
			initNotify();
			showCustomProgressNotify(num);
		} else {
			starBool = false;
			tv_surplus_time.setText("已完成");
			tv_star.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		tv_star.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			if (starBool) {
				ToastUtil.showToast("运动正在进行中，请先暂停");
			} else {
				finish();
			}
			break;
		case R.id.tv_star:
			ThirdPartyUtil.addEvent(this, "tang200007", "运动详情的开始/暂停次数");
			// While running, the click saves the record instead of pausing right away; starBool
			// only turns false once that save succeeds.
			if (starBool) {
				// 停止
				addSportRecord();
			} else {
				// 启动线程
				starBool = true;
				// Resumes through the worker handler, which exists only if starThread ran in
				// initData.
				mHandler.sendEmptyMessage(MSG_PROGRESS);
				tv_star.setText(getString(R.string.sport_stop));
				tv_star.setBackgroundResource(R.drawable.img_sport_stop);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds styled text in three parts: the value, then unit1, then a newline and unit2. Sizes
	 * are 20, 10 and 10, and ensureStr is the color resource for the first two parts. For example,
	 * 300, "Kcal" and a label give "300Kcal" over a gray label.
	 */
	private CharSequence showText(int num, String unit1, String unit2, int ensureStr) {
		CharSequence sql = null;
		num = num < 0 ? 0 : num;
		SparseArray<String> contents = new SparseArray<String>();
		contents.put(1, String.valueOf(num));
		contents.put(2, unit1);
		contents.put(3, "\n" + unit2);
		SparseArray<Integer> colors = new SparseArray<Integer>();
		colors.put(1, getResources().getColor(ensureStr));
		colors.put(2, getResources().getColor(ensureStr));
		colors.put(3, getResources().getColor(R.color.color_text_gray_light));
		SparseArray<Integer> textSizes = new SparseArray<Integer>();
		textSizes.put(1, 20);
		textSizes.put(2, 10);
		textSizes.put(3, 10);
		sql = CharsequencePharse.init().setContents(contents).setColors(colors)
				.setTextSizes(textSizes).format();
		return sql;
	}

	////////////////////////////////////////notification//////////////////////////////////////////
	NotificationCompat.Builder mBuilder;
	/**
	 * A fixed id, so each notify replaces the same notification and onDestroy can cancel it.
	 */
	int notifyId = 666;

	@SuppressWarnings("deprecation")
	private void initNotify() {
		// The builder is reused for every notification update.
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0))
				.setOngoing(false).setDefaults(Notification.DEFAULT_LIGHTS)
				.setSmallIcon(R.drawable.ic_launcher);
	}

	/**
	 * Shows the builder's standard progress bar with allTime as its maximum.
	 */
	public void setNotify(int progress) {
		mBuilder.setProgress(allTime, progress, false);
		mNotificationManager.notify(notifyId, mBuilder.build());
	}

	@SuppressWarnings("deprecation")
	private void showCustomProgressNotify(int progress) {
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_custom_progress);
		contentView.setImageViewResource(R.id.custom_progress_icon, R.drawable.ic_launcher);
		String time, cal;
		// Above 60 seconds, whole minutes are shown with the remainder dropped, so 150 becomes
		// "2min"; 60 or fewer are shown as seconds.
		if (progress > 60)
			time = "已运动：" + (progress / 60) + "min";
		else
			time = "已运动：" + progress + "秒";
		// Consumed heat is proportional to time, e.g. 900 of 1800 seconds at 300 kcal gives 150.
		cal = "已消耗： " + (int) ((progress / (float) allTime) * sport.getKcal()) + "kcal";
		contentView.setTextViewText(R.id.tv_custom_progress_title, "正在运动：" + sportName);
		contentView.setTextViewText(R.id.tv_noti_time, time);
		contentView.setTextViewText(R.id.tv_noti_cal, cal);
		contentView.setProgressBar(R.id.custom_progressbar, allTime, progress, false);
		contentView.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
		Notification notification = mBuilder.build();
		// Replaces the builder's layout with the custom RemoteViews before posting.
		notification.contentView = contentView;
		mNotificationManager.notify(notifyId, notification);
	}

	////////////////////////////////////////notification//////////////////////////////////////////

	////////////////////////////////////////handlerThread/////////////////////////////////////////
	private void starThread() {
		// The thread is created at most once and started here, so this path is reached once, from
		// initData.
		if (handlerThread == null) {
			handlerThread = new HandlerThread("sport");
		}
		handlerThread.start();
		if (mHandler == null)
			mHandler = new Handler(handlerThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					handler.sendEmptyMessage(MSG_PROGRESS);
				}
			};
		if (starBool) {
			mHandler.sendEmptyMessage(MSG_PROGRESS);
		}

	}

	/**
	 * Created during field initialization without a Looper, so it binds to the thread building the
	 * activity, the main thread. Each message counts as one second.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			num++;
			MyUtil.showLog(SportTimeActivity.class.getSimpleName(),
					"handlerMessage num " + num + " allTime " + allTime);
			if (num >= allTime) {
				seekbar.setProgress(allTime);
				// At completion the margin becomes the full track width (screen width minus 40)
				// minus 100.
				params.setMargins((int) (((withLayout - 40) / (float) allTime) * allTime - 100), 0,
						0, 5);
				img_sport_time.setLayoutParams(params);
				tv_surplus_time.setText("已完成");
				tv_notice.setVisibility(View.GONE);
				starBool = false;
				showCustomProgressNotify(allTime);
				tv_star.setVisibility(View.GONE);
				// Drops any pending tick; no new one is posted because this branch does not
				// re-arm.
				mHandler.removeMessages(MSG_PROGRESS);
				addSportRecord();
			} else {
				// Uses the same margin formula as initData, so the marker moves smoothly from its
				// resumed position.
				store = (100.f / allTime) * num;
				params.setMargins((int) (((withLayout - 40) / (float) allTime) * num - (int) store),
						0, 0, 5);
				img_sport_time.setLayoutParams(params);
				seekbar.setProgress(num);
				tv_surplus_time.setText(TimeUtil.getInstance().long2TimeLength(
						(allTime - num)  *1000));
				// Remaining heat falls linearly, e.g. 300 kcal at 600 of 1800 seconds leaves 200.
				int heatresidue = (int) (sport.getKcal() - (num / (float) allTime)
						* sport.getKcal());
				tv_heat_residue.setText(showText(heatresidue, "Kcal",
						getString(R.string.sport_heat_residue), R.color.color_sport_remainheat));
				showCustomProgressNotify(num);
				// Re-arms the loop through the worker thread; it repeats until num reaches allTime
				// or the messages are removed.
				mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
			}
		};
	};

	// //////////////////////////////////handlerThread/////////////////////////////////////////

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending ticks on both handlers and quits the thread, so no tick reaches the views
		// after destruction.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_PROGRESS);
		}
		if (handlerThread != null) {
			handlerThread.quit();
		}
		if (handler != null) {
			handler.removeMessages(MSG_PROGRESS);
		}
		// Removes the progress notification posted under notifyId.
		mNotificationManager.cancel(notifyId);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While running, back only shows a toast; after completion or a save it finishes the
			// activity.
			if (starBool) {
				ToastUtil.showToast("运动正在进行中，请先暂停");
			} else {
				finish();
			}
		}
		return false;
	};
	private void addSportRecord(){	
		// Records the elapsed seconds, the current timestamp in the time_format_19 pattern, and
		// consumed heat in proportion to elapsed time.
		sport.setTime(String.valueOf(num));
		sport.setDate(TimeUtil.getInstance().getStandardDate(this.getString(R.string.time_format_19)));
		sport.setConsumedHeat((int)((num/(float)allTime)*sport.getKcal()));
		AddSportRecordRequestBean  reqbean=
				new AddSportRecordRequestBean(20502,
						GlobeConfig.getPatientId(), sport,0);
		// Sent with tag 20502, which onSuccessCallBack matches by suffix.
		RequestAPIUtil.requestAPI(this, reqbean, CommonResponseBean.class, true, Integer.valueOf(20502));
	}
	
	
	
	@Override
	public <T> void onSuccessCallBack(T dataObj, String tag) {
		super.onSuccessCallBack(dataObj, tag);
		// Reacts only to the record-save request; other callbacks fall through to the base class.
		if(tag.endsWith(String.valueOf(20502))){
			starBool = false;
			// Stops the tick loop before leaving, since handler would otherwise keep re-posting.
			mHandler.removeMessages(MSG_PROGRESS);
			tv_star.setText(getString(R.string.sport_star));
			tv_star.setBackgroundResource(R.drawable.img_sport_star);
			ToastUtil.showToast("保存成功");
			// Lets the caller that used startActivityForResult see that the record was saved.
			setResult(RESULT_OK);
			finish();
		}
	}
}
