/*
 * Daily calorie and exercise log screen for the patient held in GlobeConfig. The date shown in
 * tv_time is the only record of the selected day: paging, the date dialog and the today button
 * rewrite it, then call requestExerciseList, which reads it back as the query date. Each request
 * goes through RequestAPIUtil with a numeric code that is also its tag suffix. onSuccessCallBack
 * matches that suffix to fill the summary and list or, after an add or delete, to reload the list.
 * Tapping a row opens a count dialog whose result returns through onClickCallBack.
 */
package com.fenrobex.user.module.sport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.view.ScrollListView;
import com.fenrobex.user.common.view.calendar.DateUtils;
import com.fenrobex.user.common.view.calendar.TimeDialogListener;
import com.fenrobex.user.module.plus.adapter.ExercisePageListAdapter;
import com.fenrobex.user.module.plus.api.request.DoAddExerciseRequestBean;
import com.fenrobex.user.module.plus.api.request.GetExercisePageRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExercisePageResponseBean;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述: 运动
 */
public class SportActivity extends BaseActivity implements
		OnClickCallBackListener, TimeDialogListener {

	/** 饮食卡（吃了） */
	TextView tv_eat_kcal;
	/** 运动卡（动了） */
	TextView tv_exercise_kcal;
	/** 剩余卡路里 */
	TextView tv_remain_kcal;
	/** 预算卡路里 */
	TextView tv_budget_kcal;
	/** 运动消耗卡路里 */
	TextView tv_take_exercise_kcal;

	TextView tv_time;
	LinearLayout ll_before;
	LinearLayout ll_after;
	ScrollListView list_exercise;
	TextView tv_empty;
	LinearLayout ll_exercise_list;

	private ExercisePageListAdapter exerciseAdapter;
	/**
	 * Rows for the current day. They are refilled in place in onSuccessCallBack, so the instance
	 * handed to the adapter in initData stays the one in use.
	 */
	private List<SportBean> dataList = new ArrayList<SportBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. Views must be found before initData builds the adapter on
		// list_exercise and sets tv_time, and tv_time must hold a date before the first
		// requestExerciseList reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_record);
		initTitle();
		initView();
		initData();
		setListener();
		requestExerciseList(true);
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		// btn_left is looked up here as well, so that setListener can attach this activity as its
		// click handler.
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		tv_eat_kcal = (TextView) findViewById(R.id.tv_eat_kcal);
		tv_exercise_kcal = (TextView) findViewById(R.id.tv_exercise_kcal);
		tv_remain_kcal = (TextView) findViewById(R.id.tv_remain_kcal);
		tv_budget_kcal = (TextView) findViewById(R.id.tv_budget_kcal);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		ll_exercise_list = (LinearLayout) findViewById(R.id.ll_exercise_list);
		tv_take_exercise_kcal = (TextView) findViewById(R.id.tv_take_exercise_kcal);
		list_exercise = (ScrollListView) findViewById(R.id.exercise_list);

		tv_time = (TextView) findViewById(R.id.tv_time);
		ll_before = (LinearLayout) findViewById(R.id.ll_before);
		ll_after = (LinearLayout) findViewById(R.id.ll_after);
	}

	@Override
	public void initData() {
		exerciseAdapter = new ExercisePageListAdapter(this, list_exercise);
		list_exercise.setAdapter(exerciseAdapter);
		exerciseAdapter.setData(dataList);

		// Starts on today's date as formatted by DateUtils, which requestExerciseList then sends
		// as the query date.
		tv_time.setText(DateUtils.getCurrentDay());
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		ll_before.setOnClickListener(this);
		ll_after.setOnClickListener(this);

		list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the count dialog for the tapped row with this activity as its listener, so
				// the dialog's result arrives in onClickCallBack.
				DialogUtil.showExerciseCountDialog(SportActivity.this,
						getString(R.string.basic_cancel),
						getString(R.string.basic_confirm), SportActivity.this,
						dataList.get(position), true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_time:
			// 日期转盘
			DialogUtil.showSetTimeDialog(this, this);
			break;

		case R.id.ll_before:
			// 前一天
			String preDay = DateUtils.getPreDay(tv_time.getText().toString());
			// Refuses to step before a fixed earliest day: when the previous day equals the cutoff
			// string, neither the date nor the list changes.
			if (!"2013-12-31".equals(preDay)) {
				// 最早到2014-01-01
				tv_time.setText(preDay);
				requestExerciseList(true);
			}
			break;
		case R.id.ll_after:
			// 后一天
			String nextDay = DateUtils.getNextDay(tv_time.getText().toString());
			// Stops at today: if the next day would be tomorrow, it is rejected and the date and
			// list stay as they are.
			if (!DateUtils.isTomorrowDay(nextDay)) {
				// 不能翻到明天
				tv_time.setText(nextDay);
				requestExerciseList(true);
			}
			break;
		}
	}

	/*
	 * 设置时间的点击回调接口
	 */
	@Override
	public void onSelectItem(int year, int month, int day) {
		// The picker's year, month and day are formatted by DateUtils into tv_time, which the
		// paging buttons later parse.
		tv_time.setText(DateUtils.getDay(year, month, day));
		requestExerciseList(true);
	}

	@Override
	public void onTodayClick() {
		tv_time.setText(DateUtils.getCurrentDay());
		requestExerciseList(true);
	}

	/** 删除运动 **/
	private void deleteData(boolean isDialog, int id) {
		// Deletes by id for the configured patient. The request code also serves as the tag, so
		// onSuccessCallBack can reload the list afterwards.
		RequestAPIUtil.requestAPIV4(this, new DeleteRequestBean(
				100103, GlobeConfig.getPatientId(),
				id, 6),
				CommonResponseBean.class, isDialog,
				Integer.valueOf(100103));
	}

	/** 增加运动 **/
	private void addExericse(boolean isDialog, SportBean sportBean) {
		// A null bean sends no request.
		if (sportBean == null) {
			return;
		}
		RequestAPIUtil.requestAPIV4(this, new DoAddExerciseRequestBean(
				130206, GlobeConfig.getPatientId(),
				sportBean), CommonResponseBean.class, isDialog,
				Integer.valueOf(130206));
	}

	private void requestExerciseList(boolean isDialog) {
		// The query date is whatever tv_time currently shows, so that text must be set before this
		// call.
		String date = tv_time.getText().toString();
		RequestAPIUtil.requestAPIV4(this, new GetExercisePageRequestBean(
				130204,
				GlobeConfig.getPatientId(), date, 2),
				GetExercisePageResponseBean.class, isDialog,
				Integer.valueOf(130204));
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Tags are matched by their numeric suffix. Add and delete successes reload the list with
		// isDialog false, unlike loads started by the user.
		if (tag.endsWith(String.valueOf(130204))) {
			GetExercisePageResponseBean responseBean = (GetExercisePageResponseBean) response;

			// Calorie values are printed as returned. The exercise total appears twice, once as a
			// bare number and once with a kilocalorie suffix.
			tv_eat_kcal.setText("" + responseBean.getDietHeat());
			tv_exercise_kcal.setText("" + responseBean.getSportHeat());
			tv_take_exercise_kcal.setText(responseBean.getSportHeat() + "千卡");

			tv_budget_kcal.setText("预算" + responseBean.getHeat() + "千卡");
			tv_remain_kcal.setText("" + responseBean.getLeftHeat());

			dataList.clear();
			dataList.addAll(responseBean.getSportBeanList());
			exerciseAdapter.notifyDataSetChanged();

		} else if (tag.endsWith(String
				.valueOf(130206))) {
			requestExerciseList(false);
		} else if (tag.endsWith(String
				.valueOf(100103))) {
			requestExerciseList(false);
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		// The two checks run independently: a bundle carrying a SportBean adds it, and a positive
		// "delete" id deletes, so one bundle could do both. A missing "delete" key reads as 0 and
		// is skipped.
		if (bundle.getSerializable("sportBean") != null
				&& bundle.getSerializable("sportBean") instanceof SportBean) {
			// 添加运动
			addExericse(true,
					(SportBean) bundle.getSerializable("sportBean"));
		}
		int id = bundle.getInt("delete");
		if (id > 0) {
			deleteData(true, id);
		}
	}

	@Override
	public void pageTouch(int x, int y) {

	}
}
