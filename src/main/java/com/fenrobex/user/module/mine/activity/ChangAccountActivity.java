/*
 * Lets the logged-in user replace the account phone number by entering a new number, requesting a
 * verification code for it, and then submitting the number and code. Tapping the send-code button
 * checks the number, starts a 60-second countdown that disables the button, and sends a request
 * tagged 10104. Tapping confirm runs checkInfo, which stores code and mobile in fields, and then
 * changeAccountMobile sends them with tag 60201. Both results come back through onSuccessCallBack
 * or onFailureCallBack, where the tag suffix picks the branch.
 */
package com.fenrobex.user.module.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.mine.api.request.ChangeAccountRequestBean;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.request.SendVerifyRequestBean;
import com.fenrobex.user.module.register.response.SendVerifyResponseBean;

import java.util.Locale;

/** 修改账号界面 */
public class ChangAccountActivity extends BaseActivity {

	/**
	 * Length of the countdown in seconds; it is also the starting value of count.
	 */
	private static final int COUNTDOWN_TIME = 60;

	private TextView tv_account;
	private EditText et_phone;
	private EditText et_code;
	private Button btn_code;
	private Button btn_confirm;

	private CountDownTimer countDownTimer;
	/**
	 * Seconds shown on the send button while the countdown runs; onTick rewrites it.
	 */
	private int count = COUNTDOWN_TIME;
	/**
	 * Filled only by checkInfo; changeAccountMobile sends it, and the 60201 success branch writes
	 * mobile into the saved user.
	 */
	private String code;
	private String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_changeaccount);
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

	/** 标题栏 */
	@Override
	public void initTitle() {
		setTitle(getString(R.string.mine_changeaccount_title_phone));
		setTitleLeft();
	}

	@Override
	public void initView() {
		tv_account = (TextView) findViewById(R.id.changeaccount_tv_phone);
		et_phone = (EditText) findViewById(R.id.changeaccount_et_phone);
		et_code = (EditText) findViewById(R.id.changeaccount_et_code);
		btn_code = (Button) findViewById(R.id.changeaccount_btn_code);

		View confirm = findViewById(R.id.changeaccount_layout_confirm);
		btn_confirm = (Button) confirm.findViewById(R.id.btn);
	}

	@Override
	public void initData() {
		String account = GlobeConfig.getMobile();
		String title = getString(R.string.mine_changeaccount_phone);
		String content = String.format(Locale.getDefault(),
				getString(R.string.format_current_account), title, account);
		tv_account.setText(MineUtil.formatText(account, title, content,
				getResources().getColor(R.color.text_blue),
				getResources().getColor(R.color.color_text_gray_dark), 14, 24));
		et_phone.setHint(StringUtil.fromatETHint(
				getString(R.string.regist_new_phone), 13));
		et_code.setHint(StringUtil.fromatETHint(
				getString(R.string.check_verify_code_mass), 13));
		// Starts with the send button enabled and showing its default label.
		updateSendButtonText(true);

		btn_confirm.setText(getString(R.string.mine_changeaccount_confirm));
		ResLoader.setBackgroundDrawable(btn_confirm, this,
				R.drawable.btn_confirm_normal, R.drawable.btn_confirm_pressed,
				0);
	}

	@Override
	public void setListener() {
		btn_code.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changeaccount_btn_code:
			// The same format check and current-number check are repeated in checkInfo, because
			// confirm can be tapped with a number that was edited after the code was sent.
			String number = et_phone.getText().toString();
			if (!StringUtil.checkPhoneNumber(number)) {
				ToastUtil.showToast(getString(R.string.check_login_phone));
				return;
			}
			// 修改手机号界面时，判断手机号码不能是当前手机号
			// 点击 发送验证码 触发 由 UI 向 后台请求验证码
			if (number.equals(GlobeConfig.getMobile())) {
				ToastUtil.showToast("请填写其他未注册手机号");
				return;
			}
			// The timer starts before the request is sent, so the button is disabled at once. If
			// the request fails, the 10104 failure branch cancels the timer and enables the button
			// again.
			startTimer();
			requestSendVerify(number);
			break;

		// btn is the button inside the included confirm layout that initView looked up.
		case R.id.btn:
			// 访问服务器修改 手机号
			if (checkInfo()) {
				changeAccountMobile();
			}
			break;

		default:
			break;
		}
	}

	private boolean checkInfo() {

		String num = et_code.getText().toString();
		if (TextUtils.isEmpty(num)) {
			ToastUtil.showToast(getString(R.string.check_verify_code_notnull));
			return false;
		}
		// code is stored before the phone checks run, so a rejected attempt still overwrites it.
		// It is only sent when checkInfo returns true.
		code = num;
		mobile = et_phone.getText().toString();
		if (!StringUtil.checkPhoneNumber(mobile)) {
			ToastUtil.showToast(getString(R.string.check_login_phone));
			return false;
		}
		if (mobile.equals(GlobeConfig.getMobile())) {
			ToastUtil.showToast("请填写其他未注册手机号");
			return false;
		}
		return true;
	}

	private void requestSendVerify(String mobile) {
		SendVerifyRequestBean bean = new SendVerifyRequestBean(mobile, "3");
		RequestAPIUtil.requestAPI(this, bean, SendVerifyResponseBean.class,
				false, 10104);
	}

	// 请求更改手机号
	private void changeAccountMobile() {
		ChangeAccountRequestBean bean = new ChangeAccountRequestBean(mobile,
				code);
		RequestAPIUtil.requestAPI(this, bean, BaseRespone.class, true,
				60201);
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Responses are routed by the numeric suffix of the tag, which matches the number passed
		// to requestAPI.
		if (tag.endsWith(String.valueOf(10104))) {
			// 请求成功
			ToastUtil.showToast(getString(R.string.regist_sended_vcode));
		} else if (tag.endsWith(String.valueOf(60201))) {
			// 修改服务器数据库手机号 成功后， 数据库 改， 本地文件修改， 内存中变量修改
			ToastUtil.showToast(getString(R.string.basic_update_success));
			// The new mobile is written to the stored login user first, then to GlobeConfig, so
			// both hold the same number before the screen closes.
			PatientBean b = DataModule.getInstance().getLoginUserInfo();
			b.setMobile(mobile);
			DataModule.getInstance().saveLoginedUserInfo(b);
			GlobeConfig.setPatient(b);
			finish();
		}
	}

	@Override
	public void onFailureCallBack(String error, String tag) {
		super.onFailureCallBack(error, tag);
		if (tag.endsWith(String.valueOf(10104))) {
			// countDownTimer is set here, because startTimer always runs before requestSendVerify.
			countDownTimer.cancel();
			updateSendButtonText(true);
		} else if (tag.endsWith(String.valueOf(60201))) {
			// 修改失败 不处理
		}
	}

	/** 启动计时器 */
	private void startTimer() {
		// Counts 60 000 ms down in 990 ms ticks.
		countDownTimer = new CountDownTimer(
				COUNTDOWN_TIME * 1000L, 990L) {
			@Override
			public void onFinish() {
				updateSendButtonText(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, taken modulo 60. For example, 59 500 ms gives 59, while
				// exactly 60 000 ms would give 60 % 60 = 0.
				count = (int) (millisUntilFinished / 1000L)
						% COUNTDOWN_TIME;
				updateSendButtonText(false);
			}
		};
		countDownTimer.start();
	}

	/** 更新发送验证码按钮上的显示 */
	private void updateSendButtonText(boolean isSend) {
		// true restores the enabled button with its default label. false shows count and keeps the
		// button disabled until onFinish or a failed send.
		if (isSend) {
			btn_code.setText(getResources().getString(
					R.string.regist_click_code));
			btn_code.setEnabled(true);
		} else {
			// Locale.CHINESE sets how count is formatted into the countdown string.
			btn_code.setText(String.format(Locale.CHINESE,
					getString(R.string.format_verify_countdown), count));
			btn_code.setEnabled(false);
		}
	}
}
