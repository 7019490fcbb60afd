/*
 * Shows the current patient's height, weight, waist and hip values with the derived BMI and
 * waist-to-hip ratio, lets the user change them through a two-value picker dialog, and submits
 * them as one record. onCreate runs initTitle, initView, initData and setListener in that order,
 * because initData and setListener use the views that initView looks up. Picker results come back
 * through onClickCallBack, which updates the labels, the bmi field and the patient object. The
 * enter button reads all three to build a HeightBean and sends request 130116. A success callback
 * whose tag ends in that number shows a toast and opens the record list.
 */
package com.fenrobex.user.module.sugarmore.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.plus.activity.HWListActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.api.bean.HeightBean;
import com.fenrobex.user.module.sugarmore.api.request.DoHeightRequestBean;
import com.fenrobex.user.module.sugarmore.util.SugarMoreUtil;

public class HeightWeightActivity extends BaseActivity implements
		OnClickCallBackListener {
	/**
	 * Tappable rows: height and weight open one picker, waist and hip open another.
	 */
	private RelativeLayout rel_height, rel_weight, rel_yaowei, rel_tunwei;
	private PatientBean patient;
	private TextView tv_bmi, tv_height, tv_weight;
	private TextView tv_yaowei, tv_tunwei, tv_bi, tv_heiweight_quxian;
	private Button btn_enter;
	private EditText et_beizhu;
	/**
	 * Rebuilt on every press of the enter button and read by requestAddHWRecord, so it must be set
	 * before that request is sent.
	 */
	private HeightBean heightBean;
	/**
	 * Current BMI, set in initData and after each height/weight pick, and sent as-is with the
	 * record so the saved value matches the one on screen.
	 */
	float bmi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_height_weight);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.height_weight));
		setTitleRight(getString(R.string.ecg_histroy));
	}

	@Override
	public void initView() {
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_bmi = (TextView) findViewById(R.id.tv_bmi);
		tv_yaowei = (TextView) findViewById(R.id.tv_yaowei);
		tv_tunwei = (TextView) findViewById(R.id.tv_tunwei);
		tv_bi = (TextView) findViewById(R.id.tv_bi);
		tv_heiweight_quxian = (TextView) findViewById(R.id.tv_heiweight_quxian);
		// setFlags replaces every paint flag, which clears anti-aliasing; the next line turns it
		// back on.
		tv_heiweight_quxian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_heiweight_quxian.getPaint().setAntiAlias(true);
		btn_enter = (Button) findViewById(R.id.btn_enter);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);
		rel_tunwei = (RelativeLayout) findViewById(R.id.rel_tunwei);
		rel_yaowei = (RelativeLayout) findViewById(R.id.rel_yaowei);
		rel_weight = (RelativeLayout) findViewById(R.id.rel_weight);
		rel_height = (RelativeLayout) findViewById(R.id.rel_height);
	}

	@Override
	public void initData() {
		// This patient object is read on display, changed by onClickCallBack and read again on
		// submit, so edits made in the pickers are what get saved.
		patient = GlobeConfig.getPatient();
		tv_height.setText(StringUtil.StrTrimInt(patient.getHeight()) + "cm");
		tv_weight.setText(StringUtil.StrTrimInt(patient.getWeight()) + "kg");
		tv_yaowei.setText(StringUtil.StrTrimInt(Float.valueOf(patient.getWaistline())) + "cm");
		tv_tunwei.setText(StringUtil.StrTrimInt(Float.valueOf(patient.getHipline())) + "cm");
		bmi = SugarMoreUtil.getBMI(
				StringUtil.StrTrimFloat(patient.getHeight()),
				StringUtil.StrTrimFloat(patient.getWeight()));
		tv_bmi.setText(getBmiText(bmi));
		// The ratio is turned into text by appending it to an empty string; the enter button
		// parses this label back, so the label text is the ratio that is submitted.
		tv_bi.setText(SugarMoreUtil.getWhr(
				StringUtil.StrTrimFloat(Float.valueOf(patient.getWaistline())),
				StringUtil.StrTrimFloat(Float.valueOf(patient.getHipline()))) + "");
	}

	@Override
	public void setListener() {
		rel_tunwei.setOnClickListener(this);
		rel_yaowei.setOnClickListener(this);
		rel_weight.setOnClickListener(this);
		rel_height.setOnClickListener(this);
		btn_enter.setOnClickListener(this);
		tv_heiweight_quxian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both rows open the same dialog, seeded with the current height and weight; TYPE_HEIGHT
		// tells onClickCallBack how to read the result.
		case R.id.rel_height:
		case R.id.rel_weight:

			DialogUtil.showHeightWeightDialog(this, 0,
					getString(R.string.basic_back),
					getString(R.string.basic_confirm), this,
					StringUtil.StrTrimInt(patient.getHeight()),
					StringUtil.StrTrimInt(patient.getWeight()),
					ChooseType.TYPE_HEIGHT);
			break;
		// Both rows open the dialog seeded with waist then hip; TYPE_OTHER routes the result to
		// the waist/hip branch.
		case R.id.rel_tunwei:
		case R.id.rel_yaowei:
			DialogUtil.showHeightWeightDialog(this, 0,
					getString(R.string.basic_back),
					getString(R.string.basic_confirm), this,
					StringUtil.StrTrimInt(patient.getWaistline()),
					StringUtil.StrTrimInt(patient.getHipline()),
					ChooseType.TYPE_OTHER);
			break;
		case R.id.btn_enter:
			// Height, weight, waist and hip come from the patient object, so they include any
			// values picked since initData.
			heightBean = new HeightBean();
			heightBean.setId(0);
			heightBean.setHeight(patient.getHeight());
			heightBean.setWeight(patient.getWeight());
			heightBean.setBmi(bmi);
			heightBean.setWaistline(StringUtil.StrTrimFloat(patient
					.getWaistline()));
			heightBean
					.setHipline(StringUtil.StrTrimFloat(patient.getHipline()));
			heightBean.setRemark(StringUtil.StrTrim(et_beizhu.getText()
					.toString()));
			heightBean.setPatientId(patient.getId());
			// The ratio is parsed from the displayed label rather than recomputed.
			heightBean.setWhr(StringUtil.StrTrimFloat(tv_bi.getText()
					.toString()));
			requestAddHWRecord();
			break;
		case R.id.btn_right:
			skip(HWListActivity.class, false);
			break;
		// The underlined text view acts as a link to HWLineActivty.
		case R.id.tv_heiweight_quxian:
			skip(HWLineActivty.class, false);
			break;
		}
	}

	@Override
	public void onClickCallBack(Bundle bundle) {
		// The dialog returns its two picked integers as "left" and "right" and the picker kind as
		// "type"; left is height or waist, right is weight or hip.
		int type = bundle.getInt("type");
		int left = bundle.getInt("left");
		int right = bundle.getInt("right");
		ChooseType chooseType = ChooseType.valueOf(type);
		switch (chooseType) {
		case TYPE_HEIGHT:
			tv_height.setText(left + "cm");
			tv_weight.setText(right + "kg");
			// BMI is recomputed from the raw picks so the label and the submitted value stay in
			// step with the new height and weight.
			bmi = SugarMoreUtil.getBMI(left, right);
			tv_bmi.setText(getBmiText(bmi));
			patient.setHeight(left);
			patient.setWeight((float) right);
			break;
		case TYPE_OTHER:
			tv_yaowei.setText(left + "cm");
			tv_tunwei.setText(right + "cm");
			tv_bi.setText(SugarMoreUtil.getWhr(left, right) + "");
			patient.setWaistline(left);
			patient.setHipline(right);
			break;
		}
	}

	/**
	 * Bands are checked in order: below 18.5 is the first label, 18.5 up to but not including
	 * 24.99 the second, 24.99 up to 28 the third, and 28 or more the last; for example 22.3 gives
	 * "22.3 （正常）" and exactly 24.99 falls in the third band.
	 */
	private String getBmiText(float bmi) {
		if (bmi < 18.5)
			return bmi + " " + "（偏轻）";
		else if (bmi >= 18.5 && bmi < 24.99)
			return bmi + " " + "（正常）";
		else if (bmi >= 24.99 && bmi < 28)
			return bmi + " " + "（过重）";
		else
			return bmi + " " + "（肥胖）";
	}

	@Override
	public <T> void onSuccessCallBack(T result, String tag) {
		super.onSuccessCallBack(result, tag);
		// Only the add-record request is handled here; it is matched by the same number that
		// requestAddHWRecord passes as its tag.
		if (tag.endsWith(String.valueOf(130116))) {
			ToastUtil.showToast(getString(R.string.basic_record_save_success));
			skip(HWListActivity.class, true);

		}
	}

	@Override
	public void onFailureCallBack(String error, String tag) {
		super.onFailureCallBack(error, tag);
		if (tag.endsWith(String.valueOf(130116))) {
		}
	}

	/**
	 * Sends the heightBean built by the enter button together with the global patient id; 130116
	 * is used both inside the request bean and as the tag that the callbacks match.
	 */
	private void requestAddHWRecord() {
		RequestAPIUtil.requestAPIV4(this, new DoHeightRequestBean(
				130116, GlobeConfig.getPatientId(), heightBean),
				CommonResponseBean.class, true, 130116);
	}
}
