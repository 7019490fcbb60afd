/*
 * Shows a medication reminder as a vibrating confirm dialog over a blank, transparent activity,
 * built from the list of MedicalRemindBean passed in the intent extras under "data". The confirm
 * button uploads an intake record for each reminder and shuts its alarm in the local database. The
 * later button moves each reminder's time forward by REMINDLATER minutes, either inserting a new
 * reminder row or updating the existing one. Both buttons clear the static instance, stop the
 * vibration and finish; each successful upload sends a local "update_medicalrecord" broadcast.
 */
package com.fenrobex.user.module.medicine.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalRemindBean;
import com.fenrobex.user.module.medicine.api.request.AddMedicalRecordRequestBean;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;

public class RemindDialogActivity extends BaseActivity {
	private ArrayList<MedicalRemindBean> _dataList;
	private Vibrator _vibrator;
	private Dialog _dialog = null;
	private static final int REMINDLATER = 5;
	/**
	 * Set in onCreate and cleared to null by either dialog button, so getInstance returns the
	 * latest reminder screen until the user answers it.
	 */
	public static RemindDialogActivity _dialogInstance;

	public static RemindDialogActivity getInstance() {
		return _dialogInstance;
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
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this call comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		_dialogInstance = this;
		_vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		LinearLayout mRootLayout = new LinearLayout(this);
		mRootLayout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(mRootLayout);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && !bundle.isEmpty()) {
			// Each reminder carries its own list of medicines to take at that time.
			_dataList = (ArrayList<MedicalRemindBean>) bundle
					.getSerializable("data");

			// Medicine numbering starts again at 1 for each reminder, so two reminders with one
			// medicine each give two lines that both begin with "1、".
			StringBuffer sBuffer = new StringBuffer();
			for (int i = 0; i < _dataList.size(); i++) {
				List<MedicalRecordBean> list = _dataList.get(i).getDataList();
				for (int j = 0; j < list.size(); j++) {
					sBuffer.append((j + 1) + "、");
					sBuffer.append(list.get(j).getName() + " ");
					sBuffer.append(list.get(j).getUnit() + " ");
					sBuffer.append(list.get(j).getCount() + "\n");
				}
			}

			// Values alternate between off and on times in milliseconds: wait 200, vibrate 600,
			// wait 200, vibrate 600.
			long[] pattern = { 200, 600, 200, 600 }; // 从下标2开始循环震动，直到取消
			_vibrator.vibrate(pattern, 2);
			_dialog = DialogUtil.confirmDialog(this,
					getString(R.string.medicine_remind_dialog_content),
					sBuffer.toString(),
					getString(R.string.medicine_remind_dialog_now),
					getString(R.string.medicine_remind_dialog_later),
					new DialogUtil.ConfirmDialog() {
						@Override
						public void onOKClick(Bundle bundle) {
							ThirdPartyUtil.addEvent(RemindDialogActivity.this,
									"tang300003", "用药提醒中点击吃药");
							// Every reminder shown is uploaded and then has its alarm shut by its
							// id and parent id, so one tap answers all of them.
							for (int i = 0; i < _dataList.size(); i++) {
								uploadData(_dataList.get(i));
								// 关闭提醒
								MedicalDBUtil.getIntance()
										.shutMedicalAlarmById(
												_dataList.get(i).getId(),
												_dataList.get(i).getParentId());
							}
							_dialogInstance = null;
							_vibrator.cancel();
							finish();
						}

						@Override
						public void onCancleClick() {
							for (int i = 0; i < _dataList.size(); i++) {
								MedicalRemindBean bean = _dataList.get(i);
								// Stored times may use "-" or ":" as the separator, so the pattern
								// handed to minuteAdd follows the string; for example "08-30" is
								// parsed with "HH-mm".
								String time = bean.getTime();
								String timeFormat = "HH:mm";
								if (time.contains("-")) {
									timeFormat = "HH-mm";
								}
								String strTime = TimeUtil.getInstance()
										.minuteAdd(REMINDLATER, time,
												timeFormat);
								bean.setTime(strTime);
								// A reminder with parent id 0 is stored as a new row whose
								// parentId is its own id and whose time is the shifted one
								// (setTime has already changed the bean). Otherwise the existing
								// row's time is updated by id.
								if (_dataList.get(i).getParentId() == 0) {// 自设定临时闹钟
									bean.setParentId(bean.getId());
									MedicalDBUtil.getIntance()
											.insertMedicalRemind(bean);
								} else {// 推迟临时定的闹钟
									MedicalDBUtil.getIntance()
											.updateMedicalRemindTimeById(
													strTime, bean.getId());
								}
							}
							ToastUtil.showToast(getString(R.string.medicine_remind_dialog_later_toast));
							_dialogInstance = null;
							_vibrator.cancel();
							finish();
						}
					}).setTitle(
					getString(R.string.medicine_remind_dialog_title)).show();

		} else {
			// With no extras there is nothing to show: the problem is reported to Testin and the
			// screen closes without starting the vibration or the dialog.
			TestinAgent.uploadException(
					RemindDialogActivity.this,
					RemindDialogActivity.class.getSimpleName(),
					new Throwable(RemindDialogActivity.class.getSimpleName()
							+ "getIntent().getExtras is null"));
			finish();
		}
	}

	/**
	 * 服药后
	 * 
	 * @param bean
	 */
	private void uploadData(MedicalRemindBean bean) {
		// Medicines with no time of their own inherit the reminder's time before the batch is sent
		// with service code 20302; the reply arrives through onSuccessCallBack or
		// onFailureCallBack.
		List<MedicalRecordBean> list = bean.getDataList();
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(list.get(i).getTime())) {
				list.get(i).setTime(bean.getTime());
			}
		}
		AddMedicalRecordRequestBean addMedicalRecordBean = new AddMedicalRecordRequestBean(
				list);
		RequestAPIUtil.requestAPI(RemindDialogActivity.this, addMedicalRecordBean,
				CommonResponseBean.class, false,
				20302);
	}

	@Override
	public <T> void onSuccessCallBack(T bean, String serviceCode) {
		super.onSuccessCallBack(bean, serviceCode);
		// Sent once for each successful upload, so a dialog with several reminders can broadcast
		// several times.
		LocalBroadcastManager.getInstance(RemindDialogActivity.this)
				.sendBroadcast(new Intent("update_medicalrecord"));
	}

	@Override
	public void onFailureCallBack(String code, String message) {
		super.onFailureCallBack(code, message);
	}

	@Override
	protected void onDestroy() {
		// The dialog stays null when the extras were missing, and cancelling here also stops the
		// vibration if the screen closes without a button being chosen.
		if (_dialog != null) {
			_dialog.dismiss();
		}
		_vibrator.cancel();
		super.onDestroy();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initTitle() {

	}

}
