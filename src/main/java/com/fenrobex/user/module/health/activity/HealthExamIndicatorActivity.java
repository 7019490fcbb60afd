/*
 * Shows the patient's physical exam indicators as labelled rows and lets the user edit blood
 * pressure and blood fat. onCreate finds each row, sets its label and a red hint color, attaches
 * click listeners, then sends request 21805. onSuccessCallBack fills the blood pressure and blood
 * fat values from the returned examination. Tapping a blood pressure row or the blood fat row
 * opens the matching entry screen for a result. The bean that screen returns updates the same
 * value views through showBP or showBloodFat. UNFILLED is loaded in initData and must be set
 * before any of these updates run.
 */
package com.fenrobex.user.module.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.health.bean.HealthExamIndicatorbean;
import com.fenrobex.user.module.health.response.HealthExamIndicatorResponseBean;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.activity.BloodFatActivity;
import com.fenrobex.user.module.sugarmore.activity.BloodPressureActivity;
import com.fenrobex.user.module.sugarmore.api.bean.BloodBean;
import com.fenrobex.user.module.sugarmore.api.bean.BloodFatBean;
import com.testin.agent.TestinAgent;

import java.io.Serializable;

/**
 * 体检指标
 */
public class HealthExamIndicatorActivity extends BaseActivity {
	/**
	 * Text read from resources in initData and passed as the third argument to every
	 * MineUtil.formatString call.
	 */
	private String UNFILLED;

	/**
	 * Right-hand value views of the rows. Only the two blood pressure views and the four blood fat
	 * views are given values in this class, while the rest only receive a hint color.
	 */
	private TextView tv_bp_high; // 收缩压
	private TextView tv_bp_low; // 舒张压
	private TextView tv_chol; // 胆固醇
	private TextView tv_gysz; // 甘油三脂
	private TextView tv_hdlc; // 高密度脂蛋白
	private TextView tv_ldlc; // 低密度脂蛋白
	private TextView tv_nbdn;// 尿蛋白
	private TextView tv_njg;
	private TextView tv_xqjg;// 血清肌酐

