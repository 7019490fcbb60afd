/*
 * Shows a patient's diabetes record and, in self mode, lets the user edit and save it. The record
 * covers diabetes type, diagnosis date, onset way, onset symptoms, insurance and diagnosis
 * results. initData fills five option lists, then takes the patient from the intent bundle or
 * GlobeConfig and calls showUserInfo, which turns stored id strings into names and keeps the raw
 * ids in each TextView's tag. Clicking a field opens a dialog, and its result returns through
 * onClickCallBack with a type code that rewrites that field's text and tag. The save button runs
 * checkData, which validates the tags and copies them onto the patient, then sends request 20107;
 * onSuccessCallBack stores the returned patient and finishes with RESULT_OK.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.CodeDataBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.api.request.PatientRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiabetesInfoActivity extends BaseActivity implements
		OnClickCallBackListener {
	/**
	 * Text of the unfilled placeholder, set in initData only when dictionary data exists;
	 * checkData compares the date field's text against it.
	 */
	private String UNFILLED;
	/**
	 * Patient being shown; checkData writes the edited values into this same object before it is
	 * sent.
	 */
	private PatientBean patient;
	private TextView mtv_diabetes_type;
	private TextView mtv_diagnose_date;
	private TextView mtv_onset_type;
	private TextView mtv_onset_symptom;
	private TextView mtv_health_insurance;
	private TextView mtv_add;

	/**
	 * Option lists per field, filled once in initData; the dialogs offer these items and
	 * getNameById looks names up in them.
	 */
	private List<IllnessBean> diabetesTypeList = new ArrayList<IllnessBean>();
	private List<IllnessBean> modeonSetList = new ArrayList<IllnessBean>();
	private List<IllnessBean> onSetSympotomsList = new ArrayList<IllnessBean>();
	private List<IllnessBean> healthInsuranceList = new ArrayList<IllnessBean>();
	private List<IllnessBean> dianogticsList = new ArrayList<IllnessBean>();

	/**
	 * Current picks for the two multi-choice fields, handed to their dialogs; rebuilt by
	 * getNameById in showUserInfo and by onClickCallBack, and cleared first each time.
	 */
	private List<IllnessBean> chosedSymptomsList = new ArrayList<IllnessBean>();
	private List<IllnessBean> chosedDiagnoticsList = new ArrayList<IllnessBean>();
	/**
	 * False only when the intent bundle says so; then every field is disabled and no save button
	 * is added.
	 */
	private boolean beSelf = true;
	/**
	 * Diagnosis date parts used to seed the date dialog; they stay 0 until a stored date parses or
	 * a date is picked.
	 */
	private int _year = 0;
	private int _month = 0;
	private int _day = 0;
	private final static String ZERO = "0";
	/**
	 * Tag put on a field that has no value; checkData treats it, like ZERO, as not filled in.
	 */
	private final static String UNKNOWNID = "43";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData ends in showUserInfo, which writes
		// to the views that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diabetesinfo);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void initTitle() {
		setTitle("糖尿病信息");
		setTitleLeft();
	}

	public void initView() {
		mtv_diabetes_type = (TextView) findViewById(R.id.myinfo_tv_diabetes_type);
		mtv_diagnose_date = (TextView) findViewById(R.id.myinfo_tv_diagnose_date);
		mtv_onset_type = (TextView) findViewById(R.id.myinfo_tv_onset_type);
		mtv_onset_symptom = (TextView) findViewById(R.id.myinfo_tv_onset_symptom);
		mtv_health_insurance = (TextView) findViewById(R.id.myinfo_tv_health_insurance);
		mtv_add = (TextView) findViewById(R.id.myinfo_tv_add_diagnosis);
	}

	public void initData() {
		CodeDataBean bean = LoginDataUtil.getInstance().getDictCodeData();
		// Without dictionary data the screen is closed, but finish() does not stop this method, so
		// the patient lookup below still runs.
		if (bean == null) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		} else {
			UNFILLED = getString(R.string.text_basic_unfilled);
			List<IllnessBean> listIllness = GlobeConfig.getIllnessList();
			if (!CheckUtil.isEmpty(listIllness)) {
				for (int i = 0; i < listIllness.size(); i++) {
					IllnessBean bean1 = listIllness.get(i);
					// Each illness item goes into the list matching its numeric type 1 to 5, so an
					// item with type "3" joins onSetSympotomsList; other types are dropped, and a
					// non-numeric type throws NumberFormatException.
					switch (Integer.valueOf(bean1.getType())) {
					case 1:// 糖尿病类型
						diabetesTypeList.add(bean1);
						break;
					case 2:// 起病方式
						modeonSetList.add(bean1);
						break;
					case 3:// 起病症状
						onSetSympotomsList.add(bean1);
						break;
					case 4:// 医保类型
						healthInsuranceList.add(bean1);
						break;
					case 5:// 诊断结果
						dianogticsList.add(bean1);
						break;

					default:
						break;
					}
				}
			} else {
				// Fallback when the global illness list is empty: each dictionary map is turned
				// into a list with dicMapToIllnessList, using the second argument given for that
				// field.
				Map dicMap = bean.getPubDiabetesType();
				List<IllnessBean> listDicMap = LoginDataUtil.getInstance()
						.dicMapToIllnessList(dicMap, 2);
				if (!CheckUtil.isEmpty(listDicMap)) {
					diabetesTypeList.addAll(listDicMap);
				}
				dicMap = bean.getPubDiabetesOnsetWay();
				listDicMap = LoginDataUtil.getInstance()
						.dicMapToIllnessList(dicMap, 11);
				if (!CheckUtil.isEmpty(listDicMap)) {
					modeonSetList.addAll(listDicMap);
				}
				dicMap = bean.getPubDiabetesOnsetSymptom();
				listDicMap = LoginDataUtil.getInstance()
						.dicMapToIllnessList(dicMap, 12);
				if (!CheckUtil.isEmpty(listDicMap)) {
					onSetSympotomsList.addAll(listDicMap);
				}
				dicMap = bean.getPubDiabetesDiagnoseResult();
				listDicMap = LoginDataUtil.getInstance()
						.dicMapToIllnessList(dicMap, 13);
				if (!CheckUtil.isEmpty(listDicMap)) {
					dianogticsList.addAll(listDicMap);
				}
				dicMap = bean.getPubHealthInsurance();
				listDicMap = LoginDataUtil.getInstance()
						.dicMapToIllnessList(dicMap, 70);
				if (!CheckUtil.isEmpty(listDicMap)) {
					healthInsuranceList.addAll(listDicMap);
				}
			}
		}
		MyUtil.showLog("com.fenrobex.user.module.mine.activity.DiabetesInfoActivity.initData.医保类型 "
				+ healthInsuranceList);
		// The bundle may carry a patient and the "beself" flag; only in self mode does a missing
		// patient fall back to the global one.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null && !bundle.isEmpty()) {
			patient = (PatientBean) bundle.getSerializable("data");
			beSelf = bundle.getBoolean("beself", true);
		}
		if (beSelf && patient == null) {
			patient = GlobeConfig.getPatient();
		}
		// The right title button, which onClick handles as save, is added only in self mode.
		if (beSelf)
			setTitleRight(getString(R.string.basic_save));
		if (patient != null) {
			showUserInfo();
		} else {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}
	}

	public void setListener() {
		mtv_diabetes_type.setOnClickListener(this);
		mtv_diagnose_date.setOnClickListener(this);
		mtv_onset_type.setOnClickListener(this);
		mtv_onset_symptom.setOnClickListener(this);
		mtv_health_insurance.setOnClickListener(this);
		mtv_add.setOnClickListener(this);
	}

	/**
	 * super.onClick runs first. Each field opens a dialog with this activity as the callback and a
	 * code that onClickCallBack switches on: 1 type, 2 onset way, 3 symptoms, 4 insurance, 5
	 * diagnosis and 22 date.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:// 右侧按钮
			// Nothing is sent when checkData fails; on success the patient already holds the
			// edited values.
			if (checkData()) {
				SugarUtil.saveLinNaiState(false);
				requestUpdatePatientInfo(patient);
			}
			break;
		case R.id.myinfo_tv_diabetes_type:// 糖尿病类型
			DialogUtil.showSingleChoiceDialog(DiabetesInfoActivity.this,
					diabetesTypeList, DiabetesInfoActivity.this, 1, null, true);
			break;
		case R.id.myinfo_tv_diagnose_date:// 确诊日期
			// The dialog is seeded with _year, _month and _day, which are 0 when no date is known.
			DialogUtil.showDateDialog(DiabetesInfoActivity.this, 0,
					getString(R.string.basic_cancel),
					getString(R.string.basic_confirm),
					DiabetesInfoActivity.this, _year, _month, _day, 22);
			break;
		case R.id.myinfo_tv_onset_type:// 起病方式
			DialogUtil.showSingleChoiceDialog(DiabetesInfoActivity.this,
					modeonSetList, DiabetesInfoActivity.this, 2, null, true);
			break;
		case R.id.myinfo_tv_onset_symptom:// 起病症状
			// Multi-choice dialogs also receive the current picks, so the user sees what is
			// already chosen.
			DialogUtil.showIllnessMultiDialog(DiabetesInfoActivity.this,
					onSetSympotomsList, chosedSymptomsList,
					DiabetesInfoActivity.this, 3);
			break;
		case R.id.myinfo_tv_health_insurance:// 医保类型
			DialogUtil.showSingleChoiceDialog(DiabetesInfoActivity.this,
					healthInsuranceList, DiabetesInfoActivity.this, 4, null,
					true);
			break;
		case R.id.myinfo_tv_add_diagnosis:// 确诊结果
			DialogUtil.showIllnessMultiDialog(DiabetesInfoActivity.this,
					dianogticsList, chosedDiagnoticsList,
					DiabetesInfoActivity.this, 5);
			break;
		}
	}

	/**
	 * Turns a "、"-separated id string into the matching names joined by "、". It returns null if
	 * the string contains UNKNOWNID as a substring, and returns the input unchanged when the
	 * option list is null or empty. Ids with no matching bean are skipped, so ids "5、9" against
	 * beans 5 "A" and 7 "B" give "A". For types 3 and 5, each matched bean is also added to the
	 * chosen list.
	 */
	private String getNameById(String data, List<IllnessBean> tempBean, int type) {
		if (data.contains(UNKNOWNID)) {
			return null;
		}
		if (tempBean == null || tempBean.size() == 0)
			return data;
		String[] datas = data.split("、");
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < datas.length; j++) {
			for (int i = 0; i < tempBean.size(); i++) {
				if (String.valueOf(tempBean.get(i).getId()).equals(datas[j])) {
					buffer.append(tempBean.get(i).getName()).append("、");
					switch (type) {
					case 3:
						chosedSymptomsList.add(tempBean.get(i));
						break;
					case 5:
						chosedDiagnoticsList.add(tempBean.get(i));
						break;
					}
					// The loop stops at the first bean with this id, so each id adds at most one
					// name.
					break;
				}
			}
		}
		data = buffer.toString();
		// Drops the separator left after the last name, so "A、B、" becomes "A、B".
		if (data.endsWith("、")) {
			data = data.substring(0, data.length() - 1);
		}
		return data;
	}

	/**
	 * For each field, a non-empty trimmed value becomes the shown name plus the raw id string as
	 * the tag. An empty value leaves the text as it is and tags the field UNKNOWNID, so checkData
	 * will refuse it.
	 */
	private void showUserInfo() {
		if (patient != null) {
			String type = StringUtil.StrTrim(patient.getType());
			if (!TextUtils.isEmpty(type)) {
				String name = getNameById(type, diabetesTypeList, 1);
				mtv_diabetes_type.setText(name);
				mtv_diabetes_type.setTag(type);
			} else {
				mtv_diabetes_type.setTag(UNKNOWNID);
			}

			// The literal text "null" is treated the same as an empty date.
			String confirmDate = StringUtil.StrTrim(patient.getConfirmed());
			if (TextUtils.isEmpty(confirmDate)
					|| "null".equalsIgnoreCase(confirmDate)) {
				mtv_diagnose_date.setTag(UNKNOWNID);
			} else {
				try {
					// Expects year-month-day separated by "-". A value with only two parts sets
					// year and month, then the missing third part throws and is ignored, yet the
					// text is still shown.
					String[] str = confirmDate.split("-");
					_year = Integer.valueOf(str[0]);
					_month = Integer.valueOf(str[1]);
					_day = Integer.valueOf(str[2]);
				} catch (Exception e) {
				}
				mtv_diagnose_date.setText(confirmDate);
			}

			String medicalType = StringUtil.StrTrim(patient
					.getMedicalinsurance());
			if (!TextUtils.isEmpty(medicalType)) {
				String name = getNameById(medicalType, healthInsuranceList, 4);
				mtv_health_insurance.setText(name);
				mtv_health_insurance.setTag(medicalType);
			} else {
				mtv_health_insurance.setTag(UNKNOWNID);
			}
			String onSetSymptom = StringUtil
					.StrTrim(patient.getSymptoms());
			if (!TextUtils.isEmpty(onSetSymptom)) {
				// The chosen list is cleared first, because getNameById appends to it.
				if (chosedSymptomsList.size() > 0)
					chosedSymptomsList.clear();
				String name = getNameById(onSetSymptom, onSetSympotomsList, 3);
				mtv_onset_symptom.setText(name);
				mtv_onset_symptom.setTag(onSetSymptom);
			} else {
				mtv_onset_symptom.setTag(UNKNOWNID);
			}
			String onSetWay = StringUtil.StrTrim(patient.getModeonset());
			if (!TextUtils.isEmpty(onSetWay)) {
				String name = getNameById(onSetWay, modeonSetList, 2);
				mtv_onset_type.setText(name);
				mtv_onset_type.setTag(onSetWay);
			} else {
				mtv_onset_type.setTag(UNKNOWNID);
			}
			String diagnose = StringUtil.StrTrim(patient.getDiagnostic());
			if (!TextUtils.isEmpty(diagnose)) {
				if (chosedDiagnoticsList.size() > 0)
					chosedDiagnoticsList.clear();
				String name = getNameById(diagnose, dianogticsList, 5);
				mtv_add.setText(name);
				mtv_add.setTag(diagnose);
			} else {
				mtv_add.setTag(UNKNOWNID);
			}
			// Fields can only be clicked in self mode.
			mtv_add.setEnabled(beSelf);
			mtv_diabetes_type.setEnabled(beSelf);
			mtv_diagnose_date.setEnabled(beSelf);
			mtv_health_insurance.setEnabled(beSelf);
			mtv_onset_symptom.setEnabled(beSelf);
			mtv_onset_type.setEnabled(beSelf);
		}
	}

	/**
	 * Single-choice results (1, 2, 4) store an Integer id as the tag, while showUserInfo stores
	 * Strings; checkData reads both through String.valueOf, so they compare alike. Multi-choice
	 * results (3, 5) arrive as "、"-joined names and ids, and the chosen list is rebuilt pairing
	 * parts by index. The id string must therefore have at least as many parts as the name string.
	 */
	@Override
	public void onClickCallBack(Bundle bundle) {
		int type = bundle.getInt("type");
		String name = bundle.getString("name");
		switch (type) {
		case 1:// 糖尿病类型
			int id = bundle.getInt("id");
			mtv_diabetes_type.setText(name);
			mtv_diabetes_type.setTag(id);
			break;
		case 2:// 发病方式
			id = bundle.getInt("id");
			mtv_onset_type.setText(name);
			mtv_onset_type.setTag(id);
			break;
		case 3:// 起病症状
			String[] str = name.split("、");
			String ids = bundle.getString("id");
			String[] id1 = ids.split("、");
			if (str != null && str.length > 0) {
				if (chosedSymptomsList.size() > 0)
					chosedSymptomsList.clear();
				for (int i = 0; i < str.length; i++) {
					IllnessBean b = new IllnessBean();
					b.setId(Integer.valueOf(id1[i]));
					b.setName(str[i]);
					b.setType(String.valueOf(3));
					chosedSymptomsList.add(b);
				}
			}
			mtv_onset_symptom.setText(name);
			mtv_onset_symptom.setTag(ids);
			break;
		case 4:// 医保类型
			id = bundle.getInt("id");
			mtv_health_insurance.setText(name);
			mtv_health_insurance.setTag(id);
			break;
		case 5:// 诊断结果
			str = name.split("、");
			ids = bundle.getString("id");
			id1 = ids.split("、");
			if (str != null && str.length > 0) {
				if (chosedDiagnoticsList.size() > 0)
					chosedDiagnoticsList.clear();
				for (int i = 0; i < str.length; i++) {
					IllnessBean b = new IllnessBean();
					b.setId(Integer.valueOf(id1[i]));
					b.setName(str[i]);
					b.setType(String.valueOf(5));
					chosedDiagnoticsList.add(b);
				}
			}
			mtv_add.setText(name);
			mtv_add.setTag(ids);
			break;
		// The date is built as year-MM-dd with zero padding, so month 3 and day 7 become "03" and
		// "07". A date after today only shows a toast, and the previous date and fields are kept.
		case 22:
			int year = bundle.getInt("year");
			int month = bundle.getInt("month");
			int day = bundle.getInt("day");
			StringBuffer buffer = new StringBuffer();
			buffer.append(year).append("-")
					.append(StringUtil.formatnum(month, "00")).append("-")
					.append(StringUtil.formatnum(day, "00"));
			boolean flag = TimeUtil.getInstance().afterToday(
					buffer.toString(), "yyyy-MM-dd");
			if (flag) {
				ToastUtil
						.showToast(getString(R.string.mine_detailinfo_diagnose_date_error));
				return;
			}
			this._year = year;
			this._month = month;
			this._day = day;
			mtv_diagnose_date.setText(buffer.toString());
			break;
		}
	}

	// 检查输入
	private boolean checkData() {
		// Tags are compared as strings, and UNKNOWNID or ZERO means not chosen. The checks run in
		// order, and only the first failure shows its toast.
		String type = String.valueOf(mtv_diabetes_type.getTag());
		if (UNKNOWNID.equals(type) || ZERO.equals(type)) {
			ToastUtil
					.showToast(getString(R.string.mine_detailinfo_diabetestype_notnull));
			return false;
		}
		// Type "3" is refused when the patient's sex value parses to 0.
		if (StringUtil.StrTrimInt(patient.getSex()) == 0
				&& "3".equals(type)) {
			ToastUtil
					.showToast(getString(R.string.mine_detailinfo_sextype_notnull));
			return false;
		}
		// For type "42" only the type is written back, and the other fields on the patient stay as
		// they were. For any other type, every checked field must be filled and the date must not
		// be after today; all values are then copied onto the patient.
		if(!"42".equals(type)){
			String date = mtv_diagnose_date.getText().toString();
			MyUtil.showLog("date " + date);
			if (TextUtils.isEmpty(date) || UNFILLED.equals(date)||TimeUtil.getInstance().afterToday(date, "yyyy-MM-dd")) {
				ToastUtil.showToast(getString(R.string.mine_detailinfo_diagnose_date_error));
				return false;
			}
			String onSetType = String.valueOf(mtv_onset_type.getTag());
			MyUtil.showLog("onSetType " + onSetType);
			if (UNKNOWNID.equals(onSetType) || ZERO.equals(onSetType)) {
				ToastUtil
						.showToast(getString(R.string.mine_detailinfo_onsettype_notnull));
				return false;
			}
			String onSetSymptom = String.valueOf(mtv_onset_symptom.getTag());
			if (UNKNOWNID.equals(onSetSymptom) || ZERO.equals(onSetSymptom)) {
				ToastUtil
						.showToast(getString(R.string.mine_detailinfo_onsetsymptom_notnull));
				return false;
			}
			String insuranceType = String.valueOf(mtv_health_insurance.getTag());
			if (UNKNOWNID.equals(insuranceType) || ZERO.equals(insuranceType)) {
				ToastUtil
						.showToast(getString(R.string.mine_detailinfo_insuarancetype_notnull));
				return false;
			}
			// The diagnosis tag has no filled-in check, so whatever it holds, UNKNOWNID included,
			// is saved as it is.
			String diagnose = String.valueOf(mtv_add.getTag());
			patient.setConfirmed(date);
			patient.setDiagnostic(diagnose);
			patient.setSymptoms(onSetSymptom);
			patient.setMedicalinsurance(insuranceType);
			patient.setModeonset(onSetType);
		}
		patient.setType(type);
		return true;
	}

	// 更新个人中心资料
	private void requestUpdatePatientInfo(PatientBean patientBean) {
		// The request is built from the edited patient plus its id. The response is parsed as
		// LoginResponseBean under code 20107, which onSuccessCallBack matches by suffix.
		PatientRequestBean user = new PatientRequestBean(patientBean,
				patient.getId().intValue(), 0);
		RequestAPIUtil.requestAPI(DiabetesInfoActivity.this, user,
				LoginResponseBean.class, true, Integer.valueOf(20107));

	}

	public <T> void onSuccessCallBack(T response, String TAG) {
		super.onSuccessCallBack(response, TAG);
		// A returned patient is saved locally and in GlobeConfig; with or without one, the screen
		// returns RESULT_OK and closes.
		if (TAG.endsWith(String.valueOf(20107))) {// 设置个人信息
			LoginResponseBean bean = (LoginResponseBean) response;
			PatientBean user = bean.getPatient();
			if (user != null) {
				ToastUtil.showToast(getString(R.string.basic_update_success));
				DataModule.getInstance().saveLoginedUserInfo(user);
				GlobeConfig.setPatient(user);
			} else {
				ToastUtil.showToast(getString(R.string.basic_update_failed));
			}
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	public void onFailureCallBack(String errorMessage, String TAG) {
		// Failures are left entirely to the base class, so the screen stays open for another try.
		super.onFailureCallBack(errorMessage, TAG);
	}
}
