package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.api.bean.AboutBean;
import com.fenrobex.user.module.mine.api.response.ClientAboutResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

/** 关于页面 */
public class AboutUsActivity extends BaseActivity {

	private Button btn_service;
	private TextView tv_version;
	private TextView mTvCopyright;
	
	public static void start(Context context) {
		Intent starter = new Intent(context, AboutUsActivity.class);
		context.startActivity(starter);
	}

	/**
	 * firstTime marks the start of the current tap window on the version label, and index counts
	 * the taps that landed inside it.
	 */
	private long firstTime = 0;
	private int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_aboutus);
		initTitle();
		initView();
		initData();
		setListener();
		requestGetAboutInfo();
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
		setTitleLeft();
		setTitle(getString(R.string.mine_setting_aboutus));
	}

	@Override
	public void initView() {
		btn_service = (Button) findViewById(R.id.aboutus_btn_service);
		tv_version = (TextView) findViewById(R.id.aboutus_tv_version);
		mTvCopyright = findViewById(R.id.aboutus_copyright);
	}

	@Override
	public void initData() {
		// The version number comes from a fixed literal, not from the installed package.
		tv_version.setText(String.format(
				getString(R.string.format_version), "5.0.2"));
	}

	@Override
	public void setListener() {
		btn_service.setOnClickListener(this);
		tv_version.setOnClickListener(this);
	}

	/*************************** 请求处理 ***************************/
	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// The callback tag is matched by suffix, so any tag ending in the digits 10103 is handled
		// as the about-info response.
		if (tag.endsWith(String.valueOf(10103))) {
			AboutBean aboutBean = ((ClientAboutResponseBean) response)
					.getAbout();
			if(aboutBean != null) {
				// A blank service number leaves clientServiceMobie unchanged, so the click handler
				// later falls back to the bundled string.
				if (StringUtil.isBlank(aboutBean.getService())) {
				} else {
					clientServiceMobie = StringUtil.StrTrim(aboutBean
							.getService());
				}
				mTvCopyright.setText(aboutBean.getCopyright());
			}
		}
	}

	private String clientServiceMobie;

	@Override
	public void onFailureCallBack(String error, String tag) {
		super.onFailureCallBack(error, tag);
	}

	private void requestGetAboutInfo() {
		CommonRequestBean bean = new CommonRequestBean(
				10103, GlobeConfig.getPatientId(), 0);
		RequestAPIUtil.requestAPI(AboutUsActivity.this, bean,
				ClientAboutResponseBean.class, true, 10103);
	}

	/*************************** 事件处理 ***************************/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.aboutus_btn_service:
			// If no response arrived or it carried no number, the serviceNum string resource is
			// dialed instead.
			if (TextUtils.isEmpty(clientServiceMobie))
				clientServiceMobie = getString(R.string.serviceNum);
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + clientServiceMobie));
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phoneIntent);
			break;
		case R.id.aboutus_tv_version:
			long time = System.currentTimeMillis();
			// The window is measured from the first tap, not the latest one. Taps at 0, 400, 900,
			// 1500 and 1900 ms raise index to 4 and show the toast, while a tap more than 2000 ms
			// after firstTime starts a new window with index 0.
			if (time - firstTime <= 2000) {
				index++;
			} else {
				index = 0;
				firstTime = time;
			}
			if (index == 4) {
				index = 0;
				// Resetting firstTime to 0 makes the next tap fall outside the window and begin a
				// fresh count.
				firstTime = 0;
				ToastUtil.showToast(getResources().getString(R.string.channelID), Toast.LENGTH_LONG);
			}
		default:
			break;
		}
	}
}
