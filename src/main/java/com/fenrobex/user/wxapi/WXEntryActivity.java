/*
 * Receives WeChat SDK callbacks and turns them into a quick login, an account bind, or a
 * share-result toast. onResp maps the result code. On a successful login authorization it passes
 * the code to WXHttpHelper, which posts the openid and access_token back to the handler. If a user
 * is already logged in, the handler fetches WeChat user info and sends a bind request tagged
 * 100208; otherwise it sends a quick-login request tagged 20103. Server replies come back to
 * onSuccessCallBack or onFailureCallBack, which route by tag and close the activity. The static
 * currentAction must already hold the right mode when the callback arrives, because every branch
 * reads it.
 */
package com.fenrobex.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.request.QuickLoginRequestBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.PersonalInformationActivity;
import com.fenrobex.user.module.mine.api.request.BindRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.register.activity.BindPhoneActivity;
import com.rh.android.network_common.Management.BaseManagment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	public static final String SNSAPI_USERINFO = "snsapi_userinfo";
	public static final int WX_QUICKLOGIN = 1;
	public static final int WX_SHARE = 2;
	/**
	 * Static, so all instances share it; it defaults to quick login.
	 */
	public static int currentAction = WX_QUICKLOGIN;
	
	/**
	 * Set by the handler when the token request succeeds and read when a bind succeeds.
	 */
	private String openId;
	/**
	 * Filled from the user-info response before the bind request goes out.
	 */
	private String nickName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty layout, so the activity shows nothing of its own while the callbacks run.
		RelativeLayout rl = new RelativeLayout(this);
		this.setContentView(rl);
		this.initView();
		this.initData();
		this.setListener();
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent before the SDK parses it.
		setIntent(intent);
		ThirdPartyUtil.getWechat(this.getApplicationContext(), true)
				.handleIntent(intent, this);
	}

	@Override
	public void initView() {
	}

	/**
	 * 请求失败执行的回调函数
	 */
	@Override
	public void onFailureCallBack(String errCode, String errMsg) {
		if (errCode == null)
			Toast.makeText(this, getString(R.string.reterror_error), Toast.LENGTH_LONG)
					.show();
		else {
			// Codes that look like Java exception or error names show a generic network message,
			// and any other code is shown as it is; the activity closes in every case.
			if (errCode.indexOf("java") >= 0 || errCode.endsWith("Error")
					|| errCode.indexOf("Exception") >= 0)
				Toast.makeText(this, getString(R.string.reterror_network_java_net_error),
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, errCode, Toast.LENGTH_LONG).show();
		}
		this.finish();
	}

	@Override
	public <T> void onSuccessCallBack(T response, String mFlag) {
		// 20103: 快捷登录
		if (mFlag.endsWith(String.valueOf(20103))) {
			int patientId = 0;
			String mobile = null;
			LoginResponseBean receiveBean = (LoginResponseBean) response;
			PatientBean loginPatient = receiveBean.getPatient();
			if (loginPatient != null) {
				DataModule.getInstance().saveLoginedUserInfo(loginPatient);
				mobile = StringUtil.StrTrim(loginPatient.getMobile());
				patientId = loginPatient.getId();
			}
			// Login counts as complete only when the returned patient has a non-blank mobile.
			// Otherwise BindPhoneActivity gets the patient id, which is 0 when no patient came
			// back.
			if (!TextUtils.isEmpty(mobile)) {
				ToastUtil.showToast(getString(R.string.login_quick_success));
				// 关闭登录之前页面
				Activity activity = (Activity) DataModule.getInstance().registerInfoMap
						.get(String.valueOf(101));
				if (activity != null) {
					activity.finish();
				}
				DataModule.getInstance().setLoginStatus(true);

				// 是否完善信息
				// if true 进 首页
				// false 进信息填写界面

				if (LoginDataUtil.getInstance().perectInfomation(receiveBean)) {
					MainTabActivity.start(WXEntryActivity.this);
				} else {
					BaseInfo baseInfo = receiveBean.getBaseinfo();
					// An empty BaseInfo is posted when none is returned, so the event is still
					// sent.
					baseInfo = baseInfo == null ? new BaseInfo() : baseInfo;
					EventBus.getDefault().post(baseInfo);
					PersonalInformationActivity
							.start(WXEntryActivity.this);
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("patientId", patientId);
				skip(BindPhoneActivity.class, bundle, false);
			}
			
		} else if (mFlag.endsWith(String.valueOf(100208))) {
			// 100208: 绑定微信
			PatientBean patientBean = GlobeConfig.getPatient();
			// Needs GlobeConfig to hold a patient; openId comes from the token step and nickName
			// from the user-info call.
			patientBean.setWxOpenId(openId);
			patientBean.setWxNickName(nickName);
			DataModule.getInstance().saveLoginedUserInfo(patientBean);
			GlobeConfig.setPatient(patientBean);
			sendBroadcast(new Intent("bind_wei"));
		}
		// Closes after either branch, and also for any other tag.
		this.finish();
	}

	@Override
	public void onCancelCallBack(String mFlag) {
	}

	@Override
	public void onStartCallBack(String mFlag) {
	}

	@Override
	public void initData() {
		ThirdPartyUtil.getWechat(this.getApplicationContext(), false)
				.handleIntent(this.getIntent(), this);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void onReq(BaseReq req) {
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			// The three WXHttpHelper codes each clear its flag through setFalg(false), while -3
			// and -4 are posted from onResp.
			switch (msg.what) {
			case WXHttpHelper.MSG_NO_CODE:
				WXHttpHelper.getInstance().setFalg(false);
				break;
			case WXHttpHelper.MSG_FAILURE:
				ToastUtil.showToast((String) msg.obj);
				WXHttpHelper.getInstance().setFalg(false);
				break;
			case WXHttpHelper.MSG_SUCCESS:// 获取access_token成功
				Bundle bundle = msg.getData();
				openId = bundle.getString("openid");
				if (DataModule.getInstance().isLogined()) {
					String accessToken = bundle.getString("access_token");
					Log.e("1111111111", "!!!!!!!!!!" + "******"
							+ openId);
					getWeiXinUserInfo(accessToken, openId);
				} else {
					requestQuickLogin(openId, 1);
				}
				WXHttpHelper.getInstance().setFalg(false);
				break;

			case -3:// arg1 为提示文字的资源id
				// For -3, arg1 holds a string resource id.
				ToastUtil.showToast(getResources().getString(msg.arg1));
				WXEntryActivity.this.finish();
				break;

			case -4:
				ToastUtil.showToast((String) msg.obj);
				WXEntryActivity.this.finish();
				break;
			}

			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	@Override
	public void onResp(BaseResp resp) {
		BaseResp response = resp;
		// The message is only sent for quick login, when arg1 was set; share branches show a toast
		// and close directly.
		Message msg = handler.obtainMessage();
		switch (response.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_deny;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消

			msg.what = -4;
			if (currentAction == WX_QUICKLOGIN) {
				msg.arg1 = R.string.wx_login_cancel;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_cancel));
				finish();
			}

			break;
		case BaseResp.ErrCode.ERR_OK:// 验证成功

			// 用授权码换取access_token
			if (currentAction == WX_QUICKLOGIN) {
				// The auth response carries the one-time code that is exchanged for a token.
				SendAuth.Resp authResp = (SendAuth.Resp) response;
				WXHttpHelper h = WXHttpHelper.getInstance();
				// The handler is attached before the request so that the token results are posted
				// back to this activity.
				h.setHandler(handler);
				h.getAccessToken(authResp.code);

			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_success));
				finish();
			}

			break;
		// No message is built and the activity is not closed for this code.
		case BaseResp.ErrCode.ERR_COMM:
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_fail;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			if (currentAction == WX_QUICKLOGIN) {
				msg.what = -3;
				msg.arg1 = R.string.wx_login_fail;
			} else if (currentAction == WX_SHARE) {
				ToastUtil.showToast(getString(R.string.share_deny));
				finish();
			}
			break;
		}

		if (currentAction == WX_QUICKLOGIN) {
			// arg1 stays 0 for ERR_OK and ERR_COMM, so nothing is sent here; the token flow posts
			// its own messages.
			if (msg.arg1 != 0) {
				handler.sendMessage(msg);
			}
		}

	}
	private void requestBind(String openId,String nickName,int bindType) {
		// 100208 is both the request type and the tag that onSuccessCallBack matches.
		BindRequestBean bindRequestBean = new BindRequestBean(openId, nickName, 
				bindType, 100208, GlobeConfig.getPatientId());
		RequestAPIUtil.requestAPIV4(this, bindRequestBean, LoginResponseBean.class,
				true, Integer.valueOf(100208));
	}

	/**
	 * 发起第三方快捷登录请求（需传输登录方式的唯一标识和登录方式）
	 * 
	 * @param openId
	 *            第三方用户唯一标识
	 * @param quickType
	 *            三方快捷登录类型
	 */
	private void requestQuickLogin(String openId, int quickType) {
		// 创建实体
		QuickLoginRequestBean bean = new QuickLoginRequestBean();
		// The handler passes quickType 1; the channel id and the device UUID are sent with it.
		bean.setQuickId(openId);
		bean.setQuickType(quickType);
		bean.setChannel(DataModule.getInstance().getChannelId());
		bean.setUuid(LoginDataUtil.getInstance().getUUID(this));

		// 创建执行请求http
		FenroBexRequestHttp http = new FenroBexRequestHttp(LoginResponseBean.class);
		http.setJsonObject(bean);
		http.setCallBack(this);
		// Tag 20103 routes the reply to the quick-login branch of onSuccessCallBack.
		http.setTag(20103);
		BaseManagment.perHttpJsonRequest(http, this);
	}

	/**
	 * 获取微信的userinfo
	 * 
	 * @param token
	 * @param openId
	 */
	public void getWeiXinUserInfo(String token, String openId) {
		// Queries WeChat's sns/userinfo endpoint with the token and openid from the token step.
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ token + "&openid=" + openId;
		MyUtil.showLog("=================" + openId);
		OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The bind uses the openid from this response, not the parameter, and stores
					// nickname in the field that onSuccessCallBack later saves.
					String openId = jsonObject.getString("openid");
					nickName = jsonObject.getString("nickname");
					requestBind(openId, nickName, 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception e) {

				// A network failure shows a short toast and closes the activity.
				Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT)
						.show();

				finish();
			}
		});

	}

}
