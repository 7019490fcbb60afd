/*
 * Shows one form for height, weight, labor, diabetes type and related diabetes details, with each
 * value view routing its tap to CompletePersonalInformationPresenter and receiving the result back
 * through a show* callback that sets its text. initData passes the "type" extra to the presenter,
 * then schedules loadData 300 ms later on the window's decor view. showDiabeteType decides whether
 * the diabetes-category section is visible and mirrors that choice in the static flag
 * CompletePersonalInformationPresenter.isShowDiabetesCategoty, so every instance shares that one
 * state. The save button passes the diagnosis text to saveDiabetes, and skipActivity opens
 * SugarControlPlanActivity.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.module.mine.presenter.CompletePersonalInformationPresenter;
import com.fenrobex.user.module.mine.view.ICompletePersonalInformationView;
import com.fenrobex.user.module.sugar.activity.SugarControlPlanActivity;

public class CompletePersonalInformationAcitvity extends MVPBaseActivity<CompletePersonalInformationPresenter> implements ICompletePersonalInformationView {
	private TextView mTvHeight, mTvWeight, mTvLabor, mTvDiabetes, mTvDiagnosis, mTvSugarControl, mTvTreatment, mTvSleep, mTvHealthyBehaviors, mTvComplications;
	private ConstraintLayout mLayoutDiabetesTypeMine;//糖尿病分类布局
	/**
	 * Save button; its tap reaches onClick and calls saveDiabetes with the trimmed diagnosis text.
	 */
	private Button mBtnSaveMine;

    /**
     * 启动当前Activity
     * @param type 类型
     */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, CompletePersonalInformationAcitvity.class);
		// The "type" extra is read back when initData passes the launch extras to the presenter's
		// parseIntent.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		mTvHeight = (TextView) findViewById(R.id.mine_complete_personal_information_tv_height_value);
		mTvWeight = (TextView) findViewById(R.id.mine_complete_personal_information_tv_weight_value);
		mTvLabor = (TextView) findViewById(R.id.mine_complete_personal_information_tv_labor_value);
		mTvDiabetes = (TextView) findViewById(R.id.mine_complete_personal_information_tv_diabetes_value);
		mTvDiagnosis = (TextView) findViewById(R.id.mine_complete_personal_information_tv_diagnosis_value);
		mTvSugarControl = (TextView) findViewById(R.id.mine_complete_personal_information_tv_sugar_control_value);
		mTvTreatment = (TextView) findViewById(R.id.mine_complete_personal_information_tv_treatment_value);
		mTvSleep = (TextView) findViewById(R.id.mine_complete_personal_information_tv_sleep_value);
		mTvHealthyBehaviors = (TextView) findViewById(R.id.mine_complete_personal_information_tv_healthy_behaviors_value);
		mTvComplications = (TextView) findViewById(R.id.mine_complete_personal_information_tv_complications_value);
		mLayoutDiabetesTypeMine= (ConstraintLayout) findViewById(R.id.mine_complete_personal_information_layout_diabetes_type);
		mBtnSaveMine= (Button) findViewById(R.id.mine_complete_personal_information_btn_save);
	}

	@Override
	public void initData() {
		mPresenter.parseIntent(getIntent().getExtras());
		// The Runnable runs on the main thread once the delay ends, after initView has found the
		// views that the presenter's show* callbacks will write to.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPresenter.loadData();
			}
		}, 300);
	}

	@Override
	public void setListener() {
		mTvHeight.setOnClickListener(this);
		mTvWeight.setOnClickListener(this);
		mTvLabor.setOnClickListener(this);
		mTvDiabetes.setOnClickListener(this);
		mTvDiagnosis.setOnClickListener(this);
		mTvSugarControl.setOnClickListener(this);
		mTvTreatment.setOnClickListener(this);
		mTvSleep.setOnClickListener(this);
		mTvHealthyBehaviors.setOnClickListener(this);
		mTvComplications.setOnClickListener(this);
		mBtnSaveMine.setOnClickListener(this);
	}

	@Override
	protected void bindView() {
		super.bindView();
		mPresenter.bindView(this);
	}

	@Override
	public void initTitle() {
		// Adds the left title button; its tap reaches onClick as R.id.btn_left and finishes the
		// activity.
		setTitleLeft();
		setTitle(R.string.text_mine_complete_personal_information_title);
	}

	@Override
	public void showDiabeteType(String data) {
		mTvDiabetes.setText(data);
		// The check uses endsWith rather than equals, so any text ending with the text_none string
		// hides the section. For example, "…" + none hides it and any other value shows it. data
		// must not be null here.
		if (data.endsWith(getResources().getString(R.string.text_none))) {
			mLayoutDiabetesTypeMine.setVisibility(View.GONE);
			// Static, so the value outlives this view and is shared by every instance; the last
			// call to showDiabeteType decides it.
			CompletePersonalInformationPresenter.isShowDiabetesCategoty = false;
		} else {
			mLayoutDiabetesTypeMine.setVisibility(View.VISIBLE);
			CompletePersonalInformationPresenter.isShowDiabetesCategoty = true;
		}
	}

	@Override
	public void showHeight(String data) {
		mTvHeight.setText(data);
	}

	@Override
	public void showWeight(String data) {
		mTvWeight.setText(data);
	}

	@Override
	public void showLabor(String data) {
		mTvLabor.setText(data);
	}

	@Override
	public void showDiagnoseDate(String data) {
		mTvDiagnosis.setText(data);
	}

	@Override
	public void showSugarControlState(String data) {
		mTvSugarControl.setText(data);
	}

	@Override
	public void showTreatWay(String data) {
		mTvTreatment.setText(data);
	}

	@Override
	public void showSleepState(String data) {
		mTvSleep.setText(data);
	}

	@Override
	public void showHealthAction(String data) {
		mTvHealthyBehaviors.setText(data);
	}

	@Override
	public void showComplication(String data) {
		mTvComplications.setText(data);
	}

	@Override
	public void skipActivity() {
		// The activity does not finish here, so it stays on the back stack beneath the plan
		// screen.
		SugarControlPlanActivity.start(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mine_complete_personal_information_tv_height_value:
				// Height and weight share one presenter method keyed by the ChooseType ordinal, so
				// reordering the enum's constants changes the value sent here.
				mPresenter.showDialog(ChooseType.TYPE_HEIGHT.ordinal());
				break;
			case R.id.mine_complete_personal_information_tv_weight_value:
				mPresenter.showDialog(ChooseType.TYPE_WEIGHT.ordinal());
				break;
			case R.id.mine_complete_personal_information_tv_labor_value:
				mPresenter.showLaborDialog();
				break;
			case R.id.mine_complete_personal_information_tv_diabetes_value:
				mPresenter.showDiabetesDialog();
				break;
			case R.id.mine_complete_personal_information_tv_diagnosis_value:
                // The current diagnosis text, trimmed, is passed to the picker along with the
                // request.
                mPresenter.showDateTimePickerYm(mTvDiagnosis.getText().toString().trim());
				break;
			case R.id.mine_complete_personal_information_tv_sugar_control_value:
				mPresenter.showSugarControlDialog();
				break;
			case R.id.mine_complete_personal_information_tv_treatment_value:
				mPresenter.showTreatWayDialog();
				break;
			case R.id.mine_complete_personal_information_tv_sleep_value:
				mPresenter.showSleepStateDialog();
				break;
			case R.id.mine_complete_personal_information_tv_healthy_behaviors_value:
				mPresenter.showHealthActionDialog();
				break;
			case R.id.mine_complete_personal_information_tv_complications_value:
				mPresenter.showComplicationDialog();
				break;
			case R.id.mine_complete_personal_information_btn_save:
                // Only the diagnosis text is read from the views on save; the other fields are not
                // read here.
                mPresenter.saveDiabetes(mTvDiagnosis.getText().toString().trim());
				break;
			// The left title button closes the form without saving.
			case R.id.btn_left:
				finish();
				break;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_mine_complete_personal_information;
	}

}
