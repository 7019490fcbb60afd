/*
 * Screen where the user binds a mobile number. The send-code button runs a SendVCodeTask, and when
 * that succeeds it starts a one-second countdown that locks the button. The finish button sends
 * the number and code through BindingMobileTask. The countdown state is shared across methods:
 * startTimer resets _count and schedules a TimerTask, each tick posts a message to _handler, and
 * stopTimer tears it down when _count passes zero or the screen is destroyed. A successful bind
 * finishes the activity stored under "bindphone" in DataModule's registerInfoMap and moves on to
 * MainTabActivity.
 */
package com.fenrobex.user.activity.regist;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.MainTabActivity;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.BindingMobileTask;
import com.fenrobex.user.task.SendVCodeTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity {

	/**
	 * Loading dialog for the code request; it is replaced on each send and dismissed by the task
	 * callback on both outcomes.
	 */
	private Dialog							_dialog				= null;

	private Button							_btn_sendvcode;
	private EditText						_edittext_mobile;
	private EditText						_edittext_vcode;

	private static final int				COUNTDOWN_TIME		= 60;
	/**
	 * Seconds left on the resend countdown; startTimer resets it to COUNTDOWN_TIME and each tick
	 * lowers it by one.
	 */
	private int								_count				= COUNTDOWN_TIME;

	/**
	 * Non-null only while a countdown runs, which is what on_btn_sendvcode checks to refuse a
	 * second send.
	 */
	private Timer							_timer				= null;
	TimerTask								_timerTask			= null;

	/**
	 * Created with the activity, so it runs on the main thread. Ticks come from the Timer thread
	 * and are routed here so the button is only touched on the UI thread. Example: from 60 the
	 * label reads 59, 58 ... 0, and the tick after 0 makes _count -1, which stops the timer and
	 * restores the label about 61 seconds after the start.
	 */
	Handler									_handler			= new Handler() {
																	public void handleMessage(Message msg) {
																		if (msg.what == 1) {
																			_count--;
																			if (_count < 0) {
																				stopTimer();
																				updateSendButtonText(true);
																			}
																			else {
																				updateSendButtonText(false);
																			}
																		}
																		super.handleMessage(msg);
																	}

																};

	public void findViewById() {
		Button button = getLeftButton();
		button.setText(getString(R.string.basic_back));
		button.setOnClickListener(this);
		View view = findViewById(R.id.titlebar);
		view.setBackgroundColor(Color.TRANSPARENT);

		button = (Button) findViewById(R.id.regist_next);
		button.setOnClickListener(this);
		button.setText(getString(R.string.basic_finish));

		_btn_sendvcode = (Button) findViewById(R.id.button_sendvcode);
		_btn_sendvcode.setOnClickListener(this);

		_edittext_mobile = (EditText) findViewById(R.id.edittext_mobile);
		_edittext_vcode = (EditText) findViewById(R.id.edittext_vcode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bindphone);
		findViewById();
	}

	@SuppressWarnings("rawtypes")
	private void bindPhone(String mobile, String vcode) {
		BindingMobileTask task = new BindingMobileTask(mobile, vcode);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				// Only RetError.NONE counts as success; any other value just shows its error
				// message and leaves the screen open for another try.
				if (result.getError() == RetError.NONE) {
					ToastUtil.showToast("手机号绑定成功");

					// A failure while closing the earlier screen is only shown as a toast and does
					// not stop the jump to the main tab.
					try {
						// 销毁登录页面
						Activity activity = (Activity) DataModule.getInstance().registerInfoMap.get("bindphone");
						if(null!=activity){
							activity.finish();
						}
					} catch (Exception e) {
						ToastUtil.showToast("绑定手机成功  销毁登录页面 报错了 "+e.getMessage());
					}
					// 绑定手机后直接跳转到首页
					skip(MainTabActivity.class, true);
				}
				else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel("");
	}

	// 点击下一步按钮
	private void on_btn_next() {
		String mobile = _edittext_mobile.getText().toString();
		// Only emptiness is checked; no format check is made on the number or the code before they
		// are sent.
		if (mobile.length() < 1) {
			ToastUtil.showToast("请输入您的手机号!");
			return;
		}
		String vcode = _edittext_vcode.getText().toString();
		if (vcode.length() < 1) {
			ToastUtil.showToast("请输入验证码！");
			return;
		}

		bindPhone(mobile, vcode);
	}

	// 点击获取验证码
	private void on_btn_sendvcode() {
		// A running countdown blocks resending. _timer is set only after a successful send, so a
		// failed send leaves the button usable at once.
		if (_timer != null) {
			return;
		}

		// 获取手机号
		String mobile = _edittext_mobile.getText().toString();
		if (mobile.length() < 1) {
			ToastUtil.showToast("请输入手机号!");
			return;
		}

		// 弹出发送提示并进入计时模式
		_dialog = DialogUtil.createLoadingDialog(this, "正在发送...");
		_dialog.show();

		SendVCodeTask task = new SendVCodeTask(mobile, 1);
		task.setTaskCallBack(new TaskPostCallBack<RetError>() {
			@Override
			public void taskFinish(RetError result) {
				if (result == RetError.NONE) {
					_dialog.dismiss();

					startTimer();
					ToastUtil.showToast("验证码已发送到您的手机！");
				}
				else {
					_dialog.dismiss();
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});

		task.executeParallel("");
	}

	/**
	 * Both objects are rebuilt after stopTimer nulls them, because a cancelled Timer or TimerTask
	 * cannot be scheduled again. The label shows the full count at once, and the first tick comes
	 * one second later.
	 */
	private void startTimer() {
		if (_timer == null) {
			_timer = new Timer();
		}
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
		_count = COUNTDOWN_TIME;
		updateSendButtonText(false);
		_timer.schedule(_timerTask, 1000, 1000);
	}

	/**
	 * Cancels the task and the timer thread, then clears both fields so a new send is allowed and
	 * startTimer builds fresh objects; with both fields already null it does nothing.
	 */
	private void stopTimer() {
		if (_timerTask != null) {
			_timerTask.cancel();
			_timerTask = null;
		}
		if (_timer != null) {
			_timer.cancel();
			_timer.purge();
			_timer = null;
		}
	}

	/**
	 * true restores the resource label; false shows the remaining seconds from _count.
	 */
	private void updateSendButtonText(boolean bStop) {
		if (bStop) {
			_btn_sendvcode.setText(this.getResources().getString(R.string.regist_click_code));
		}
		else {
			String string = String.format(Locale.CHINESE, "%d秒后可重发", _count);
			_btn_sendvcode.setText(string);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Ends the Timer thread so no more ticks reach the handler after the screen is gone.
		stopTimer();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.button_sendvcode:
				on_btn_sendvcode();
				break;

			case R.id.regist_next:
				on_btn_next();
				break;

			case R.id.btn_left:
				// 左上角取消
				this.finishThisActivity();
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindPhoneActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * The page-start and resume calls pair with the page-end and pause calls in onPause; ZhugeSDK
	 * is initialised again on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BindPhoneActivity");
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
}
