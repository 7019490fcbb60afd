/*
 * Shows a medicine reminder as a dialog over a transparent activity while the device vibrates
 * until the user answers. The intent carries a list of reminders, each holding medicine records,
 * and those records make up the dialog's message. Taking the dose uploads the records and switches
 * off each reminder's alarm in the local database. Postponing moves each reminder five minutes
 * later, either adding a follow-up row or updating an existing one. A static field exposes the
 * instance that is showing.
 */
package com.fenrobex.user.activity.medicine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AddMedicalRecordTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.MedicalRecordBean;
import com.fenrobex.user.wapi.bean.MedicalRemindBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MedicalDBUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class RemindDialogActivity extends Activity {

	/**
	 * Set in onCreate and cleared by either button before finishing, so getInstance returns null
	 * once the user has answered.
	 */
	public static RemindDialogActivity _dialogInstance = null;
	private Dialog _dialog = null;
	private Vibrator _vibrator;

	/**
	 * Snooze length in minutes, passed to TimeUtil.minuteAdd.
	 */
	private static final int REMINDLATER = 5;

	private ArrayList<MedicalRemindBean> _dataList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		_dialogInstance = this;

		_vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		// An empty transparent layout, so only the dialog is visible.
		LinearLayout linearlayout = new LinearLayout(RemindDialogActivity.this);
		linearlayout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(linearlayout);

		_dataList = getIntent().getExtras().getParcelableArrayList("data");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _dataList.size(); i++) {
			List<MedicalRecordBean> list = _dataList.get(i).getDataList();
			// Numbering restarts at 1 for each reminder, so two reminders with two records each
			// read 1, 2, 1, 2.
			for (int j = 0; j < list.size(); j++) {
				int k = j + 1;
				sb.append(k + "、");
				sb.append(list.get(j).getName() + " ");
				sb.append(list.get(j).getUnit() + " ");
				sb.append(list.get(j).getCount() + "\n");
			}
		}

		// Waits 200 ms, vibrates 600, waits 200, vibrates 600; repeat index 2 loops back to the
		// second pause, so vibration continues until cancel().
		_vibrator.vibrate(new long[] { 200, 600, 200, 600 }, 2);
		_dialog = DialogUtil.confirmDialog(this, "糖医生提醒您该吃药了",
				sb.toString(), "马上吃", "5分钟后提醒", new DialogUtil.ConfirmDialog() {

					@Override
					public void onOKClick(Bundle args) {
						for (int i = 0; i < _dataList.size(); i++) {
							uploadData(_dataList.get(i));

							MedicalDBUtil.getIntance().shutMedicalAlarmById(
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
							MedicalRemindBean mrb = _dataList.get(i);
							String time = mrb.getTime();
							String format = "HH:mm";
							// The format follows the separator the stored time already uses.
							if (time.contains("-"))
								format = "HH-mm";
							String newTime = TimeUtil.getInstance()
									.minuteAdd(REMINDLATER, time, format);
							mrb.setTime(newTime);

							// A parentId of 0 marks an original reminder, whose snooze is stored
							// as a new row with parentId set to the original id; a reminder that
							// is already a snooze has its own row's time moved.
							if (_dataList.get(i).getParentId() == 0) {
								mrb.setParentId(mrb.getId());
								MedicalDBUtil.getIntance().insertMedicalRemind(
										mrb);
							} else {
								MedicalDBUtil.getIntance()
										.updateMedicalRemindTimeById(newTime,
												mrb.getId());
							}
						}

						ToastUtil.showToast("五分钟后继续提醒");

						_dialogInstance = null;
						_vibrator.cancel();
						finish();
					}
				}).setTitle("用药提醒").show();
	}

	public static RemindDialogActivity getInstance() {
		return _dialogInstance;
	}

	private void uploadData(MedicalRemindBean mrb) {
		List<MedicalRecordBean> objList = mrb.getDataList();
		for (int i = 0; i < objList.size(); i++) {
			// Records with no time of their own take the reminder's time before upload.
			if (TextUtils.isEmpty(objList.get(i).getTime()))
				objList.get(i).setTime(mrb.getTime());
		}
		AddMedicalRecordTask task = new AddMedicalRecordTask(objList);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {
			@Override
			public void taskFinish(RetError data) {
				if (data == RetError.NONE) {
					DataModule.getInstance().setUpdateMedical(true);
				} else {
					ToastUtil.showToast(data.getErrorMessage());
				}
			}
		});
		task.executeParallel(new String[] { "" });
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog and stops vibrating when the activity is destroyed without an answer.
		if (_dialog != null) {
			_dialog.dismiss();
		}
		_vibrator.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RemindDialogActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RemindDialogActivity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

}
