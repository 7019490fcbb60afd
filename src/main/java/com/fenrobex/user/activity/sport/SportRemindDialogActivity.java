/*
 * Shows due sport reminders, passed in the "data" extra, as a dialog over a transparent activity
 * while the phone vibrates. The cancel button ("稍后提醒") snoozes each reminder by five minutes
 * through SportRemindDBUtil. The OK button ("关闭") shuts each alarm off. Either button stops
 * vibration, clears the static instance and finishes; onDestroy dismisses the dialog and stops
 * vibration again. getInstance lets other code reach the showing screen.
 */
package com.fenrobex.user.activity.sport;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenrobex.user.module.sport.api.bean.SportRemindBean;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.module.sport.util.SportRemindDBUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

public class SportRemindDialogActivity extends Activity {

	private Dialog _dialog = null;
	private ArrayList<SportRemindBean> _dataList;
	/**
	 * Set in onCreate and cleared by either dialog button.
	 */
	public static SportRemindDialogActivity _dialogInstance = null;
	private Vibrator _vibrator;
	/**
	 * Minutes added to each reminder's time on snooze.
	 */
	private static final int REMINDLATER = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which super.onCreate does not call, so the window gets
		// no title bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		_dialogInstance = this;
		//震动
		_vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(linearLayout);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Requires the "data" extra, since getExtras is null when the intent carries no extras.
		_dataList = (ArrayList<SportRemindBean>) b.getSerializable("data");
		
		//多条提醒生成提示信息，每条一行
		StringBuffer tip = new StringBuffer();
		// Numbers the reminders one per line, for example "A" and "B" give "1、A \n2、B \n".
		for(int i=0;i<_dataList.size();i++){
			SportRemindBean _remind = _dataList.get(i);
			tip.append((i + 1) + "、");
			tip.append(_remind.getContent() + " ");
			tip.append("\n");
		}
		
		
		// Repeat index 2 loops the last off-on pair, so vibration continues until cancel is
		// called.
		_vibrator.vibrate(new long[]{200,600,200,600}, 2);  // 第一个参数是节奏数组，第二个参数是重复的起始下标，-1为不重复，非-1则从pattern的指定下标开始重复
		// 参数：停止 开启 停止 开启
		_dialog = DialogUtil.confirmDialog(this,"糖医生提醒您运动时间到了",tip.toString(), "关闭", "稍后提醒", new DialogUtil.ConfirmDialog(){

			@Override
			public void onCancleClick() {
				// 点稍后提醒
				for(int i=0;i<_dataList.size();i++){
					SportRemindBean _remind = _dataList.get(i);
					// A time containing "-" such as "08-30" is parsed as HH-mm, and anything else
					// as HH:mm. The shifted time is written into the bean before storing. An
					// original reminder (parentid 0) is inserted as a new row with parentid set to
					// its own id, while an existing snooze row only has its time updated.
					String aheadtime = _remind.getTime();
					String format = "HH:mm";
					if(aheadtime.contains("-")){
						format = "HH-mm";
					}
					String trem = TimeUtil.getInstance().minuteAdd(REMINDLATER, aheadtime, format);
					_remind.setTime(trem);
					// 区分原始提醒与稍后提醒生成的子提醒
					if(_dataList.get(i).getParentid() == 0){
						//点插入方法，同时setparentid
						_remind.setParentid(_remind.getId());
						SportRemindDBUtil.getInstance().insertSportRemind(_remind);
					}else{
						//点更新方法
						SportRemindDBUtil.getInstance().updateSportRemindTimeById(trem, _remind.getId());
					}
					
				}
				
				ToastUtil.showToast("五分钟后继续提醒");
				_dialogInstance = null;
				_vibrator.cancel();
				finish();//退出当前activity
				
			}

			@Override
			public void onOKClick(Bundle data) {
				// 点关闭
				for(int i=0;i<_dataList.size();i++){
					// Each reminder is shut off by its own id together with its parent id.
					SportRemindDBUtil.getInstance().shutSportAlarmById(_dataList.get(i).getId(),_dataList.get(i).getParentid());
				}
				
				_dialogInstance = null;
				_vibrator.cancel();
				finish();//退出当前activity
			}
			
		}).setTitle("运动提醒").create();
		_dialog.show();
		
	}
	
	/**
	 * Returns null when no reminder screen has been created yet, or after a button press.
	 */
	public static SportRemindDialogActivity getInstance(){
		return _dialogInstance;
	}

	@Override
	protected void onDestroy() {

		if (_dialog != null) {
			_dialog.dismiss();
		}
		// Also stops vibration when the screen is closed without either button.
		_vibrator.cancel();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SportRemindDialogActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SportRemindDialogActivity"); // 统计页面
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

}
