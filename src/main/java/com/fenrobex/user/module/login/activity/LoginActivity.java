/*
 * Login screen that signs a user in with phone number and password, or through QQ or WeChat
 * authorization, and then routes them on. Clicks on the views found in initView all go through
 * onClick. Password login validates input in checkInfo and sends request 20102. QQ authorization
 * ends in BaseIuiListener, which sends quick-login request 20103 with the openid. Server replies
 * come back through onSuccessCallBack and onFailureCallBack, matched by the ending of the request
 * key. A successful login stores the patient, marks the session logged in and opens
 * MainTabActivity; a quick login with no bound phone opens BindPhoneActivity instead.
 */
package com.fenrobex.user.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.constant.RequestCode;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.ClearEditText;
import com.fenrobex.user.module.login.api.request.LoginRequestBean;
import com.fenrobex.user.module.login.api.request.QuickLoginRequestBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.activity.BindPhoneActivity;
import com.fenrobex.user.module.register.activity.FindBackPwdStep1Activity;
import com.fenrobex.user.module.tsl.util.TslDataUtil;
import com.fenrobex.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.testin.agent.TestinAgent;

import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity {

	private Button loginBtn;
	private ClearEditText edit_username = null;
	private ClearEditText edit_password = null;
	private ImageView iv_close;

	private TextView tv_login_qq;
	private TextView tv_login_wx;
	private TextView tv_login_code;
	/**
	 * Filled by checkInfo and read by requestLogin, so both hold the last validated, trimmed
	 * input.
	 */
	private String mobile;
	private String password;
	/**
	 * 1 for WeChat and 2 for QQ, set in onClick before authorization starts and sent with the
	 * quick-login request.
	 */
	private int quickLoginType;
	private TextView tvNewpwd;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initView must run first: initData and setListener use the views it looks up and would
		// hit null references otherwise.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		loginBtn = (Button) findViewById(R.id.login_btn);
		iv_close = (ImageView) findViewById(R.id.iv_close);

		tv_login_qq = (TextView) findViewById(R.id.tv_login_qq);
		tv_login_wx = (TextView) findViewById(R.id.tv_login_wx);
		tv_login_code = (TextView) findViewById(R.id.tv_login_code);

		edit_username = (ClearEditText) findViewById(R.id.edittext_username);
		edit_password = (ClearEditText) findViewById(R.id.edittext_password);
		tvNewpwd = (TextView) findViewById(R.id.login_tv_newpwd);
		
		
	}

	@Override
	public void initData() {
		// Prefills the phone box from GlobeConfig; this local variable shadows the mobile field,
		// which stays unset until checkInfo runs.
		String mobile = GlobeConfig.getMobile();
		edit_username.setText(mobile);
	}

	@Override
	public void setListener() {
		loginBtn.setOnClickListener(this);
		iv_close.setOnClickListener(this);

		tv_login_qq.setOnClickListener(this);
		tv_login_wx.setOnClickListener(this);
		tv_login_code.setOnClickListener(this);
		tvNewpwd.setOnClickListener(this);
		
		edit_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable e) {
				if (e != null) {
					String str = e.toString();
					// Emptying the phone box also clears the password, so a typed password does
					// not carry over once the account text is erased.
					if (TextUtils.isEmpty(str)) {
						edit_password.setText("");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			finish();
			break;
		
		case R.id.tv_login_code://验证码登录
			skip(LoginCodeActivity.class, true);
			break;
			
		case R.id.tv_login_qq://QQ登录
			quickLoginType = 2;
			// Registers this activity in registerInfoMap under "101" before authorization starts.
			DataModule.getInstance().registerInfoMap.put(String.valueOf(101),
					this);
			// 如果session无效，需要进行登录授权
			if (!ThirdPartyUtil.getTencent(getApplicationContext())
					.isSessionValid()) {
				// Requests scope "get_user_info"; the result reaches BaseIuiListener, either
				// directly or through onActivityResult.
				ThirdPartyUtil.getTencent(getApplicationContext()).login(
						baseContext, "get_user_info", BaseIuiListener);
			} else {// 如果session有效，直接调用登录接口
				// When the Tencent session is still valid, reuses the openid already held by
				// DataModule and skips the authorization screen.
				requestQuickLogin(DataModule.getInstance().getTencentOpenId(),
						quickLoginType);
			}
			break;
			
		case R.id.tv_login_wx://微信登录
			// 已安装微信时发起授权
			if (ThirdPartyUtil.getWechat(getApplicationContext(), true)
					.isWXAppInstalled()) {
				// Marks the pending WeChat action as 1 and registers this activity under "101",
				// then sends a SendAuth request with scope snsapi_userinfo.
				quickLoginType = 1;
				WXEntryActivity.currentAction = 1;
				DataModule.getInstance().registerInfoMap.put(String.valueOf(101), this);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "com.fenrobex.user";
				ThirdPartyUtil.getWechat(getApplicationContext(), true).sendReq(
						req);
			} else {// 未安装微信
				ToastUtil.showToast(getString(R.string.wx_install_first));
			}
		break;
		case R.id.login_btn:// 账号登录
			// checkInfo stores the trimmed phone and password in fields that requestLogin then
			// reads, so the check must run first.
			if (checkInfo()) {
				requestLogin();
			}
			break;
		
		
		case R.id.login_tv_newpwd://忘记密码
			skipForResult(FindBackPwdStep1Activity.class, null,
					RequestCode.FINDBACKPW_REQUEST_CODE1);
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onSuccessCallBack(T result, String key) {

		// 登陆成功
		if (key.endsWith(String.valueOf(20102))) {
			LoginResponseBean returnBean = (LoginResponseBean) result;
			PatientBean pa = returnBean.getPatient();
			if (pa != null) {
				TestinAgent.setUserInfo(returnBean.getId() + "");
				DataModule.getInstance().saveLoginedUserInfo(pa);
				GlobeConfig.setPatient(pa);
				// The sugar update state becomes true only when uplowsetSwitch parses to 0.
				GlobeConfig.setUpdateSugarState(StringUtil.StrTrimInt(pa.getUplowsetSwitch())==0);
				// For mobileArea 22 the TSL state is set up: auth status 0, allow-user 1, and the
				// TSL patient from the response is saved.
				if(returnBean.getMobileArea()==22){
					//天津
					MyUtil.showLog(" 登陆的是天津用户  "+returnBean.toString());
					TslDataUtil.getInstance().tslSetAuthStatus(0);
					TslDataUtil.getInstance().tslSetIsAllowUser(1);
					TslDataUtil.getInstance().saveTSLUserInfo(returnBean.getTslPatient());
				}
			}
			// Runs even when the response carries no patient, so the user is marked logged in
			// either way.
			DataModule.getInstance().setLoginStatus(true);
			skip(MainTabActivity.class, true);
		} else if (key.endsWith(String.valueOf(20103))) {
			// Starts from the phone held by DataModule, and a patient in the response overrides
			// it. With no patient, patientId stays 0, and that is the value BindPhoneActivity
			// receives.
			String bindMobile = StringUtil.StrTrim(DataModule.getInstance()
					.getMobile());
			LoginResponseBean returnBean = (LoginResponseBean) result;
			PatientBean pa = returnBean.getPatient();
			int patientId = 0;
			if (pa != null) {
				DataModule.getInstance().saveLoginedUserInfo(pa);
				bindMobile = StringUtil.StrTrim(pa.getMobile());
				patientId = pa.getId();
			}
			// An empty bound phone sends the user to BindPhoneActivity for a result instead of the
			// main tabs.
			if (!TextUtils.isEmpty(bindMobile)) {
				ToastUtil.showToast(getString(R.string.login_quick_success));
				DataModule.getInstance().setLoginStatus(true);
				skip(MainTabActivity.class, true);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("patientId", patientId);
				skipForResult(BindPhoneActivity.class, bundle,
						RequestCode.BINDMOBILE_REQUEST_CODE);
			}

		}

	}

	@Override
	public void onFailureCallBack(String message, String key) {
		// Both login requests show the server message; any other key is ignored.
		if (key.endsWith(String.valueOf(20102))) {
			ToastUtil.showToast(message);
		}
		if (key.endsWith(String.valueOf(20103))) {
			ToastUtil.showToast(message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 11101 is the request code of the QQ authorization. Its result is handed to Tencent with
		// BaseIuiListener before the base class sees it.
		if (requestCode == 11101) {// QQ登录授权回调
			Tencent.onActivityResultData(requestCode, resultCode, intent,BaseIuiListener);
		} 
		super.onActivityResult(requestCode, resultCode, intent);
		// After registration or password recovery succeeds, the phone returned in the "data"
		// bundle refills the phone box and the password is cleared. A missing bundle leaves the
		// form unchanged.
		if (resultCode == RESULT_OK && intent != null) {
			switch (requestCode) {
			 case RequestCode.REGISTPHONE_REQUEST_CODE:
			 case RequestCode.REGISTINFO_REQUEST_CODE:
			 case RequestCode.REGISTPHOTO_REQUEST_CODE:
              case RequestCode.FINDBACKPW_REQUEST_CODE1:
            	  case RequestCode.FINDBACKPW_REQUEST_CODE2:
            	  Bundle bundle = intent.getBundleExtra("data");
            	  if (bundle != null) {
            		  String mobile = StringUtil.StrTrim(bundle.getString("mobile",""));
            		  edit_username.setText(mobile);
            		  edit_password.setText("");
            		}
        	  break;
			default:
				break;
			}
		}
	}

	/**
	 * 登录请求
	 */
	private void requestLogin() {
		LoginRequestBean bean = new LoginRequestBean(mobile, password);
		RequestAPIUtil.requestAPI(this, bean, LoginResponseBean.class, true,
				20102);
	}

	/**
	 * 快速登录请求
	 */
	private void requestQuickLogin(String openid, int type) {
		// Besides openid and type, sends the channel and the device UUID from GlobeConfig.
		QuickLoginRequestBean bean = new QuickLoginRequestBean(openid, type,
				GlobeConfig.getChannel(), GlobeConfig.getUUID(this));
		RequestAPIUtil.requestAPI(this, bean, LoginResponseBean.class, true,
				20103);
	}

	/**
	 * 检验输入的有效性
	 */
	private boolean checkInfo() {

		// The phone is checked before the password, so only the first problem is reported. For
		// example, a valid phone with password "   " trims to empty and fails the length check.
		mobile = edit_username.getText().toString().trim();
		if (!StringUtil.checkPhoneNumber(mobile)) {
			ToastUtil.showToast(getString(R.string.login_check_phone));
			return false;
		}

		password = edit_password.getText().toString().trim();
		if (password.length() < 1) {
			ToastUtil.showToast(getString(R.string.login_check_pwd));
			return false;
		}
		
		return true;

	}

	

	/**
	 * Shared by the QQ login call and onActivityResult. It saves the QQ token and starts the quick
	 * login.
	 */
	private IUiListener BaseIuiListener = new IUiListener() {
		@Override
		public void onCancel() {
			ToastUtil.showToast(getString(R.string.login_canceled));
		}

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		@Override
		public void onError(UiError e) {
			ToastUtil.showToast(e.errorMessage);
		}

		public void doComplete(JSONObject json) {
			MyUtil.showLog("快捷登录返回数据", json.optString("openid"));
			String openidString = json.optString("openid");
			String expiresString = json.optString("expires_in");
			// An empty expires_in becomes 0, so the expiry equals the current time; a non-numeric
			// value makes parseLong throw.
			if ("".equals(expiresString)) {
				expiresString = "0";
			}
			// TempToken过期事件，绝对时间
			Long tempLong = System.currentTimeMillis() + Long.parseLong(expiresString) * 1000;
			String accessTokenString = json.optString("access_token");
		
			LoginDataUtil.getInstance().saveTencentQuickLoginInfo(openidString,
					tempLong, accessTokenString);
			// Uses the quickLoginType set when the QQ button was clicked, which is 2.
			requestQuickLogin(json.optString("openid"), quickLoginType);
		}
	};

}
