/*
 * Runs the first registration step, in which the user enters a nickname, mobile number, password
 * and verification code. Valid input is stored in the shared DataModule map, and the nickname is
 * passed on to RegistInformationActivity. The send-code button runs SendVCodeTask. On success it
 * starts a Timer whose task posts message 1 every second to _handler, which counts _count down on
 * the button label and then stops the timer. A non-null _timer blocks further sends, so stopTimer
 * must clear it before the button works again.
 */
package com.fenrobex.user.activity.regist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.SendVCodeTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RegistPhoneActivity extends BaseActivity {

	private final static int COUNTDOWN_TIME = 60;

	private Dialog _dialog = null;
	private Button _btn_sendvcode;
	private EditText _edittext_nickname;
	private EditText _edittext_mobile;
	private EditText _edittext_password;
	private EditText _edittext_vcode;

	private int _count = COUNTDOWN_TIME;
	private Timer _timer = null;
	TimerTask _timerTask = null;
	/**
	 * Built while the activity is created, so it is bound to the main thread's looper; Timer ticks
	 * from the background thread reach the button through it.
	 */
	Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				_count--;
				// Worked example: startTimer sets 60 and shows "60秒后可重发", ticks then show 59 down
				// to 0, and the 61st tick reaches -1, which stops the timer and restores the
				// original label.
				if (_count < 0) {
					stopTimer();
					updateSendButtonText(true);
				} else {
					updateSendButtonText(false);
				}
			}

			super.handleMessage(msg);
		}
	};

	private void on_btn_next() {
		String nickname = _edittext_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.showToast("请输入您的昵称");
			return;
		}
		String mobile = _edittext_mobile.getText().toString();
		if (mobile.length() < 1 || !MyUtils.isMobileNO(mobile)) {
			ToastUtil.showToast("请输入正确的手机号!");
			return;
		}
		String password = _edittext_password.getText().toString();
		// The password is not trimmed, so spaces count toward the six-character minimum.
		if (password.length() < 6) {
			ToastUtil.showToast("请输入最少6位密码!");
			return;
		}
		String vcode = _edittext_vcode.getText().toString();
		if (vcode.length() < 1) {
			ToastUtil.showToast("请输入验证码！");
			return;
		}
		// 保存
		DataModule.getInstance().registerInfoMap.put("mobile", mobile);
		DataModule.getInstance().registerInfoMap.put("password", password);
		DataModule.getInstance().registerInfoMap.put("vcode", vcode);
		DataModule.getInstance().registerInfoMap.put("first_activity", this);
		skip("nickname", nickname, RegistInformationActivity.class, false);
	}

	private void on_btn_sendvcode() {
		// While a countdown runs, _timer is non-null, so taps on the send button do nothing.
		if (_timer == null) {
			String mobile = _edittext_mobile.getText().toString();
			if (mobile.length() < 1) {
				ToastUtil.showToast("请输入手机号!");
				return;
			} else {
				_dialog = DialogUtil.createLoadingDialog(this, "正在发送...");
				_dialog.show();

				SendVCodeTask svtask = new SendVCodeTask(mobile, 0);
				svtask.setTaskCallBack(new TaskPostCallBack<RetError>() {

					@Override
					public void taskFinish(RetError result) {
						// Both branches close the loading dialog, but only success starts the
						// countdown; on failure the server's message is shown and sending stays
						// available.
						if (result == RetError.NONE) {
							_dialog.dismiss();
							startTimer();
							String tip = "验证码已发送到您的手机！";
							ToastUtil.showToast(tip);
						} else {
							_dialog.dismiss();
							ToastUtil.showToast(result.getErrorMessage());
						}
					}
				});
				svtask.executeParallel(new String[]{""});
			}
		}
	}

	private void startTimer() {
		if (_timer == null) {
			_timer = new Timer();
		}
		// A TimerTask that was cancelled cannot be scheduled again, so stopTimer nulls both fields
		// and a fresh task is built here.
		if (_timerTask == null) {
			_timerTask = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					_handler.sendMessage(message);
				}
			};
		}
		// The count is reset and shown at once, because the first tick comes only after a 1000 ms
		// delay.
		_count = COUNTDOWN_TIME;
		this.updateSendButtonText(false);
		_timer.schedule(_timerTask, 1000, 1000);
	}

	private void stopTimer() {
		if (_timerTask != null) {
			_timerTask.cancel();// 将原任务从队列中移除
			// Nulling both fields lets the next startTimer create a new Timer and task, since
			// cancelled ones would throw when scheduled.
			_timerTask = null;
		}
		if (_timer != null) {
			_timer.cancel();
			_timer.purge();
			_timer = null;
		}
	}

	private void updateSendButtonText(boolean reset) {
		if (reset) {
			_btn_sendvcode.setText(this.getResources().getString(R.string.regist_click_code));
		} else {
			// A fixed locale keeps %d formatting the count with ordinary digits.
			String tip = String.format(Locale.CHINESE, "%d秒后可重发", _count);
			_btn_sendvcode.setText(tip);
		}
	}

	@Override
	public void onClick(View p1) {
		super.onClick(p1);
		switch (p1.getId()) {
			case R.id.regist_next:
				on_btn_next();
				break;
			case R.id.button_sendvcode:
				on_btn_sendvcode();
				break;
			case R.id.btn_left:
				finishThisActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_phone);

		getLeftButtonText("返回").setOnClickListener(this);
		View titleBar = findViewById(R.id.titlebar);
		titleBar.setBackgroundColor(Color.TRANSPARENT);

		Button _btn_next = (Button) this.findViewById(R.id.regist_next);
		_btn_next.setOnClickListener(this);
		_btn_sendvcode = (Button) this.findViewById(R.id.button_sendvcode);
		_btn_sendvcode.setOnClickListener(this);

		_edittext_nickname = (EditText) this.findViewById(R.id.edittext_nickname);
		_edittext_mobile = (EditText) this.findViewById(R.id.edittext_mobile);
		_edittext_password = (EditText) this.findViewById(R.id.edittext_password);
		_edittext_vcode = (EditText) this.findViewById(R.id.edittext_vcode);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the background Timer thread so it no longer posts ticks after the screen is gone.
		stopTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking ends here and is paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("RegistPhoneActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegistPhoneActivity");
		MobclickAgent.onResume(this);
		// ZhugeSDK is initialised again on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

}
