/*
 * Runs the app's launch screen, from a cold start to the guide, login or main tab screen. loadData
 * shows a cached launch ad or the default image, starts the SDK setup on a background thread and
 * asks for runtime permissions. hasPermission then posts the client-init request. Its success
 * callback stores server settings and either offers an update, waits on the ad countdown, or calls
 * onInitFinish to route the user. Each exit goes through close(), which clears the static
 * firstEnter flag, so later entries in the same process are routed by the notification extras in
 * parseIntent instead.
 */
package com.fenrobex.user.module.login.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.fenrobex.appcontainer.presenter.PermissionCheckPresenter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.component.ClientUpgrade;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.view.PromptDialog;
import com.fenrobex.user.component.cache.BannerCacheManager;
import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.component.stepservice.StepService;
import com.fenrobex.user.component.umeng.UmengUtil;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.login.activity.SplashViewPageActivity;
import com.fenrobex.user.module.login.api.ILoginAPI;
import com.fenrobex.user.module.login.api.bean.ClientInitBean;
import com.fenrobex.user.module.login.api.bean.ClientUpdateBean;
import com.fenrobex.user.module.login.api.bean.ServerInitBean;
import com.fenrobex.user.module.login.api.request.ClientInitRequestBean;
import com.fenrobex.user.module.login.api.response.ClientInitResponseBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.login.view.ISplashView;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.testin.agent.TestinAgent;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashScreenPresenter extends PermissionCheckPresenter<ISplashView> {

	private static final String TAG = "SplashScreenPresenter";
	/**
	 * Handed to the permission base class through permissionRequestCode().
	 */
	private static final int REQUEST_CODE_PERMISSIONS = 1;
	/**
	 * On return from the app settings page, onActivityResult re-runs hasPermission for this code
	 * whatever the result code is.
	 */
	public static final int REQUEST_GO_APPSETTING = 2;
	private final String[] PERMISSIONS = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_CONTACTS
	};

	/**
	 * Request code for the first-run guide; onActivityResult routes onward only when the guide
	 * returns RESULT_OK.
	 */
	public static final int REQUEST_SPLASH_ENTRYGUIDE = 100;

	private static final int COUNTDOWN_TIME = 5;

	/**
	 * Static, so it is shared by every instance in the process: true until the first close().
	 * While true, a logged-in user goes straight to the main tab; afterwards parseIntent decides
	 * and may just close.
	 */
	private static boolean firstEnter = true;

	/**
	 * Set only when the server flags an update; doClientUpdate falls through to onInitFinish when
	 * it is still null.
	 */
	private ClientUpdateBean clientUpdateBean = null;
	/**
	 * Overwritten only by a non-null patient from the server; null makes onInitFinish and the
	 * guide result send the user to login.
	 */
	private PatientBean patient = null;
	/**
	 * Non-null means the ad is on screen. This decides whether success waits on the timer or
	 * finishes at once, and whether an ad click is recorded. It is recycled in onDestroy.
	 */
	private Bitmap bmp;
	private String adHyperlink;
	private String adName;
	/**
	 * Cancelled in onDestroy so its onFinish cannot route from a destroyed screen.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected String[] permissions() {
		return PERMISSIONS;
	}

	@Override
	protected int permissionRequestCode() {
		return REQUEST_CODE_PERMISSIONS;
	}

	/**
	 * Order: location SDK, step service, then the client-init request, whose callbacks drive
	 * everything after. Also re-entered from onActivityResult after the settings page.
	 */
	@Override
	public void hasPermission() {
		ThirdPartyUtil.initBaiduLocation();

		startStepService();

		requestInitClient();
	}

	/**
	 * Decodes the cached ad file scaled to the screen size; any decoding exception clears bmp so
	 * the default drawable is shown. The skip label is shown disabled here and enabled only after
	 * a successful init with an ad.
	 */
	private void showAdImg() {
		String launchAd = BannerCacheManager.getInstance().getLaunchAdFile();
		if (launchAd != null) {
			int screenWidth = AppUtil.getScreenWidth(getContext());
			int screenHeight = AppUtil.getScreenHeight(getContext());

			try {
				bmp = ImageUtil.getSmallCompressBitmap(launchAd, screenWidth,screenHeight);
				adHyperlink = SharedUtil.getLaunchAdLink();
				adName = SharedUtil.getLaunchAdName();

			} catch (Exception e) {
				TestinAgent.uploadException(getContext(), e.getMessage(), e.getCause());
				e.printStackTrace();
				bmp = null;
			}

		}
		if (getView() != null) {
			if (bmp == null){
				MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.showAdImg.bmp 为空  显示默认图");
				getView().showDefaultImg(R.drawable.splash);
			}
			else {
				MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.showAdImg.[] bmp 非空展示广告图");
				getView().showSplashAdImg(bmp);
			}

			getView().updateCountDown("跳过",false);
		}

	}

	@Override
	public void loadData() {
		// 从桌面重复启动且不在任务栈底部时直接关闭
		if (taskRoot()) {
			close();
			return;
		}

		// Without a network only the error dialog appears, and both its buttons close the screen;
		// no permissions or init request are made.
		if (!AppUtil.isNetworkAvailable(getContext())) {
			showErrorPrompt(getString(R.string.reterror_network_java_net_error));
		} else {
			// The ad is shown first so the screen isn't blank. The SDK setup then runs on its own
			// thread alongside the permission request, with nothing waiting for it.
			showAdImg();
			GlobeConfig.setRestart(1);
			new InitDataAnd3Party().execute();
			requestPermission();
		}
	}

	private void requestInitClient() {

		// The loading indicator is dismissed in both callbacks. The request's actId, ending in
		// 100201, is how those callbacks recognise this response.
		getView().showLoading();
		ClientInitRequestBean req = new ClientInitRequestBean();
		req.setClientInit(getClientInitBean());
		req.setPatientId(DataModule.getInstance().getLoginedUserId());
		RequestAPIUtil.getRestAPI(ILoginAPI.class).clientInit(req).enqueue(getCallBack(req.getActId()));
	}

	@Override
	public void parseIntent(Bundle bundle) {
		if (TextUtils.isEmpty(NetIMCache.getAccount())) {
			// not login
			goMainTabActivity(null);
		} else {
			Intent intent = ((Activity) getContext()).getIntent();
			if (intent != null
					&& intent.getExtras() != null) {

				if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
					@SuppressWarnings("unchecked")
					ArrayList<IMMessage> messages  =  (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
					if (messages != null && messages.size() == 1) {
						MyUtil.showLog(SplashScreenActivity.class.getSimpleName(),  "onParseIntent intent.hasExtra(NimIntent.EXTRA_NOTIFY_CONTENT) message.size == 0 "
								+ "start MainTabActivity message.get() " +  messages.get(0).getContent());
						goMainTabActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
					}else {
						MyUtil.showLog(SplashScreenActivity.class.getSimpleName(), "onParseIntent intent.hasExtra(NimIntent.EXTRA_NOTIFY_CONTENT) messages is null or messages.size > 1 "
								+ "start MainTabActivity null ");
						goMainTabActivity(null);
					}

					return;
				} else if (intent.hasExtra("EXTRA_JUMP_P2P") || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
					MyUtil.showLog(SplashScreenActivity.class.getSimpleName(), "onParseIntent intent.getExtras (intent.hasExtra(Extras.EXTRA_JUMP_P2P) || intent.hasExtra(AVChatActivity.INTENT_ACTION_AVCHAT)) ");
					goMainTabActivity(intent);
					return;
				}
			}
			// On a later entry with no intent the screen just closes; every other case opens the
			// main tab empty.
			if(!firstEnter && intent == null){
				close();
			}else {
				goMainTabActivity(null);
			}

		}
	}

	private ClientInitBean getClientInitBean() {
		// Any exception from a getter makes this return null, and requestInitClient passes that
		// null into the request unchanged.
		try {
			ClientInitBean clientInit = new ClientInitBean();
			clientInit.setUuid(GlobeConfig.getUUID(getContext()));
			clientInit.setOs("android_user");
			clientInit.setIsfirst(GlobeConfig.getIsStarted(getContext()));
			clientInit.setLocation(GlobeConfig.getLocation());
			clientInit.setProvinceName(DataModule.getInstance().getLoginProvinceName());
			clientInit.setCityName(DataModule.getInstance().getCity());
			clientInit.setChannel(GlobeConfig.getChannel());
			clientInit.setMobile(GlobeConfig.getMobile());
			clientInit.setDicsn(LoginDataUtil.getInstance().getDicSN());
			// A missing dictionary file overrides both values set above. Example: stored serial 7
			// with no file sends dicsn 1 and isfirst 0.
			if (!LoginDataUtil.getInstance().checkDictFileExists()) {
				clientInit.setDicsn(1);
				clientInit.setIsfirst(0);
			}

			clientInit.setVersionName("5.0.2");
			clientInit.setVersionCode(81);
			clientInit.setSdk(AppUtil.getSdkVersion());
			clientInit.setBrand(AppUtil.getBrand());
			clientInit.setDevice(AppUtil.getDevice());
			clientInit.setVersionrelease(AppUtil.getRelease());
			clientInit.setWidth(AppUtil.getScreenWidth(getContext()));
			clientInit.setHeight(AppUtil.getScreenHeight(getContext()));
			clientInit.setImei(AppUtil.getIMEI(getContext()));
			clientInit.setImsi(AppUtil.getIMSI(getContext()));
			clientInit.setNettype(AppUtil.getNetType(getContext()));
			clientInit.setUa(AppUtil.getUserAgent(getContext()));
			clientInit.setClientsn("patient");
			clientInit.setDeviceTokens(UmengUtil.getInstance().getUmengDevcieToken());
			return clientInit;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private class InitDataAnd3Party extends AsyncTask<Object, Void, Void> {
		/**
		 * onPostExecute is empty, so completion is not observed and nothing is ordered after it.
		 */
		@Override
		protected Void doInBackground(Object... params) {
			initDataAnd3Party();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	/**
	 * 初始化第三方SDK
	 */
	private void initDataAnd3Party() {

		// The first exception skips all later steps here and is only printed. The storage
		// directory is saved once, while the stored value is empty.
		try {

			ThirdPartyUtil.initTestin(getContext());
			ThirdPartyUtil.initWechat(MyApplication.getInstance().getApplicationContext());
			ThirdPartyUtil.initTencent(MyApplication.getInstance().getApplicationContext());

			if(TextUtils.isEmpty(DataModule.getInstance().getInitExternalStorageDirectory())){
				DataModule.getInstance().saveInitExternalStorageDirectory(FileUtil.getExternalStorageDirectory().toString());
			}
			GlobeConfig.init(getContext());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void startStepService() {
		// The step service starts only when a step target above zero is stored.
		if (DataModule.getInstance().getTarget() > 0) {
			Intent intent = new Intent();
			intent.setClass(MyApplication.getInstance().getApplicationContext(),  StepService.class);
			getContext().startService(intent);
		}
	}

	public void manualLogin(){
		// Finishes init immediately, the same routing the countdown reaches when it ends.
		onInitFinish();
	}

	public void onSplashAdClick() {
		// The ad link and name are saved only when an ad bitmap was actually shown.
		if (bmp != null) {
			LoginDataUtil.getInstance().saveSplashAd(adHyperlink, 0, adName, 4);
		}
		onInitFinish();
	}

	@Override
	public <T> void onSuccessCallBack(T response, String actId) {
		super.onSuccessCallBack(response, actId);
		getView().dismissLoading();

		// Only the client-init response is handled; the other actIds fall through after the base
		// call.
		if (actId.endsWith("100201")) {
			ClientInitResponseBean serverResponseBean = (ClientInitResponseBean) response;

			ServerInitBean serverInit = serverResponseBean.getServerInit();
			LoginDataUtil.getInstance().saveZfbURl(StringUtil.StrTrim(serverInit.getZfbBackUrl()));
			LoginDataUtil.getInstance().saveShunganUrl(StringUtil.StrTrim(serverInit.getShunganUrl()));
			LoginDataUtil.getInstance().saveShopIndexURl(StringUtil.StrTrim(serverInit.getShopIndexUrl()));
			GlobeConfig.setShopIndexUrl(StringUtil.StrTrim(serverInit.getShopIndexUrl()));
			LoginDataUtil.getInstance().saveRecommendUrl(StringUtil.StrTrim(serverInit.getRecommendPatientUrl()));
			LoginDataUtil.getInstance().saveTangHelperUrl(StringUtil.StrTrim(serverInit.getTangHelper()));

			// The dictionary serial and lists are replaced only when the server sets dictag to 1;
			// codeData is skipped when absent.
			if (serverInit.getDictag() == 1) {
				LoginDataUtil.getInstance().saveDicSN(serverInit.getDicsn());
				LoginDataUtil.getInstance().saveList(serverInit.getTroubleitems(), "troubleitems");
				LoginDataUtil.getInstance().saveList(serverInit.getDistricts(), "districts");
				if (serverInit.getCodeData() != null) {
					LoginDataUtil.getInstance().saveObject(serverInit.getCodeData(), "codedata");
				}
			}

			BannerCacheManager.getInstance().handleBanners(serverInit.getBanners());

			if (serverInit.getPatient() != null) {
				patient = serverInit.getPatient();
			}
			// Patient data is written to the login store only for a user already logged in. The
			// sugar-update flag is true when the trimmed switch equals 0.
			if (patient != null) {
				if (DataModule.getInstance().isLogined()) {    // 已经登录，存login用户信息
					DataModule.getInstance().saveNewPersonalInfo(serverInit.getBaseInfo(), patient);
					DataModule.getInstance().saveLoginedUserInfo(patient);
					GlobeConfig.setPatient(patient);
				}
				GlobeConfig.setUpdateSugarState(StringUtil.StrTrimInt(patient.getUplowsetSwitch()) == 0);
			}

			// An update needs both updateTag 1 and an update object. Otherwise, with no ad,
			// routing happens now; with an ad, the skip control is enabled and the timer waits.
			if (serverInit != null && StringUtil.StrTrimInt(serverInit.getUpdateTag()) == 1 && serverInit.getUpdate() != null) {
				clientUpdateBean = serverInit.getUpdate();
				doClientUpdate();
			} else {
				if (bmp == null){
					onInitFinish();
				} else {
					startTimer();
					getView().showJumpIn();
					getView().enableAdImg(true);
					getView().updateCountDown("跳过",true);
				}
			}
		}
	}

	@Override
	public void onFailureCallBack(int errorCode, String error, String actId) {
		getView().dismissLoading();
		if (actId.endsWith("100201")) {
			MyUtil.showLog("初始化失败  onFailureCallBack " + error);
			// Null errors, or errors mentioning fail, Failed, java, Error or Exception, become the
			// generic network message. Example: "Failed to connect" shows the generic text, while
			// another server message is shown as is.
			showErrorPrompt((error == null) ||error.contains("fail")||error.contains("Failed") ||error.contains("java") || error.contains("Error") || error.contains("Exception") ? getString(R.string.reterror_network_java_net_error) : error);
		}
	}

	private void doClientUpdate() {

		// With no live activity or no update data, the dialog is skipped and init continues.
		if (!PublicUtil.isExistActivity(getContext())) {
			onInitFinish();
			return;
		}

		if (clientUpdateBean == null) {
			onInitFinish();
			return;
		}

		String confirmText = getString(R.string.update_now);
		String cancelText = getString(R.string.basic_next_time);
		final String downloadUrl = clientUpdateBean.getUpdateUrl();
		final int isMust = clientUpdateBean.getIsMust();
		// A mandatory update passes an empty cancel text. Its download failure then offers retry
		// or exit, and cancelling the download closes the screen. An optional update falls back to
		// onInitFinish.
		if (clientUpdateBean.getIsMust() != 0) {
			cancelText = "";
		}

		PromptDialog.Builder builder = DialogUtil.confirmDialog(getContext(), clientUpdateBean.getRemark(), confirmText, cancelText, new DialogUtil.ConfirmDialog() {
			@Override
			public void onOKClick(Bundle data) {
				new ClientUpgrade(getContext()).downloadApk(downloadUrl, new ClientUpgrade.ClientUpgradeCallback() {

					@Override
					public void onSuccess() {
						close();
					}

					@Override
					public void onFailed() {
						if (isMust != 0) {
							DialogUtil.confirmDialog(getContext(), getString(R.string.update_download_failed), getString(R.string.basic_tryagain), getString(R.string.basic_exit),
									new DialogUtil.ConfirmDialog() {
										@Override
										public void onOKClick(Bundle data) {
											// Retrying re-enters doClientUpdate, so the update
											// prompt is shown again before downloading.
											doClientUpdate();
										}

										@Override
										public void onCancleClick() {
											close();
										}
									}).show();
						} else {
							DialogUtil.confirmDialog(getContext(), getString(R.string.update_download_failed), getString(R.string.basic_tryagain), getString(R.string.basic_cancel),
									new DialogUtil.ConfirmDialog() {
										@Override
										public void onOKClick(Bundle data) {
											doClientUpdate();
										}

										@Override
										public void onCancleClick() {
											onInitFinish();
										}
									}).show();
						}
					}

					@Override
					public void onCancel() {
						if (isMust != 0) {
							close();
						} else {
							onInitFinish();
						}
					}
				});
			}

			@Override
			public void onCancleClick() {
				onInitFinish();
			}
		});
		// Not cancelable, so the user must pick a button; back cannot skip the choice.
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.update_title));
		builder.show();

	}

	private void onInitFinish() {

		MyUtil.showLog("SplashScreenActivity","onInitFinish.788.[] GlobeConfig.getIsStarted(this) = " + GlobeConfig.getIsStarted(getContext()) +" patient " + " = " + patient + " DataModule.getInstance().isLogined() = " +DataModule.getInstance().isLogined() +" firstEnter = " + firstEnter);

		// A value of 1 means an earlier launch was recorded. Otherwise the flag is saved and the
		// guide opens for a result without closing this screen; onActivityResult then repeats the
		// same patient and login routing.
		if (GlobeConfig.getIsStarted(getContext()) == 1) {// 不是第一次使用
			if (patient != null) {
				if (DataModule.getInstance().isLogined()) {
					if (firstEnter) {
						goMainTabActivity(null);
					} else {
						parseIntent(null);
					}

				} else {
					goLogin();
				}
			} else {
				// With no patient from the server, the stored user is cleared before going to
				// login.
				DataModule.getInstance().saveLoginedUserInfo(null);
				goLogin();
			}

		} else {
			LoginDataUtil.getInstance().saveIsStarted(getContext());// 第一次使用保存
			goSplashEntryGuideActivity();
		}
	}

	private void showErrorPrompt(String error) {
		MyUtil.showLog("初始化失败   准备显示异常提示框   error " + error);
		// Both buttons close the screen. The dialog is shown only if the activity still exists.
		PromptDialog.Builder builder = DialogUtil.confirmDialog(getContext(), error, getString(R.string.basic_confirm), "",
				new DialogUtil.ConfirmDialog() {
					@Override
					public void onOKClick(Bundle data) {
						close();
					}

					@Override
					public void onCancleClick() {
						close();
					}
				});
		builder.setCancelable(false);
		if (PublicUtil.isExistActivity(getContext())) {
			builder.show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.onActivityResult.[requestCode = " + requestCode + ", resultCode = "+ resultCode +", data = " + data);;
		// Any return from the settings page re-runs hasPermission, which itself requests nothing.
		if (requestCode == REQUEST_GO_APPSETTING) {
			hasPermission();
		} else if (requestCode == REQUEST_SPLASH_ENTRYGUIDE && resultCode == Activity.RESULT_OK) {
			if (patient != null) {
				if (DataModule.getInstance().isLogined()) {
					if (firstEnter) {
						goMainTabActivity(null);
					} else {
						parseIntent(null);
					}

				} else {
					goLogin();
				}
			} else {
				DataModule.getInstance().saveLoginedUserInfo(null);
				goLogin();
			}
		}
	}

	@Override
	protected void goSetting() {
		MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.goSetting.[]"+" 未能获取到权限");
		// Opens the system app settings with REQUEST_GO_APPSETTING so that onActivityResult can
		// resume init on return.
		PublicUtil.goToAppSetting((Activity) getContext(), REQUEST_GO_APPSETTING);
	}

	private void goLogin() {
		// Every exit except the guide goes through close(), which flips firstEnter and finishes
		// the view.
		LoginCodeActivity.start(getContext());
		close();
	}

	private void goMainTabActivity(Intent intent) {
		MainTabActivity.start(getContext(), intent);
		close();
	}

	private void goSplashEntryGuideActivity() {
		// This screen stays open so it can receive the guide's result.
		SplashViewPageActivity.start(getContext(), REQUEST_SPLASH_ENTRYGUIDE);
	}

	private void close() {
		// later entries of this process (a tapped IM notification) go through parseIntent
		firstEnter = false;
		getView().finish();
	}

	/**
	 * 判断是否从桌面重复启动且当前页面不在任务栈底部
	 *
	 * @return true 需要直接关闭
	 */
	private boolean taskRoot() {
		Activity activity = ((Activity) getContext());
		if (!activity.isTaskRoot()) {
			Intent intent = activity.getIntent();
			if (intent != null) {
				String action = intent.getAction();
				// The MAIN action with the LAUNCHER category marks a launcher-icon start; combined
				// with not being task root, it means the app's task already sits underneath.
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					Log.e("", "taskRoot: home error just finish");
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onUserHasAlreadyTurnedDown(String... permission) {
		MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.onUserHasAlreadyTurnedDown.[permission = " + permission.length);
		super.onUserHasAlreadyTurnedDown(permission);
	}

	@Override
	public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
		MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.onUserHasAlreadyTurnedDownAndDontAsk.[permission = " + permission.length);
		super.onUserHasAlreadyTurnedDownAndDontAsk(permission);
	}

	/** 开始计时 */
	public void startTimer() {

		// Ticks about every 990 ms; after 5000 ms onFinish runs the normal routing.
		countDownTimer = new CountDownTimer(5000, 990) {
			public void onTick(long millisUntilFinished) {
				long countDown = millisUntilFinished / 1000 % 60;
			}

			public void onFinish() {
				onInitFinish();
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onDestroy() {
		// Cancelling first stops onFinish from routing after teardown; the ad bitmap is then
		// recycled and dropped.
		if (countDownTimer != null){
			countDownTimer.cancel();
		}
		if (bmp != null ) {
			bmp.recycle();
			bmp = null;
		}
		super.onDestroy();
	}
}
