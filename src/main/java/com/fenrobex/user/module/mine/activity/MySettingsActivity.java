/*
 * Shows the settings screen: toggles for GPS, push and a sugar setting, plus entries for feedback,
 * a privacy page, cache clearing, an update check and about. GPS and push apply locally at once,
 * while the sugar toggle sends the patient profile to the server and is only stored in GlobeConfig
 * once the server succeeds, or flipped back on failure. The version entry asks the server for an
 * update, and doClientUpdate then shows a dialog that downloads the package through ClientUpgrade.
 * Replies reach onSuccessCallBack and onFailureCallBack and are told apart by the numeric tag
 * given when requesting.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.component.ClientUpgrade;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.umeng.UmengUtil;
import com.fenrobex.user.module.login.api.bean.ClientUpdateBean;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.mine.api.request.ClientUpdateRequestBean;
import com.fenrobex.user.module.mine.api.response.ClientUpdateResponseBean;
import com.fenrobex.user.module.pub.api.request.PatientRequestBean;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

public class MySettingsActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private TextView tv_feedback, tv_clearCache, tv_update, tv_aboutus;
	private ToggleButton gps, push,sugar;
	/**
	 * Measured once in initData; the cache entry uses it to choose between cleaning and the
	 * no-cache toast.
	 */
	private long mcacheSize = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, MySettingsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settings);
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

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getResources().getString(R.string.mine_settings));
	}

	@Override
	public void initView() {
		gps = (ToggleButton) findViewById(R.id.settings_gps);
		push = (ToggleButton) findViewById(R.id.settings_push);
		sugar=(ToggleButton) findViewById(R.id.settings_sugar);
		// Toggles are set here, before setListener registers the change listener, so restoring
		// saved state does not fire onCheckedChanged and send a request.
		gps.setChecked(GlobeConfig.isGPSEnable());
		push.setChecked(UmengUtil.getInstance().isPushEnable());
		sugar.setChecked(GlobeConfig.isUpdateSugarEnable());		
		tv_feedback = (TextView) findViewById(R.id.settings_tv_feedback);
		tv_clearCache = (TextView) findViewById(R.id.settings_tv_cache);
		tv_update = (TextView) findViewById(R.id.settings_tv_version);
		tv_aboutus = (TextView) findViewById(R.id.settings_tv_aboutus);
		tv_update.setText(String.format(getString(R.string.format_version_simple), "5.0.2"));
	}

	@Override
	public void initData() {
		mcacheSize = PublicUtil.getCacheLongSize();
		String cache = FileUtil.formatFileSize(mcacheSize);
		// With a size of zero the cache label keeps its layout text; otherwise it shows the
		// formatted size.
		if (mcacheSize > 0) {
			tv_clearCache.setText(cache);
		}
	}

	@Override
	public void setListener() {
		tv_feedback.setOnClickListener(this);
		tv_clearCache.setOnClickListener(this);
		tv_update.setOnClickListener(this);
		this.findViewById(R.id.settings_tv_privacy).setOnClickListener(this);
		tv_aboutus.setOnClickListener(this);
		gps.setOnCheckedChangeListener(this);
		push.setOnCheckedChangeListener(this);
		sugar.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.settings_tv_feedback:
			skip(UserFeedbackActivity.class, false);
			break;
		case R.id.settings_tv_privacy:

			ShopWebViewActivityV2.start(this, ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance()
					.withUrl("http://h5.example/out/privacy.html")
					.withTitle("")
					.build());
			break;
		case R.id.settings_tv_cache:
			// Cleaning runs only when a size above zero was measured, and the label is blanked
			// afterwards.
			if (mcacheSize > 0) {
				PublicUtil.cleanAppCache(MySettingsActivity.this);
				tv_clearCache.setText("");
				ToastUtil.showToast(getString(R.string.mine_settings_cache_cleaned));
			} else {
				ToastUtil.showToast(getString(R.string.mine_settings_nocache));
			}
			break;
		case R.id.settings_tv_version:
			requestUpdate();
			break;
		case R.id.settings_tv_aboutus:
			skip(AboutUsActivity.class, false);
			break;
		}
	}

	private ClientUpdateBean clientUpdateBean;

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Tags end with the request code given to requestAPI. The update reply is kept in
		// clientUpdateBean so retry dialogs can reuse it; the sugar reply saves the toggle's
		// current state, which already holds the user's change.
		if (tag.endsWith(String.valueOf(10102))) {
			clientUpdateBean = ((ClientUpdateResponseBean) t).getUpdate();
			doClientUpdate(clientUpdateBean);
		}
		else if (tag.endsWith(String.valueOf(20107))) {
			if(sugar.isChecked()) {
				ToastUtil.showToast(getString(R.string.mine_settings_sugar_open));
				GlobeConfig.setUpdateSugarState(true);
			} else {
				ToastUtil.showToast(getString(R.string.mine_settings_sugar_close));
				GlobeConfig.setUpdateSugarState(false);
			}
		}
	}

	@Override
	public void onFailureCallBack(String msg, String tag) {
		super.onFailureCallBack(msg, tag);
		if (tag.endsWith(String.valueOf(10102))) {

		} else if (tag.endsWith(String.valueOf(20107))) {
			// revert the toggle when the server update failed
			sugar.setOnCheckedChangeListener(null);
			// The listener is detached around setChecked so flipping back does not reach
			// onCheckedChanged and send another request.
			sugar.setChecked(!sugar.isChecked());
			sugar.setOnCheckedChangeListener(this);
		}
	}

	private void requestUpdate() {
		// The tag appears as the last bean argument and again in requestAPI; onSuccessCallBack
		// matches it by suffix.
		ClientUpdateRequestBean request = new ClientUpdateRequestBean(
				GlobeConfig.getPatientId(), 0, "5.0.2",
				81,
				GlobeConfig.getChannel(), 10102);
		RequestAPIUtil.requestAPI(this, request,
				ClientUpdateResponseBean.class, true,
				10102);
	}

	private void doClientUpdate(final ClientUpdateBean bean) {
		String confirmString = getString(R.string.update_now);
		String cancelString = getString(R.string.basic_next_time);
		// A non-zero isMust empties the cancel label, and the dialog is built non-cancelable.
		if (bean.getIsMust() != 0) {
			cancelString = "";
		}

		final String downloadUrl = bean.getUpdateUrl();
		DialogUtil.confirmDialog(this, bean.getRemark(), confirmString,
				cancelString, new DialogUtil.ConfirmDialog() {

					@Override
					public void onOKClick(Bundle bundle) {
						new ClientUpgrade(MySettingsActivity.this)
								.downloadApk(downloadUrl,
										new ClientUpgrade.ClientUpgradeCallback() {

											@Override
											public void onSuccess() {
												// A finished download closes this screen.
												finish();
											}

											@Override
											public void onFailed() {
												// Both failure branches offer a retry that reruns
												// doClientUpdate with the stored clientUpdateBean;
												// only the second button's label differs, exit for a
												// non-zero isMust and cancel otherwise.
												if (bean.getIsMust() != 0) {
													DialogUtil
															.confirmDialog(
																	MySettingsActivity.this,
																	getString(R.string.update_download_failed),
																	getString(R.string.basic_tryagain),
																	getString(R.string.basic_exit),
																	new DialogUtil.ConfirmDialog() {

																		@Override
																		public void onOKClick(
																				Bundle bundle) {
																			doClientUpdate(clientUpdateBean);
																		}

																		@Override
																		public void onCancleClick() {
																		}
																	}).show();
												} else {
													DialogUtil
															.confirmDialog(
																	MySettingsActivity.this,
																	getString(R.string.update_download_failed),
																	getString(R.string.basic_tryagain),
																	getString(R.string.basic_cancel),
																	new DialogUtil.ConfirmDialog() {

																		@Override
																		public void onOKClick(
																				Bundle bundle) {
																			doClientUpdate(clientUpdateBean);
																		}

																		@Override
																		public void onCancleClick() {
																		}
																	}).show();
												}
											}

											@Override
											public void onCancel() {
												if (bean.getIsMust() != 0) {

												} else {

												}
											}
										});
					}

					@Override
					public void onCancleClick() {
					}
				}).setCancelable(false)
				.setTitle(getString(R.string.update_title)).show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.settings_gps:
			if (isChecked) {
				ToastUtil.showToast(getString(R.string.mine_settings_gps_open));
				GlobeConfig.setGPSState(true);
			} else {
				ToastUtil.showToast(getString(R.string.mine_settings_gps_close));
				GlobeConfig.setGPSState(false);
			}
			break;
		case R.id.settings_push:
			// Push state goes straight to UmengUtil with no server request, as GPS goes straight
			// to GlobeConfig.
			UmengUtil.getInstance().enablePush(isChecked);
			if (isChecked) {
				ToastUtil.showToast(getString(R.string.mine_settings_push_open));
			} else {
				ToastUtil.showToast(getString(R.string.mine_settings_push_close));
			}
			break;
		case R.id.settings_sugar:
			// The sugar state is not stored here; it waits for the server reply handled in the
			// callbacks.
			if(isChecked){
				UpdatePatientInfo(true);
			}else{
				UpdatePatientInfo(false);
			}
			break;
		default:
			break;
		}
	}
	
	private void UpdatePatientInfo(boolean isOpen){
		PatientBean userInfo = GlobeConfig.getPatient();
		// The switch value is inverted: on sends 0 and off sends 1. The object from
		// GlobeConfig.getPatient is changed, then sent whole under tag 20107.
		userInfo.setUplowsetSwitch(isOpen?0:1);
		PatientRequestBean bean = new PatientRequestBean(userInfo,userInfo.getId(), 0);
		RequestAPIUtil.requestAPI(this,bean, LoginResponseBean.class, true, 20107);
	}
	
}
