/*
 * Shows an eight-row health evaluation with an animated overall score, and opens the matching
 * entry screen for each row. On create it builds the rows, then either replays the evaluation
 * cached for the current patient or asks the server for one. The server answer is cached, copied
 * into the rows as progress values, and averaged into the round progress bar. Row clicks, the
 * assess button and qualifying results from entry screens all lead to getHealthEvaluation, whose
 * reply comes back through onSuccessCallBack. Leaving by the back key or the title's left button
 * hands the shown evaluation time and average score back to the caller.
 */
package com.fenrobex.user.module.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.view.RoundProgressBar;
import com.fenrobex.user.module.diet.activity.DietActivity;
import com.fenrobex.user.module.health.adapter.HealthReportListAdapter;
import com.fenrobex.user.module.health.bean.EvaluationBean;
import com.fenrobex.user.module.health.bean.ReportStatusBean;
import com.fenrobex.user.module.health.request.GetEvaluationRequestBean;
import com.fenrobex.user.module.health.response.GetEvaluationResponeBean;
import com.fenrobex.user.module.health.util.HealthUtil;
import com.fenrobex.user.module.medicine.activity.MedicineActivityV2;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.activity.SportActivityV2;
import com.fenrobex.user.module.sugar.activity.AddBloodSugarActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodFatActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.module.sugarmore.activity.Hba1cActivity;
import com.fenrobex.user.module.sugarmore.activity.HeightWeightActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthReportActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	
	private ImageView start_assess;
	private RoundProgressBar mRoundProgressBar;
	private TextView tv_last_result;
	
	private ListView listView;
	private HealthReportListAdapter adapter;
	private List<ReportStatusBean> dataList;
	
	/**
	 * Count from MedicalDBUtil's latest-week query; it is sent with each evaluation request.
	 */
	private int medicalcount = 0;

	/**
	 * Evaluation read from local storage in onCreate and replayed only by showData; a server
	 * result is shown straight from the callback instead.
	 */
	protected EvaluationBean evaluationBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_healthreport);
		initTitle();
		initView();
		initData();
		setListener();
		
		// A cached result skips the network call; with none, the server is asked at once.
		evaluationBean = HealthUtil.getHealthReportResult(GlobeConfig.getPatientId());
		if (evaluationBean != null) {
            // 已有本地保存的评估结果，直接显示
			getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					handler.post(showData);
				}
			});

		} else {
			getHealthEvaluation();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops a still-pending showData so it does not run after the activity is destroyed.
			handler.removeCallbacks(showData);
		}
	}

	private int currentProgress = 0;

	/**
	 * Evaluation time of the result on screen; it stays null until a result with a non-empty time
	 * is shown, and setResultBack returns it.
	 */
	private String lastTime;

	/**
	 * Integer average of the eight row progress values, set in showStatusUI and returned as the
	 * float "value" extra.
	 */
	private int value;
	
	private Handler handler = new Handler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultBack();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initTitle() {
		setTitle(getResources().getString(R.string.health_evaluation_title), 0);
		setTitleLeft();
	}

	@Override
	public void initView() {
		start_assess = (ImageView) findViewById(R.id.start_assess);
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.report_circle_progress);
		tv_last_result = (TextView) findViewById(R.id.report_tv_last);
		listView = (ListView) findViewById(R.id.healthreport_listView);
	}

	@Override
	public void initData() {
		dataList = new ArrayList<ReportStatusBean>();
		// Row order is fixed: initReportStatus fills indexes 0 to 7 and onItemClick maps the same
		// positions to entry screens, so adding or reordering a row means changing all three.
		ReportStatusBean report = new ReportStatusBean(0,
                R.drawable.report_sugar, 0,
				getString(R.string.sugar_report_sugar), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_diet, 0,
				getString(R.string.sugar_report_diet), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_sport, 0,
				getString(R.string.sugar_report_sport), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_medical, 0,
				getString(R.string.sugar_report_medical), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_heightweight, 0,
				getString(R.string.sugar_report_heightweight), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_blood_pressure, 0,
				getString(R.string.sugar_report_blood_pressure), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_blood_fat, 0,
				getString(R.string.sugar_report_blood_fat), null);
		dataList.add(report);
		report = new ReportStatusBean(0, R.drawable.report_sugar_protein, 0,
				getString(R.string.sugar_report_sugar_protein), null);
		dataList.add(report);

		adapter = new HealthReportListAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
		
		// The weekly medication count is read here first, and each evaluation on this screen
		// reads it again.
		medicalcount = MedicalDBUtil.getIntance().selectMedicalCountLatestWeek();
	}

	@Override
	public void setListener() {
		start_assess.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// btn_left is the title's left button enabled by setTitleLeft; it leaves the same way as
		// the back key.
		if (id == R.id.btn_left) {
			setResultBack();
		} else if (id == R.id.start_assess) {
			getHealthEvaluation();
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// Only screens opened by onItemClick (request code 2002) that answer 1001 or 3333 trigger
		// a fresh evaluation.
		if ((resultcode == 1001 || resultcode == 3333)
				&& requestcode == 2002) {
			getHealthEvaluation();
        }
	}

	/**
	 * With no evaluation shown yet, the bundle under "data" carries a null time and a value of 0.
	 */
	private void setResultBack() {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("time", lastTime);
		b.putFloat("value", value);
		intent.putExtra("data", b);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 健康评估
	 */
	private void getHealthEvaluation() {
        // medicalcount is read again here so each request carries the current weekly count.
        medicalcount = MedicalDBUtil.getIntance().selectMedicalCountLatestWeek();
        // The 20207 request type must match the suffix onSuccessCallBack checks to pick out this
        // reply.
        RequestAPIUtil.requestAPI(this, new GetEvaluationRequestBean(GlobeConfig.getPatientId(), medicalcount),
				GetEvaluationResponeBean.class, true, Integer.valueOf(20207));
	}

	@Override
	public <T> void onSuccessCallBack(T result, String reqType) {
		super.onSuccessCallBack(result, reqType);
		if (reqType.endsWith(String.valueOf(20207))) {
			GetEvaluationResponeBean bean = (GetEvaluationResponeBean) result;
			if (bean != null) {
				EvaluationBean evaluation = bean.getEvalueat();
				if (evaluation != null) {
					// Saving before display lets the next onCreate show this result without a
					// request.
					HealthUtil.saveHealthReportResult(evaluation, GlobeConfig.getPatientId());
					initReportStatus(evaluation);
					showStatusUI(evaluation.getEvaluationTime());
				} else {
					ToastUtil.showToast(getString(R.string.basic_data_error));
				}
			} else {
				ToastUtil.showToast(getString(R.string.basic_data_error));
			}
		}
	}

	@Override
	public void onFailureCallBack(String result, String reqType) {
		super.onFailureCallBack(result, reqType);
		if (reqType.endsWith(String
				.valueOf(20207))) {
		}
	}

	/**
	 * Each percentage text is parsed by stringformat into the row with the same index initData
	 * gave it.
	 */
	private void initReportStatus(EvaluationBean data) {
		dataList.get(0).setProgress(stringformat(data.getSugar()));
		dataList.get(1).setProgress(stringformat(data.getDiet()));
		dataList.get(2).setProgress(stringformat(data.getSport()));
		dataList.get(3).setProgress(stringformat(data.getMedical()));
		dataList.get(4).setProgress(stringformat(data.getBmi()));
		dataList.get(5).setProgress(stringformat(data.getBloodPressure()));
		dataList.get(6).setProgress(stringformat(data.getBloodFat()));
		dataList.get(7).setProgress(stringformat(data.getSugarProtein()));
		
		adapter.notifyDataSetChanged();
	}
	
	private void showStatusUI(String lasttime) {
		// reset zeroes progress so each animation climbs from 0 rather than from the last score.
		reset();
		value = 0;
		for (ReportStatusBean report : dataList) {
			value += report.getProgress();
		}
		// Integer average over the eight rows: progress values 80, 60, 70, 90, 50, 100, 40 and 70
		// sum to 560, giving 70.
		value /= 8;
		setRoundProgress(value);
		// Without a time, the last-result label keeps its current text and visibility, and
		// lastTime is not replaced.
		if (!TextUtils.isEmpty(lasttime)) {
			MyUtil.showLog(" lasttime " + lasttime + " "
					+ TimeUtil.getInstance().formatReplyTime2(lasttime));
			tv_last_result.setText(String.format(getString(R.string.sugar_report_last), TimeUtil.getInstance().formatReplyTime2(lasttime)));
			tv_last_result.setVisibility(View.VISIBLE);
			lastTime = lasttime;
		}
	}

	/**
	 * Current animation step, shared between reset on the UI thread and the thread started by
	 * setRoundProgress.
	 */
	private int progress;
	private void reset() {
		progress = 0;
		currentProgress = 0;
		mRoundProgressBar.setProgress(0);
		
	}

	private void setRoundProgress(final int max) {
		MyUtil.showLog("setRoundProgress" + " max = " + max);
		// Steps the bar up by one every 80 ms until it reaches max, so a score of 70 takes about
		// 5.6 seconds; a max of 0 or less ends at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (progress < max) {
					progress++;

					mRoundProgressBar.setProgress(progress);
					try {
						Thread.sleep(80);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				currentProgress = max;
				progress = currentProgress;
			}

		}).start();
	}

	/**
	 * Text that StringUtil.pureNum accepts is parsed whole; otherwise the part before the last '%'
	 * is parsed, so "85%" gives 85.
	 */
	private int stringformat(String str) {
		if (StringUtil.pureNum(str)) {
			return Integer.valueOf(str);
		}
		return Integer.valueOf(str.substring(0, str.lastIndexOf('%')));
	}
	
	/**
	 * Replays the cached evaluationBean through the same row and score display that server replies
	 * use.
	 */
	private Runnable showData = new Runnable() {
		
		@Override
		public void run() {
			initReportStatus(evaluationBean);
			String lasttime = ((evaluationBean != null) ? evaluationBean
					.getEvaluationTime() : null);
			
			showStatusUI(lasttime);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting header rows lines positions up with dataList indexes 0 to 7.
		position -= listView.getHeaderViewsCount();
		if(position < dataList.size() && position >= 0){
			switch (position) {
			case 0:
				// Every entry screen uses request code 2002, so onActivityResult can refresh the
				// evaluation when it returns.
				skipForResult(AddBloodSugarActivity.class, 2002);
				break;
			case 1:
				skipForResult(DietActivity.class, 2002);
				break;
			case 2:
				skipForResult(SportActivityV2.class, 2002);
				break;
			case 3:
				skipForResult(MedicineActivityV2.class, 2002);
				break;
			case 4:
				skipForResult(HeightWeightActivity.class, 2002);
				break;
			case 5:
				skipForResult(BloodPressureActivity.class, 2002);
				break;
			case 6:
				skipForResult(BloodFatActivity.class, 2002);
				break;
			case 7:
				skipForResult(Hba1cActivity.class, 2002);
				break;
			default:
				break;
			}
		}
	}
}
