/*
 * Collects a patient's diabetes details (diagnosis date, sugar control, treatment way, sleep,
 * health actions and complications) by sending every tap to CompleteDiabeteInfoPresenter and
 * showing what the presenter reports back through the ICompleteDiabeteInfoView callbacks. The
 * patient id arrives in the "id" extra, and initData hands all launch extras to the presenter's
 * parseIntent. A chosen value can arrive twice: as display text through a show* method and as a
 * view tag through showUniversalSetTag, so a field's text and its tag may differ. The activity
 * also listens for events and closes itself when a close-page event is posted.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.presenter.CompleteDiabeteInfoPresenter;
import com.fenrobex.user.module.mine.view.ICompleteDiabeteInfoView;

import org.greenrobot.eventbus.Subscribe;

public class CompleteDiabeteInfoActivity extends MVPBaseActivity<CompleteDiabeteInfoPresenter> implements ICompleteDiabeteInfoView,
		View.OnClickListener {
	/**
	 * These text views act as the input controls; the value shown is their text, and for every
	 * field except the date the tag holds whatever showUniversalSetTag last stored.
	 */
	private TextView mTvDialogDate, mTvSugarControl, mTvTreatWay, mTvSleep, mTvHealth, mTvComplication;

	/**
	 * Overload that opens the form for the current patient id held in GlobeConfig.
	 */
	public static void start(Context context) {
		CompleteDiabeteInfoActivity.start(context, GlobeConfig.getPatientId());
	}

	public static void start(Context context, int id) {
		Intent openDetail = new Intent(context, CompleteDiabeteInfoActivity.class);
		// The "id" key reaches the presenter when initData passes getIntent().getExtras() to
		// parseIntent.
		openDetail.putExtra("id", id);
		context.startActivity(openDetail);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_complete_diabete_info;
	}

	@Override
	protected int getTitleTextRes() {
		return R.string.height_weight_title;
	}

	@Override
	public void initTitle() {
		super.initTitle();
		// Adds a right-hand title action; its tap reaches onClick as R.id.btn_right and goes to
		// goCompleteMemberInfoDialog.
		setTitleRight("稍后完善", R.color.color_weight_warn_4AA4FC);
	}

	@Override
	public void initView() {
		mTvDialogDate = (TextView) findViewById(R.id.complete_dialog_date_tv);
		mTvSugarControl = (TextView) findViewById(R.id.complete_sugar_control_tv);
		mTvTreatWay = (TextView) findViewById(R.id.complete_treat_way_tv);
		mTvSleep = (TextView) findViewById(R.id.complete_sleep_tv);
		mTvHealth = (TextView) findViewById(R.id.complete_health_tv);
		mTvComplication = (TextView) findViewById(R.id.complete_complication_tv);
	}

	@Override
	public void initData() {
		mPresenter.parseIntent(getIntent().getExtras());
	}

	@Override
	public void setListener() {
		// Registration comes before the click listeners so onMessageEvent can receive the
		// close-page event; unRegisterEvent in onDestroy undoes it.
		registerEvent();

		mTvDialogDate.setOnClickListener(this);
		mTvSugarControl.setOnClickListener(this);
		mTvTreatWay.setOnClickListener(this);
		mTvSleep.setOnClickListener(this);
		mTvHealth.setOnClickListener(this);
		mTvComplication.setOnClickListener(this);

		findViewById(R.id.complete_finish_btn).setOnClickListener(this);
	}

	@Subscribe
	public void onMessageEvent(Activity2ActivityBean event) {
		MyUtil.showLog("com.fenrobex.user.module.login.activity.CompleteDiabetes.onMessageEvent.[event]");
		// 153: close-page event
		if (event.getEventType() == EventType.TYPE_CLOSE_PAGE) {
			MyUtil.showLog("com.fenrobex.user.module.login.activity.CompleteDiabetes.onMessageEvent.[event] 接收到关闭页面事件");
			finish();
		}
	}

	@Override
	protected void onDestroy() {

		// Unregisters before the base teardown so no event is delivered to an activity that is
		// being destroyed.
		unRegisterEvent();
		super.onDestroy();
	}

	@Override
	protected void bindView() {
		super.bindView();
		// Gives the presenter this view; every presenter callback such as showTreatWay depends on
		// this binding.
		mPresenter.bindView(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; this switch then handles only the ids listed
		// below, and any other id is ignored.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			mPresenter.goCompleteMemberInfoDialog();
			break;
		case R.id.complete_complication_tv:
			mPresenter.showComplicationDialog();
			break;
		case R.id.complete_dialog_date_tv:
			mPresenter.showDateTimePicker();
			break;
		case R.id.complete_finish_btn:
			// Only the date text is passed to save; the other fields are not read from their views
			// here.
			mPresenter.save(mTvDialogDate.getText().toString());
			break;
		case R.id.complete_health_tv:
			mPresenter.showHealthActionDialog();
			break;
		case R.id.complete_sleep_tv:
			mPresenter.showSleepStateDialog();
			break;
		case R.id.complete_sugar_control_tv:
			mPresenter.showSugarControlDialog();
			break;
		case R.id.complete_treat_way_tv:
			mPresenter.showTreatWayDialog();
			break;
		}
	}

	@Override
	public void showUniversalSetTag(ChooseType type, String data) {
		// Tags are stored only for these five types; any other ChooseType is ignored, and the date
		// never gets a tag.
		switch (type) {
		case TYPE_SLEEP_STATE:
			mTvSleep.setTag(data);
			break;
		case TYPE_SUGARCONTROLSTATE:
			mTvSugarControl.setTag(data);
			break;
		case TYPE_TREATWAY:
			mTvTreatWay.setTag(data);
			break;
		case TYPE_HEALTH_ACTION:
			mTvHealth.setTag(data);
			break;
		case TYPE_COMPLICATION:
			mTvComplication.setTag(data);
			break;
		}
	}

	@Override
	public void showSugarControlState(String data) {
		mTvSugarControl.setText(data);
	}

	@Override
	public void showTreatWay(String data) {
		mTvTreatWay.setText(data);
	}

	@Override
	public void showSleepState(String data) {
		mTvSleep.setText(data);
	}

	@Override
	public void showHealthAction(String data) {
		mTvHealth.setText(data);
	}

	@Override
	public void showComplication(String data) {
		mTvComplication.setText(data);
	}

	@Override
	public void showDateTimePickerResult(String date) {
		// The date is kept only as text, and this text is what the finish button later passes to
		// save.
		mTvDialogDate.setText(date);
	}
}
