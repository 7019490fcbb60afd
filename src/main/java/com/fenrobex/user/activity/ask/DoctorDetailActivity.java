/*
 * Shows one doctor's profile and lets the logged-in patient either send a request to that doctor
 * or, once a relation exists, open a private chat. onCreate reads the doctor id from the intent's
 * "data" bundle and the patient's basic and detail completion flags, binds the views, then starts
 * GetDoctorTask; its callback stores the bean and calls setData, which fills the views and picks
 * which action button shows. The request button works only when both flags are set; otherwise a
 * confirm dialog opens MyInfoActivity with request code 200, and onActivityResult reloads the
 * flags when it returns.
 */
package com.fenrobex.user.activity.ask;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.mine.MyInfoActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.DoctorPatientTask;
import com.fenrobex.user.task.GetDoctorTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.DoctorBean;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.ImageLoaderUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.utils.StringUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.valratra.RongCloudIdType;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class DoctorDetailActivity extends BaseActivity{

    /**
     * Set only by a successful GetDoctorTask; the chat button reads its name as the conversation
     * title.
     */
    private DoctorBean _doctorBean;
	ImageView doctor_photo;
	TextView doctor_tv_name;
	TextView doctor_tv_level;
	TextView doctor_tv_hospital;
	TextView doctor_speciality;
	TextView doctor_experience;
	Dialog _dialog;
	Button doctor_ask, doctor_ask_for;
	/**
	 * Sent to both tasks as a decimal string and appended to the chat target id.
	 */
	private int doctorId;
	/**
	 * hasRelation is set in setData; the two completion flags are read in onCreate and again after
	 * MyInfoActivity returns.
	 */
	private boolean hasRelation = false,
			_isDetailInfoCompleted = false,
			_isBasicInfoCompleted = false;

	/**
	 * Reports one user action to two analytics SDKs, the page id to MobclickAgent and the event id
	 * to ZhugeSDK.
	 */
	private void addEvent(String pageId, String eventId) {
		// 友盟统计事件
		MobclickAgent.onEvent(this, pageId);

		// 诸葛IO统计事件
		ZhugeSDK.getInstance().onEvent(this, eventId);
	}

	/**
	 * Each call replaces the shared _dialog, and both callback branches dismiss it, so the spinner
	 * never outlives the task.
	 */
	private void askForDoctor() {
		_dialog = DialogUtil.createLoadingDialog(this, "正在登录...");
		_dialog.show();
		addEvent("200002", getString(R.string.event_tjys_200002));
		DoctorPatientTask task = new DoctorPatientTask(doctorId + "");
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {

			@Override
			public void taskFinish(RetError result) {
				// RetError.NONE means success; the toast says the request now waits for the doctor
				// to accept.
				if (result == RetError.NONE) {
					ToastUtil.showToast("申请成功，请等待医生同意");
					_dialog.dismiss();
				} else {
					_dialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	private void getData() {
		_dialog = DialogUtil.createLoadingDialog(this, "正在登录...");
		_dialog.show();
		GetDoctorTask task = new GetDoctorTask(doctorId + "");
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {

			@Override
			public void taskFinish(RetError result) {
				if (result == RetError.NONE) {
					// The result carries the fetched DoctorBean as its payload, cast here before
					// the views are filled.
					_doctorBean = (DoctorBean) result.getObject();
					_dialog.dismiss();
					setData(_doctorBean);
				} else {
					_dialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	/**
	 * Must run after setContentView, because every lookup below searches the layout set in
	 * onCreate.
	 */
	protected void findViewById() {
		getLeftButtonText("返回").setOnClickListener(this);

		RelativeLayout title = (RelativeLayout) findViewById(R.id.titleBar);
		// The layout may have no title bar, so the colour is applied only when one is found.
		if (null != title) {
			title.setBackgroundColor(getResources().getColor(
					R.color.default_titlebar));
		}

		doctor_tv_name = (TextView) findViewById(R.id.doctor_tv_name);
		doctor_tv_level = (TextView) findViewById(R.id.doctor_tv_level);
		doctor_tv_hospital = (TextView) findViewById(R.id.doctor_tv_hospital);
		doctor_experience = (TextView) findViewById(R.id.doctor_experience);
		doctor_speciality = (TextView) findViewById(R.id.doctor_speciality);
		doctor_photo = (ImageView) findViewById(R.id.doctor_photo);
		doctor_ask_for = (Button) findViewById(R.id.doctor_ask_for);
		doctor_ask = (Button) findViewById(R.id.doctor_ask);

		doctor_ask_for.setOnClickListener(this);
		doctor_ask.setOnClickListener(this);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Flags change only when MyInfoActivity returns RESULT_OK for code 200; on cancel the old
        // flags stay, so the next tap shows the prompt again.
        if(resultCode == RESULT_OK) {
			if(requestCode == 200) { //跳转到完善个人信息
				PatientBean patient = DataModule.getInstance().getLoginedUserInfo();
				_isDetailInfoCompleted = patient.isDetailInfoComplete();
				_isBasicInfoCompleted = patient.isBasicInfoComplete();
			}
        }
    }

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.doctor_ask_for:
			if(_isBasicInfoCompleted&&_isDetailInfoCompleted){
				askForDoctor();
			}else{
				Dialog dialog = DialogUtil.confirmDialog(this, "提示", "您的个人信息尚未完善，无法申请医生，请先完善您的个人信息", "确定", "取消", new DialogUtil.ConfirmDialog() {

					@Override
					public void onOKClick(Bundle bundle) {
						// Type is 1 when basic info is already done and 0 otherwise; e.g. basic
						// true and detail false gives 1.
						int type = _isBasicInfoCompleted?1:0;
						skipForResult("type",type,MyInfoActivity.class,200);
					}

					@Override
					public void onCancleClick() {
					}
				});
				dialog.show();
			}
			
			break;

		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.doctor_ask:
			// The chat target id is the RC_TYPE_DOC prefix followed by doctorId, so doctor 42
			// becomes that prefix plus "42".
			RongIM.getInstance().startConversation(this,
					RongIMClient.ConversationType.PRIVATE,
                    RongCloudIdType.RC_TYPE_DOC.getType() + doctorId, _doctorBean.getName());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctot_detail);
		Bundle bundle = getIntent().getBundleExtra("data");
		// getInt gives 0 when the key is absent.
		doctorId = bundle.getInt("doctorId");
		MyUtils.showLog("DoctorDetail " + bundle.toString() + " hasRelation "
				+ hasRelation + " doctorId " + doctorId);
		PatientBean patient = DataModule.getInstance().getLoginedUserInfo();
		_isDetailInfoCompleted = patient.isDetailInfoComplete();
		_isBasicInfoCompleted = patient.isBasicInfoComplete();
		findViewById();
		// Runs after the views are bound, since its callback calls setData on them.
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page span opened by onPageStart in onResume.
		MobclickAgent.onPageEnd("DoctorDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DoctorDetailActivity");
		MobclickAgent.onResume(this);
		// 开启诸葛IO统计服务
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	protected void setData(DoctorBean doctorBean) {
		// A null relation counts as no relation; only the value 1 shows the chat button and hides
		// the request button.
		hasRelation = doctorBean.getRelation() == null ? false : doctorBean
				.getRelation() == 1;
		if (hasRelation) {
			doctor_ask.setVisibility(View.VISIBLE);
			doctor_ask_for.setVisibility(View.GONE);
		} else {
			doctor_ask.setVisibility(View.GONE);
			doctor_ask_for.setVisibility(View.VISIBLE);
		}
		doctor_tv_name.setText(doctorBean.getName());
		doctor_tv_level.setText(doctorBean.getLevel());
		doctor_tv_hospital.setText(doctorBean.getHospital());
		// An empty or null description or skill shows the placeholder text instead.
		doctor_experience
				.setText(TextUtils.isEmpty(doctorBean.getDesc()) ? "未填写"
						: doctorBean.getDesc());
		doctor_speciality.setText(TextUtils
				.isEmpty(doctorBean.getSkill()) ? "未填写"
				: doctorBean.getSkill());
		// Only sex "1" picks the woman-doctor default head; any other value, null included, picks
		// the man-doctor one.
		int defaultImgRes ="1".equals(doctorBean.getSex()) ? R.drawable.default_head_woman_doctor
				: R.drawable.default_head_man_doctor;
		ImageLoaderUtil.displayRoundedCorner(
				StringUtils.urlFormatRemote(doctorBean.getImage()),
				doctor_photo, 150,defaultImgRes , null);
	}

}
