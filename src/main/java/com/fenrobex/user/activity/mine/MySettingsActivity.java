/*
 * Settings screen: GPS and message-push toggles stored through DataModule, a cache-size label with
 * a clear action, feedback and about links, and a manual update check. Tapping the version label
 * runs AppUpdateTask. Its callback stores the returned ClientUpdateBean in _clientUpdateBean and
 * passes it to doClientUpdate, which offers a download through ClientUpgrade. A failed download
 * shows a retry dialog that calls doClientUpdate again with the stored bean.
 */
package com.fenrobex.user.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.component.ClientUpgrade;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.AppUpdateTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.wapi.bean.ClientUpdateBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.FileOperationUtil;
import com.fenrobex.utils.FileUtils;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 
 * ClassName:MySettingsActivity <br/>
 * @Description: 设置 
 */
public class MySettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	private ToggleButton gps,push;//定位，消息推送
	private TextView tv_feedback,
	tv_clearCache,
	tv_update,  //版本更新
	tv_aboutus;
	
	private Dialog _loadingDialog;
	/**
	 * Kept so the retry dialogs inside doClientUpdate can restart the download with the same
	 * update data.
	 */
	private ClientUpdateBean _clientUpdateBean;

	/**
	 * Measured once in findViewById and not updated after clearing; onClick uses it to decide
	 * whether to clear or to report an empty cache.
	 */
	private long mcacheSize = 0L;
	
	/**
	 * getIsMust() == 0 marks an optional update and gives the dialog a "later" cancel label; any
	 * other value passes an empty cancel label. The dialog is built non-cancelable, so the user
	 * has to answer one of its buttons.
	 */
	private void doClientUpdate(final ClientUpdateBean bean) {
		String strCancel = bean.getIsMust() == 0 ? "下次再说" : "";

		String downloadUrl = bean.getUpdateUrl();
		MyUtils.showLog("", " 下载地址   " +downloadUrl);
		DialogUtil
				.confirmDialog(this, bean.getRemark(),
						"立即更新", strCancel,
						new DialogUtil.ConfirmDialog() {

							@Override
							public void onOKClick(Bundle bundle) {
								ClientUpgrade upgrade = new ClientUpgrade(
										MySettingsActivity.this);
								upgrade.downloadApk(downloadUrl,
										new ClientUpgrade.ClientUpgradeCallback() {
											
											@Override
											public void onSuccess() {
												// After a successful download this activity
												// finishes.
												MySettingsActivity.this.finish();
											}
											
											@Override
											public void onFailed() {
												// The two failure dialogs differ only in their
												// cancel label, chosen by whether the update is
												// mandatory; both retry through doClientUpdate with
												// the stored bean.
												if (bean.getIsMust() != 0) {
													DialogUtil
															.confirmDialog(
																	MySettingsActivity.this,
																	"下载失败!",
																	"重试",
																	"退出",
																	new DialogUtil.ConfirmDialog() {
																		@Override
																		public void onCancleClick() {

																		}

																		@Override
																		public void onOKClick(Bundle bundle) {
																			doClientUpdate(_clientUpdateBean);
																		}

																	}).show();
												} else {
													DialogUtil
															.confirmDialog(
																	MySettingsActivity.this,
																	"下载失败!",
																	"重试",
																	"取消",
																	new DialogUtil.ConfirmDialog() {
																		@Override
																		public void onCancleClick() {

																		}

																		@Override
																		public void onOKClick(Bundle bundle) {

																			doClientUpdate(_clientUpdateBean);
																		}

																	}).show();
												}
											}
											
											@Override
											public void onCancel() {
												if (bean.getIsMust() != 0) {
												}
											}
										});
							}

							@Override
							public void onCancleClick() {

							}
						}).setCancelable(false).setTitle("有新版本了")
				.show();

	}

	private void getAppUpdate() {
		// The loading dialog is created anew for each check and dismissed first in the callback,
		// whatever the outcome.
		_loadingDialog = DialogUtil.createLoadingDialog(this);
		_loadingDialog.show();
		AppUpdateTask task = new AppUpdateTask();
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				_loadingDialog.dismiss();
				if (result.getError() == RetError.NONE) {
					ClientUpdateBean bean = (ClientUpdateBean) result.getBundle().getSerializable("update");
					_clientUpdateBean = bean;
					doClientUpdate(bean);
				} else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});
		task.executeParallel( new String[] { "" });
	}
	
	protected void findViewById() {
		Button btn_back = getLeftButtonText(getResources().getString(R.string.basic_back));
		setTitle(getResources().getString(R.string.mine_settings));
		
		gps = (ToggleButton) findViewById(R.id.settings_gps);
		push = (ToggleButton) findViewById(R.id.settings_push);
		
		// The stored states are applied before the change listeners are attached further down, so
		// restoring them triggers no toasts or writes.
		gps.setChecked(DataModule.getInstance().isGPSEnable());
		push.setChecked(DataModule.getInstance().isMsgPushEnable());
		
		tv_feedback = (TextView) findViewById(R.id.settings_tv_feedback);
		tv_clearCache = (TextView) findViewById(R.id.settings_tv_cache);
		tv_update = (TextView) findViewById(R.id.settings_tv_version);
		tv_aboutus = (TextView) findViewById(R.id.settings_tv_aboutus);
		// Produces a label like "v" followed by the app's version name.
		tv_update.setText(String.format("v%s",MyUtils.getVersionName(this)));
		
		mcacheSize = FileOperationUtil.getCacheLongSize();
		String strCacheSize = FileUtils.formatFileSize(mcacheSize);
		// With an empty cache the label keeps the text from its layout.
		if(mcacheSize > 0){
			TextView tv = tv_clearCache;
			tv.setText(strCacheSize);
		}
		
		btn_back.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_clearCache.setOnClickListener(this);
		tv_update.setOnClickListener(this);
		tv_aboutus.setOnClickListener(this);
		gps.setOnCheckedChangeListener(this);
		push.setOnCheckedChangeListener(this);
	}
 
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.settings_gps:
			if(isChecked){
				ToastUtil.showToast("开启GPS");
				DataModule.getInstance().setGPSState(true);
			}else{
				ToastUtil.showToast("关闭GPS");
				DataModule.getInstance().setGPSState(false);
			}
			break;
		// Any switch other than the GPS one lands here, so the push toggle is handled by the
		// default branch.
		default:
			if(isChecked){
				ToastUtil.showToast("开启消息推送");
				DataModule.getInstance().setMessagePushState(true);
			}else{
				ToastUtil.showToast("关闭消息推送");
				DataModule.getInstance().setMessagePushState(false);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.settings_tv_feedback:
			skip(UserFeedbackActivity.class, false);
			break;
		case R.id.settings_tv_version:
			getAppUpdate();
			break;
		case R.id.settings_tv_cache:
			// After clearing, only the label is emptied; mcacheSize keeps its earlier value.
			if(mcacheSize > 0){
				FileOperationUtil.cleanAppCache(this);
				tv_clearCache.setText("");
			}else{
				ToastUtil.showToast("没有缓存，无需清理");
			}
			break;
		case R.id.settings_tv_aboutus:
			skip(AboutUsActivity.class,false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_settings);
		findViewById();
	}


	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MySettingsActivity");  
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The page name matches the one ended in onPause so the analytics page session pairs up.
        MobclickAgent.onPageStart("MySettingsActivity");
        MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	};


	
	
}
