/*
 * Drives the login screen through an ILoginView. Phone login goes doLogin → checkData → either the
 * password or the verification-code request, picked by isLoginWithPwd, which changeLoginWay
 * toggles. QQ login first gets an openid through Tencent's listener, then calls requestQuickLogin;
 * the WeChat path only sends the auth request from here. Each request is enqueued with a numeric
 * tag, and onSuccessCallBack uses the tag to route the reply: save the user and open the main
 * tabs, send them to fill in personal information, or ask them to bind a phone. SMS code requests
 * also start the inherited countdown, which updateCountDownTimer renders.
 */
package com.fenrobex.user.module.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.fenrobex.appcontainer.presenter.BaseCountDownTimerPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.LoginAPI;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.request.GetVerifyCodeRequestBean;
import com.fenrobex.user.module.login.api.request.LoginRegisterRequestBean;
import com.fenrobex.user.module.login.api.request.LoginRequestBean;
import com.fenrobex.user.module.login.api.request.QuickLoginRequestBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.login.view.ILoginView;
import com.fenrobex.user.module.mine.activity.PersonalInformationActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.activity.BindPhoneActivity;
import com.fenrobex.user.module.register.activity.FindBackPwdStep1Activity;
import com.fenrobex.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.testin.agent.TestinAgent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginPresenter extends BaseCountDownTimerPresenter<ILoginView> {

	/**
	 * Sent as quickType in QuickLoginRequestBean; the QQ and WeChat entry points store one in
	 * quickLoginType before authorising.
	 */
	public static final int QUICK_LOGIN_WECHAT = 1;
	public static final int QUICK_LOGIN_QQ = 2;

	private static final String QQ_ACTION = "get_user_info";

	/**
	 * Input limits that changeLoginWay applies to the password/code field when the mode switches.
	 */
	private static final int MAX_LENGTH_PWD = 16;
	private static final int MAX_LENGTH_CODE = 4;
	private static final String TEXT_HINT_PWD = "请输入密码";
	private static final String TEXT_HINT_VERIFYCODE = "请输入验证码";
	private static final String TEXT_HINT_MOBILE = "请输入手机号码";
	private static final String LOGIN_TYPE_ACCOUNT = "账号登录";
	private static final String LOGIN_TYPE_VERIFYCODE = "验证码登录";

	/**
	 * false means verification-code mode at start. doLogin and checkData branch on it.
	 */
	public boolean isLoginWithPwd = false;

	private int quickLoginType;

	@Override
	public void cancelRequest() {
	}

	@Override
	public void parseIntent(Bundle intent) {
	}

	@Override
	public <T> void onSuccessCallBack(T result, String tag) {
		getView().dismissLoading();
		// Tags match the action ids passed to getCallBack: 20102 for password login, 120101 for
		// code login, 20103 for quick login and 100102 for the SMS code.
		if (isTagMatch(tag, 20102)
				|| isTagMatch(tag, 120101)) {
			LoginResponseBean loginResponseBean = (LoginResponseBean) result;
			PatientBean patient = loginResponseBean.getPatient();
			int updateSugarState = 0;
			// The user is saved only when a patient record came back; without one the flow still
			// goes on to the personal-information screen.
			if (null != patient) {
				DataModule.getInstance().saveNewPersonalInfo(
						loginResponseBean.getBaseinfo(), patient);
				// Testin数据云
				TestinAgent.setUserInfo(loginResponseBean.getId() + "");
				DataModule.getInstance().saveLoginedUserInfo(patient);
				updateSugarState = StringUtil.StrTrimInt(patient.getUplowsetSwitch());
				// A switch value of 0 enables the update state; for example, "1" disables it.
				GlobeConfig.setUpdateSugarState(0 == updateSugarState ? true
						: false);
			}
			// Login status and the completion tag are set only when the profile check passes;
			// otherwise the base info, or an empty BaseInfo, is posted for the information screen.
			if (LoginDataUtil.getInstance().perectInfomation(loginResponseBean)) {
				DataModule.getInstance().setLoginStatus(true);
				LoginDataUtil.getInstance().saveCompleteDiabeteInfoTag();
				MainTabActivity.start(getContext());
				getView().finish();
			} else {
				EventBus.getDefault().post(
						null == loginResponseBean.getBaseinfo() ? new BaseInfo() : 
							loginResponseBean.getBaseinfo());
				PersonalInformationActivity.start(getContext(),
						null != patient ? patient.getId() : 0);
			}
		} else if (isTagMatch(tag, 20103)) {
			String phone = null;
			int memberid = 0;
			LoginResponseBean loginResponseBean = (LoginResponseBean) result;
			PatientBean patient = loginResponseBean.getPatient();
			if (null != patient) {
				DataModule.getInstance().saveLoginedUserInfo(patient);
				phone = StringUtil.StrTrim(patient.getMobile());
				memberid = patient.getId();
			}
			// Quick login counts as complete only if the patient has a non-empty mobile; otherwise
			// the user must bind one, and memberid is 0 when no patient came back.
			if (!TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(getString(R.string.login_quick_success));
				DataModule.getInstance().setLoginStatus(true);
				if (LoginDataUtil.getInstance().perectInfomation(loginResponseBean)) {
					MainTabActivity.start(getContext());
					getView().finish();
				} else {
					EventBus.getDefault().post(
							null == loginResponseBean.getBaseinfo() ? new BaseInfo() : 
								loginResponseBean.getBaseinfo());
					PersonalInformationActivity.start(getContext(),
							memberid);
				}
			} else {
				BindPhoneActivity.start(getContext(), memberid);
			}
		} else if (isTagMatch(tag, 100102)) {
			ToastUtil.showToast(getString(R.string.regist_sended_vcode));
		}
	}

	@Override
	public void onFailureCallBack(int errorCode, String msg, String tag) {
		// Every failure hides the loading state and shows msg, whatever the tag.
		getView().dismissLoading();
		handleFailureMsg(msg);
		if (isTagMatch(tag, 20102)) {
		} else if (isTagMatch(tag, 120101)) {
		}
		if (isTagMatch(tag, 20103)) {
		}
	}

	public void doLogin(String account, String pwdOrIdentificationCode) {
		// Loading is shown only after validation passes, so a rejected input never leaves a
		// spinner up.
		if (checkData(account, pwdOrIdentificationCode)) {
			getView().showLoading();
			if (isLoginWithPwd) {
				loginWithPwd(account, pwdOrIdentificationCode);
			} else {
				loginWithIdentityCode(account, pwdOrIdentificationCode);
			}
		}
	}

	private void loginWithIdentityCode(String account,
			String pwdOrIdentificationCode) {
		MyUtil.showLog(
				"com.fenrobex.user.module.login.presenter.LoginPresenter.loginWithIdentityCode.[phone = "
						+ account);
		// The two-argument constructor fixes action id 120101, matching the callback tag, so the
		// reply lands in the first branch of onSuccessCallBack.
		LoginRegisterRequestBean loginRegisterRequestBean = new LoginRegisterRequestBean(
				account, pwdOrIdentificationCode);
		LoginAPI loginAPI = RequestAPIUtil.getRestAPI(LoginAPI.class);
		loginAPI.loginWithVerifyCode(loginRegisterRequestBean).enqueue(
				getCallBack(120101));
	}

	private void loginWithPwd(String account, String pwd) {
		LoginRequestBean loginRequestBean = new LoginRequestBean(account, pwd);
		LoginAPI loginAPI = RequestAPIUtil.getRestAPI(LoginAPI.class);
		loginAPI.doLoginListRequest(loginRequestBean).enqueue(
				getCallBack(20102));
	}

	/**
	 * Shows its own loading because it is reached from the QQ paths, not from doLogin.
	 */
	private void requestQuickLogin(String openid, int type) {
		getView().showLoading();
		QuickLoginRequestBean quickLoginRequestBean = new QuickLoginRequestBean(
				openid, type, GlobeConfig.getChannel(),
				GlobeConfig.getUUID(getContext()));
		LoginAPI loginAPI = RequestAPIUtil.getRestAPI(LoginAPI.class);
		loginAPI.quickLogin(quickLoginRequestBean).enqueue(
				getCallBack(20103));
	}

	/**
	 * Returns true only when the phone passes checkMobile and the second value is non-empty; the
	 * toast wording follows the current mode.
	 */
	public boolean checkData(String phone, String pwdOrIdentificationCode) {
		if (checkMobile(phone)) {
			if (CheckUtil.isEmpty(pwdOrIdentificationCode)) {
				if (isLoginWithPwd) {
					ToastUtil.showToast(TEXT_HINT_PWD);
				} else {
					ToastUtil.showToast(TEXT_HINT_VERIFYCODE);
				}
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean checkMobile(String phone) {
		if (!StringUtil.checkPhoneNumber(phone)) {
			ToastUtil.showToast(getString(R.string.check_login_phone));
			return false;
		}
		return true;
	}

	/**
	 * quickLoginType is recorded before the install check; nothing from this method leads to
	 * requestQuickLogin.
	 */
	public void wechatLogin() {
		quickLoginType = QUICK_LOGIN_WECHAT;
		if (ThirdPartyUtil.getWechat(getContext(), true)
				.isWXAppInstalled()) {
			WXEntryActivity.currentAction = 1;
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "com.fenrobex.user";
			ThirdPartyUtil.getWechat(getContext(), true).sendReq(req);
		} else {
			ToastUtil.showToast(ResLoader.String(getContext(),
					R.string.wx_install_first));
		}
	}

	/**
	 * 腾讯QQ第三方登录授权方法
	 */
	public void tencentQQLogin() {
		quickLoginType = QUICK_LOGIN_QQ;
		// If the stored Tencent session is still valid, the saved openid is reused and no new
		// authorisation screen opens.
		if (!ThirdPartyUtil.getTencent(
				MyApplication.getInstance().getApplicationContext())
				.isSessionValid()) {
			ThirdPartyUtil
					.getTencent(
							MyApplication.getInstance()
									.getApplicationContext())
					.login((Activity) getContext(), QQ_ACTION, BaseIuiListener);
		} else {
			String openId = DataModule.getInstance().getTencentOpenId();
			requestQuickLogin(openId, quickLoginType);
		}
	}

	/**
	 * 基本的Uilistener类
	 * 点击之后授权源码里面会调用此类
	 */
	public IUiListener BaseIuiListener = new IUiListener() {

		@Override
		public void onCancel() {
			ToastUtil.showToast(getString(R.string.login_canceled));
		}

		@Override
		public void onComplete(Object msg) {
			// The QQ SDK result is read as a JSONObject holding openid, access_token and
			// expires_in.
			doComplete((JSONObject) msg);
		}

		@Override
		public void onError(UiError uiError) {
			ToastUtil.showToast(uiError.errorMessage);
		}

		public void doComplete(JSONObject values) {
			MyUtil.showLog("快捷登录返回数据", values.optString("openid"));
			// 获取相关信息，包括accesstoken,openid,expirestime
			String strExpiresInSnc = values.optString("expires_in");
			// An empty expires_in becomes "0", so parseLong gets a number and the expiry equals
			// now.
			if ("".equals(strExpiresInSnc)) {
				strExpiresInSnc = "0";
			}
			// expires_in is in seconds; "7200" gives now plus 7,200,000 ms.
			long expiresTime = System.currentTimeMillis()
					+ Long.parseLong(strExpiresInSnc) * 1000;
			// The openid, expiry and token are saved before the quick-login request, which lets a
			// later tencentQQLogin skip authorisation while the session is valid.
			LoginDataUtil.getInstance().saveTencentQuickLoginInfo(
					values.optString("openid"), expiresTime,
					values.optString("access_token"));
			requestQuickLogin(values.optString("openid"), quickLoginType);
		}
	};

	public void closeApp() {
		getView().finish();
	}

	public void forgetPwd() {
		FindBackPwdStep1Activity.start(getContext());
	}

	public TextWatcher accountWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the account field also clears the password/code field.
			if (null != s) {
				if (TextUtils.isEmpty(s.toString())) {
					getView().showPwdOrCode("");
				}
			}
		}
	};

	public View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			MyUtil.showLog("com.fenrobex.user.module.login.presenter.LoginPresenter.."
					+ " keyCode = "
					+ keyCode
					+ " ; KeyEvent.KEYCODE_ENTER = "
					+ KeyEvent.KEYCODE_ENTER
					+ " ; event.getAction = "
					+ event.getAction()
					+ " ; KeyEvent.ACTION_UP = "
					+ KeyEvent.ACTION_UP);
			// Reacting only to ACTION_UP makes one Enter press submit once instead of on both down
			// and up.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_UP) {
				doLogin(getView().getAccount(), getView().getPwdOrCode());
			}
			// Returning false leaves the key event for other handlers.
			return false;
		}
	};

	public void changeLoginWay() {
		getView().showOrHideGetIdentificationCode(isLoginWithPwd);
		getView().showOrHideForgetPassword(!isLoginWithPwd);
		// The view is set up from the current value and the flag is flipped afterwards, so when
		// isLoginWithPwd was true the screen switches to code entry, with numeric input and 4
		// characters, and the flag becomes false.
		if (isLoginWithPwd) {
			getView().showLoginWayName(LOGIN_TYPE_VERIFYCODE);
			getView().showPwdHintText(TEXT_HINT_VERIFYCODE,
					InputType.TYPE_CLASS_NUMBER,
					MAX_LENGTH_CODE);
			getView().showOtherLoginWayName(LOGIN_TYPE_ACCOUNT);
		} else {
			getView().showLoginWayName(LOGIN_TYPE_ACCOUNT);
			getView().showPwdHintText(TEXT_HINT_PWD,
					InputType.TYPE_TEXT_VARIATION_PASSWORD
							| InputType.TYPE_CLASS_TEXT,
					MAX_LENGTH_PWD);
			getView().showOtherLoginWayName(LOGIN_TYPE_VERIFYCODE);
		}
		clearTextView();
		// The flip must come last; moving it up would invert every label set above.
		isLoginWithPwd = !isLoginWithPwd;
	}

	public void clearTextView() {
		getView().showAccountNumberHintText("", true);
		getView().showPwdOrCode("");
	}

	@Override
	protected void updateCountDownTimer(int curTime, boolean isCountingDown) {
		// While counting, the text shows the remaining seconds (5 gives "5秒后重发"); afterwards it
		// shows the get-code string.
		String title = isCountingDown ? String.format(Locale.getDefault(),
				"%d秒后重发", curTime) : ResLoader.String(getContext(),
				R.string.login_get_code);
		getView().showIdentificationCountDownText(title, isCountingDown);
	}

	public void requestSmsCode(String phone) {
		if (checkMobile(phone)) {
			// The countdown starts before the request is sent, so the resend button is locked even
			// if the request fails.
			startTimer();
			requestVerifyCode(phone);
		}
	}

	private void requestVerifyCode(String phone) {
		getView().showLoading();
		GetVerifyCodeRequestBean requestBean = new GetVerifyCodeRequestBean(
				phone);
		LoginAPI loginAPI = RequestAPIUtil.getRestAPI(LoginAPI.class);
		loginAPI.requestVerifyCode(requestBean).enqueue(
				getCallBack(100102));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 11101: QQ login request code
		if (requestCode == 11101) {
			// Forwards the result to the Tencent SDK, which calls back into BaseIuiListener's
			// onComplete, onCancel or onError.
			Tencent.onActivityResultData(requestCode, resultCode, data,
					BaseIuiListener);
		}
	}
}