	/**
	 * Row containers. All except layout_bloodfat are searched for a left label (tv_arrow_left), a
	 * right value (tv_arrow_right) and a divider (tv_arrow_cuttop).
	 */
	private LinearLayout layout_bp_high;
	private LinearLayout layout_bp_low;
	private LinearLayout layout_bloodfat;
	private LinearLayout layout_gysz;
	private LinearLayout layout_chol;
	private LinearLayout layout_hdlc;
	private LinearLayout layout_ldlc;
	private LinearLayout layout_nbdb;
	private LinearLayout layout_njg;
	private LinearLayout layout_xqjg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_healthexamindicator);
		initTitle();
		// initView must run before initData and setListener because both use the row views it
		// finds. initData must run before the request so that UNFILLED is set when results arrive.
		initView();
		initData();
		setListener();
		requestHealthExam();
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
	public void initTitle() {
		setTitle(getString(R.string.health_exam_title));
		setTitleLeft();
	}

	@Override
	public void initView() {
		// ================第一排
		layout_bp_high = (LinearLayout) findViewById(R.id.healthexam_layout_bp_high);
		// Every row reuses the same child ids, so each lookup is scoped to its own row container,
		// and each row's top divider is hidden.
		tv_bp_high = (TextView) layout_bp_high.findViewById(R.id.tv_arrow_right);
		View basic_line1 = layout_bp_high.findViewById(R.id.tv_arrow_cuttop);
		basic_line1.setVisibility(View.GONE);

		// 舒张压
		layout_bp_low = (LinearLayout) findViewById(R.id.healthexam_layout_bp_low);
		tv_bp_low = (TextView) layout_bp_low.findViewById(R.id.tv_arrow_right);
		View basic_line2 = layout_bp_low.findViewById(R.id.tv_arrow_cuttop);
		basic_line2.setVisibility(View.GONE);

		// ================第二排
		layout_bloodfat = (LinearLayout) findViewById(R.id.healthexam_layout_bloodfat);

		// layout_bloodfat gets no value view of its own and serves only as the click target for
		// the blood fat screen.
		layout_gysz = (LinearLayout) findViewById(R.id.healthexam_layout_gysz);
		tv_gysz = (TextView) layout_gysz.findViewById(R.id.tv_arrow_right);
		View basic_line3 = layout_gysz.findViewById(R.id.tv_arrow_cuttop);
		basic_line3.setVisibility(View.GONE);

		layout_chol = (LinearLayout) findViewById(R.id.healthexam_layout_chol);
		tv_chol = (TextView) layout_chol.findViewById(R.id.tv_arrow_right);
		View basic_line4 = layout_chol.findViewById(R.id.tv_arrow_cuttop);
		basic_line4.setVisibility(View.GONE);

		layout_hdlc = (LinearLayout) findViewById(R.id.healthexam_layout_hdlc);
		tv_hdlc = (TextView) layout_hdlc.findViewById(R.id.tv_arrow_right);
		View basic_line5 = layout_hdlc.findViewById(R.id.tv_arrow_cuttop);
		basic_line5.setVisibility(View.GONE);

		layout_ldlc = (LinearLayout) findViewById(R.id.healthexam_layout_ldlc);
		tv_ldlc = (TextView) layout_ldlc.findViewById(R.id.tv_arrow_right);
		View basic_line6 = layout_ldlc.findViewById(R.id.tv_arrow_cuttop);
		basic_line6.setVisibility(View.GONE);

		// =============第三排
		layout_nbdb = (LinearLayout) findViewById(R.id.healthexam_layout_nbdb);
		tv_nbdn = (TextView) layout_nbdb.findViewById(R.id.tv_arrow_right);
		View basic_line7 = layout_nbdb.findViewById(R.id.tv_arrow_cuttop);
		basic_line7.setVisibility(View.GONE);

		layout_njg = (LinearLayout) findViewById(R.id.healthexam_layout_njg);
		tv_njg = (TextView) layout_njg.findViewById(R.id.tv_arrow_right);
		View basic_line8 = layout_njg.findViewById(R.id.tv_arrow_cuttop);
		basic_line8.setVisibility(View.GONE);

		layout_xqjg = (LinearLayout) findViewById(R.id.healthexam_layout_xqjg);
		tv_xqjg = (TextView) layout_xqjg.findViewById(R.id.tv_arrow_right);
		View basic_line9 = layout_xqjg.findViewById(R.id.tv_arrow_cuttop);
		basic_line9.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		UNFILLED=getString(R.string.text_basic_unfilled);
		// Red is applied as the hint text color of every value view.
		int textHintColor = getResources().getColor(R.color.red);
		// ========================第一排
		TextView bp_high = (TextView) layout_bp_high.findViewById(R.id.tv_arrow_left);
		bp_high.setText(getString(R.string.bloodpressure_high));
		TextView bp_low = (TextView) layout_bp_low.findViewById(R.id.tv_arrow_left);
		bp_low.setText(getString(R.string.bloodpressure_low));
		tv_bp_high.setHintTextColor(textHintColor);
		tv_bp_low.setHintTextColor(textHintColor);

		// 甘油三脂
		TextView gysz = (TextView) layout_gysz.findViewById(R.id.tv_arrow_left);
		gysz.setText(getString(R.string.bloodfat_tg_new));
		// 胆固醇
		TextView chol = (TextView) layout_chol.findViewById(R.id.tv_arrow_left);
		chol.setText(getString(R.string.bloodfat_ce_new));
		// 高密度脂蛋白
		TextView hdlc = (TextView) layout_hdlc.findViewById(R.id.tv_arrow_left);
		hdlc.setText(getString(R.string.bloodfat_hdl_new));
		// 低密度脂蛋白
		TextView ldlc = (TextView) layout_ldlc.findViewById(R.id.tv_arrow_left);
		ldlc.setText(getString(R.string.bloodfat_ldl_new));
		tv_chol.setHintTextColor(textHintColor);
		tv_hdlc.setHintTextColor(textHintColor);
		tv_ldlc.setHintTextColor(textHintColor);
		tv_gysz.setHintTextColor(textHintColor);

		// 尿蛋白
		TextView nbdb = (TextView) layout_nbdb.findViewById(R.id.tv_arrow_left);
		nbdb.setText(getString(R.string.health_exam_nbdb));
		TextView njg = (TextView) layout_njg.findViewById(R.id.tv_arrow_left);
		njg.setText(getString(R.string.health_exam_njg));
		tv_nbdn.setHintTextColor(textHintColor);
		tv_njg.setHintTextColor(textHintColor);

		// 血清肌酐
		TextView xqjg = (TextView) layout_xqjg.findViewById(R.id.tv_arrow_left);
		xqjg.setText(getString(R.string.health_exam_xqjg));
		tv_xqjg.setHintTextColor(textHintColor);
	}

	@Override
	public void setListener() {
		// Clicks on the urine and creatinine rows also reach onClick, but its switch has no case
		// for them.
		layout_bp_high.setOnClickListener(this);
		layout_bp_low.setOnClickListener(this);
		layout_bloodfat.setOnClickListener(this);
		layout_nbdb.setOnClickListener(this);
		layout_njg.setOnClickListener(this);
		layout_xqjg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle b = null;
		switch (v.getId()) {
		// Both blood pressure rows open the same screen with the same request code and a true
		// boolean under the key "falg", so either row edits both readings.
		case R.id.healthexam_layout_bp_high:
		case R.id.healthexam_layout_bp_low:
			b = new Bundle();
			b.putBoolean("falg", true);
			skipForResult(BloodPressureActivity.class, b, RequestCode.BP_REQUEST_CODE);
			break;
		case R.id.healthexam_layout_bloodfat:
			b = new Bundle();
			b.putBoolean("falg", true);
			skipForResult(BloodFatActivity.class, b, RequestCode.BLOODFAT_REQUEST_CODE);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that is not RESULT_OK, or one without the "data" bundle, leaves the display
		// unchanged.
		if (resultCode != RESULT_OK)
			return;
		Bundle b = data.getBundleExtra("data");
		if (b == null)
			return;
		Serializable ser = null;
		switch (requestCode) {
		case RequestCode.BLOODFAT_REQUEST_CODE:
			// The Serializable under "data" is cast to BloodFatBean. A wrong type or a null bean
			// throws inside the try, and the exception is reported to TestinAgent while the rows
			// keep their old values.
			try {
				ser = b.getSerializable("data");
				BloodFatBean bloodFatBean = (BloodFatBean) ser;
				showBloodFat(bloodFatBean.getValue(), bloodFatBean.getCholesterol(), bloodFatBean.getHdl(), bloodFatBean.getLdl());
			} catch (Exception e) {
				TestinAgent.uploadException(this, e.getMessage(), e.getCause());
			}

			break;
		case RequestCode.BP_REQUEST_CODE:
			try {
				ser = b.getSerializable("data");
				// Same pattern for blood pressure: high and low from the returned BloodBean
				// replace both readings.
				BloodBean bloodBean = (BloodBean) ser;
				showBP(bloodBean.getHigh(), bloodBean.getLow());
			} catch (Exception e) {
				TestinAgent.uploadException(this, e.getMessage(), e.getCause());
			}

			break;
		}
	}

	/**
	 * 请求个人体检数据
	 */
	private void requestHealthExam() {
		// Sends interface 21805 with the current patient id. true requests login, and 21805 is the
		// tag that method.endsWith matches in the callbacks.
		CommonRequestBean bean = new CommonRequestBean(21805, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(this, bean, HealthExamIndicatorResponseBean.class, true, 21805);
	}

	@Override
	public <T> void onSuccessCallBack(T result, String method) {
		super.onSuccessCallBack(result, method);
		// Only responses whose method ends with "21805" are handled.
		if (method.endsWith(String.valueOf(21805))) {
			HealthExamIndicatorResponseBean response = (HealthExamIndicatorResponseBean) result;
			if (response != null) {
				HealthExamIndicatorbean beanInfo = response.getExamination();
				showhealthExamDetail(beanInfo);
			} else {// 没填写体检指标
				// A null response shows an error toast and blanks every value, because
				// showhealthExamDetail(null) passes zeros and format turns a zero into an empty
				// string.
				ToastUtil.showToast(getString(R.string.basic_data_error));
				showhealthExamDetail(null);
			}
		}
	}

	@Override
	public void onFailureCallBack(String error, String method) {
		super.onFailureCallBack(error, method);
		if (method.endsWith(String.valueOf(21805))) {

		}
	}

	/**
	 * 显示体检指标详情
	 */
	private void showhealthExamDetail(HealthExamIndicatorbean bean) {
		// Blood pressure arrives as ints and blood fat as floats. value is the triglyceride figure
		// and ends up in the tv_gysz row.
		if (bean != null) {
			// 血压
			int highPressure = bean.getHighPressure();
			int lowVoltage = bean.getLowVoltage();
			showBP(highPressure, lowVoltage);

			// 血脂
			float value = bean.getValue();
			float cholesterol = bean.getCholesterol();
			float highDensityLipoprotein = bean.getHighDensityLipoprotein();
			float lowDensityLipoprotein = bean.getLowDensityLipoprotein();

			showBloodFat(value, cholesterol, highDensityLipoprotein, lowDensityLipoprotein);

		} else {
			showBP(0, 0);

			showBloodFat(0, 0, 0, 0);
		}

	}

	/**
	 * 血压
	 */
	private void showBP(int highPressure, int lowVoltage) {
		// Both readings use the mmHg unit string, and a zero reading produces empty text.
		String mmhg = getString(R.string.bloodpressure_mmhg);
		MineUtil.formatString(tv_bp_high, format(highPressure, mmhg),UNFILLED);
		MineUtil.formatString(tv_bp_low, format(lowVoltage, mmhg),UNFILLED);
	}

	/**
	 * 血脂
	 */
	private void showBloodFat(float value, float cholesterol, float highDensityLipoprotein, float lowDensityLipoprotein) {
		// The argument order differs from the field order: cholesterol goes to tv_chol and value
		// to tv_gysz.
		String mmol = getString(R.string.mmol_l);
		MineUtil.formatString(tv_chol, format(cholesterol, mmol),UNFILLED);
		MineUtil.formatString(tv_gysz, format(value, mmol),UNFILLED);
		MineUtil.formatString(tv_hdlc, format(highDensityLipoprotein, mmol),UNFILLED);
		MineUtil.formatString(tv_ldlc, format(lowDensityLipoprotein, mmol),UNFILLED);
	}

	private String format(float value, String dw) {
		// Zero means no reading and yields an empty string, which is passed to
		// MineUtil.formatString together with UNFILLED. Any other value is the float concatenated
		// with the unit. For example, a systolic 120 becomes "120.0" followed by the mmHg text,
		// and 1.5 becomes "1.5" followed by the mmol/L text.
		if (value == 0) {
			return "";
		}
		return value + dw;
	}
}
