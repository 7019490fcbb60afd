/*
 * Links the user's Xiaomi account to the app. Tapping the relevance button starts Xiaomi's OAuth
 * access-token flow and waits for its future on a background thread in an AsyncTask. The access
 * token and mac key are then cut out of the result's string form and sent with the patient id as
 * request 11401. On success the returned Xiaomi app id is stored under "XM_APPID" and the band
 * data screen opens. The results field, accessToken and macKey are written only on the main
 * thread, in onPostExecute and showResult.
 */
package com.fenrobex.user.module.device.activity.xiaomish;

import android.accounts.OperationCanceledException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.device.request.XiaoMiSHBindingRequestBean;
import com.fenrobex.user.module.device.response.XiaoMiSHIDResponseBean;
import com.fenrobex.user.module.mine.activity.IntegralIntroduceActivity;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

 public class XiaoMiSHActivity extends BaseActivity {
	//小米运动手环关联界面

	private Button btn_left_back;
	private Button button_xiaomi_relevance;
	private Button button_xiaomi_introduce;
	/**
	 * Set by showResult from the parsed OAuth result, then passed straight to BindingXiaoMiSH.
	 */
	private String accessToken;
	private String macKey;

	/**
	 * Passed to XiaomiOAuthorize.setAppId through getAppId.
	 */
	public static final Long appId = 0L; //Xiaomi open platform app id
	public static final String redirectUri = "http://test.example"; //redirect url, which set on xiaomi app.

	XiaomiOAuthResults results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xiaomish);

        initTitle();
        // initView must run before setListener, because setListener dereferences the buttons that
        // initView looks up.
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
    public void initTitle() {

    }



	@Override
	public void initView() {
		btn_left_back = (Button) findViewById(R.id.btn_left_back);
		button_xiaomi_relevance = (Button) findViewById(R.id.button_xiaomi_relevance);
		button_xiaomi_introduce = (Button) findViewById(R.id.button_xiaomi_introduce);
		ResLoader.setBackgroundDrawable(button_xiaomi_relevance, this, R.drawable.button_xiaomi,
				R.drawable.button_xiaomi_press, 0);
		ResLoader.setBackgroundDrawable(button_xiaomi_introduce, this, R.drawable.button_xiaomi,
				R.drawable.button_xiaomi_press, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_left_back:
				finish();
				break;
			case R.id.button_xiaomi_relevance:
				getKeyData();
				break;
			case R.id.button_xiaomi_introduce:
				Bundle bundle = new Bundle();
				// The value 2 is read by IntegralIntroduceActivity under the key "KEY_INTRODUCE".
				bundle.putInt("KEY_INTRODUCE",2);
				skip(IntegralIntroduceActivity.class,bundle,false);
				break;
		}

	}

	private void getKeyData() {
		// startGetAccessToken returns at once with a future, and the token only arrives through
		// waitAndShowFutureResult.
		waitAndShowFutureResult(new XiaomiOAuthorize()
				.setAppId(getAppId())
				.setRedirectUrl(getRedirectUri())
				.startGetAccessToken(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		btn_left_back.setOnClickListener(this);
		button_xiaomi_relevance.setOnClickListener(this);
		button_xiaomi_introduce.setOnClickListener(this);
	}

	@Override
	public <T> void onSuccessCallBack(T response,String requestTag) {
		super.onSuccessCallBack(response,requestTag);
		// The tag ends with 11401 because BindingXiaoMiSH passes 11401 as the request tag.
		if(requestTag.endsWith(String.valueOf(11401))){
			// The cast holds because BindingXiaoMiSH asks for XiaoMiSHIDResponseBean as the
			// response class.
			SharedUtil.setString("XM_APPID",((XiaoMiSHIDResponseBean)response).getXmAppId());

			skip(XiaoMiSHDataActivity.class,true);
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg,String requestTag) {
		super.onFailureCallBack(failureMsg, requestTag);
		if(requestTag.endsWith(String.valueOf(11401))){

		}
	}

	//小米绑定
	private void BindingXiaoMiSH(String accessToken,String macKey) {
		// The code 11401 goes both into the request bean and into the tag that both callbacks
		// match with endsWith.
		RequestAPIUtil.requestAPI(XiaoMiSHActivity.this, new XiaoMiSHBindingRequestBean(11401, GlobeConfig.getPatientId(),accessToken,macKey), XiaoMiSHIDResponseBean.class, true, 11401);
	}


	private <V> void waitAndShowFutureResult(final XiaomiOAuthFuture<V> future) {
		new AsyncTask<Void, Void, V>() {

			// Holds the exception caught in doInBackground so that onPostExecute can report it on
			// the main thread.
			private Exception e;

			@Override
			protected void onPreExecute() {
				// Only logs a waiting message with a timestamp, through showException.
				showException("waiting for Future result...");
			}

			@Override
			protected V doInBackground(Void... params) {
				MyUtil.showLog("AAAAAAAaa",params);
				try {
					// getResult blocks until the OAuth flow ends, which is why this call sits in
					// doInBackground and not on the main thread.
					return future.getResult();
				} catch (IOException e) {
					this.e = e;
				} catch (OperationCanceledException e) {
					this.e = e;
				} catch (XMAuthericationException e) {
					this.e = e;
				}
				// Reached after any of the three caught exceptions, so onPostExecute sees a null
				// result and reports e instead.
				return null;
			}

			@Override
			protected void onPostExecute(V result) {
				if(result!=null){
					if (result instanceof XiaomiOAuthResults)
					{
						results=(XiaomiOAuthResults)result;
					}

					// The binding request is started only from this branch, so a failed or
					// cancelled authorization never reaches the server.
					showResult(result.toString());
				}
				else if (e != null) {
					showException(e.toString());
				} else {
					showException("done and ... get no result :(");
				}
			}
		}.execute();
	}

	private void showException(String exp) {
		// Shows nothing on screen; the message and a time such as "14:03:27:042" only go to the
		// log.
		DateFormat df = new SimpleDateFormat("HH:mm:ss:SSS");
		String info = df.format(new Date(System.currentTimeMillis()));
		MyUtil.showLog("444showException",exp);
		MyUtil.showLog("444showException",info);
	}

	private void showResult(String ret) {
		// Given a string like "a=T,b,c,d,e,f=K", result[0] is "a=T" and token[1] is "T", and
		// result[5] is "f=K" and key[1] is "K". The string needs at least six comma-separated
		// fields with '=' in the first and sixth; otherwise an ArrayIndexOutOfBoundsException is
		// thrown on the main thread.
		String[] result=ret.split(",");

		String[] token=result[0].split("=");
		String[] key=result[5].split("=");

		accessToken=token[1];
		macKey=key[1];

		// Sends the parsed pair to the server, and onSuccessCallBack continues the flow.
		BindingXiaoMiSH(accessToken,macKey);
	}

	private Long getAppId() {
		return appId;
	}

	private String getRedirectUri() {
		return redirectUri;
	}
}
