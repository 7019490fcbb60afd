/*
 * Extends the container's web-view presenter with share data, a configurable top-right button and
 * page-to-native commands. parseIntent builds the original share info from the page parameters or
 * from a "data" parcelable, then loadUrl appends the patient id, the completion flag and a "cmd:"
 * JSON block of share info, and maps the loaded URL back to its unwrapped form. When a page
 * finishes, onPageLoadFinished takes the right-button text, URL and color from the page URL,
 * stores them in a UrlStatusBean record and hands that record on. Console messages that carry
 * "cmd:{...}" JSON are parsed into an ActivityBean, and some types close the page.
 */
package com.fenrobex.user.base.presenter;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.appcontainer.presenter.BaseWebviewPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.ShareInfoBean;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.SocialSharingUtil;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.view.ICommonWebView;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.tauth.Tencent;

public abstract class AbstractBaseWebViewPresenter<V extends ICommonWebView, T extends ShopWebViewParameters> extends BaseWebviewPresenter<V, T>{
	
	private static final String DEFAULT_JOINER = "&";
	private static final String ISCOMPLETE = "isComplete";
	private static final String KEY_PATIENTID = "patientId";
	
	/**
	 * 右上角按钮文字
	 */
	public static final String RIGHTBTN = "rightText";
	/**
	 * 右上角按钮跳转Url
	 */
	public static final String RIGHT_BTN_URL = "nextUrl";
	/**
	 * Query key for the button color: the value is hex digits without '#', which
	 * onPageLoadFinished prefixes.
	 */
	public static final String RIGHT_BTN_COLOR_RES = "color";
	
	/**
	 * Query keys that showShareDialog reads from the current URL when no share info has been built
	 * yet.
	 */
	private static final String SHAREURL = "shareUrl";
	private static final String SHAREIMGURL = "shareImgUrl";
	private static final String SHARETITLE = "shareTitle";
	private static final String SHAREDESC = "shareDesc";
	
	/**
	 * mOriginShareInfo is the share data from the launch bundle that gets encoded into the loaded
	 * URL; mShareInfo is the working copy the share dialog uses, created at most once.
	 */
	protected ShareInfoBean mOriginShareInfo;
	protected ShareInfoBean mShareInfo;
	protected String mRightBtnText;
	protected String mRightBtnUrl;
	protected String mRightBtnTextColor;
	protected SocialSharingUtil mShareUtil;
	
	
	
	@Override
	public void parseIntent(Bundle bundle) {
		super.parseIntent(bundle);
		// With page parameters, their four share fields seed the original share info. Otherwise a
		// "data" parcelable is used only if its class is exactly ShareInfoBean, so subclasses of
		// it are ignored.
		if (parameters != null) {
			mOriginShareInfo = new ShareInfoBean();
			mOriginShareInfo.setShareDesc(((ShopWebViewParameters) parameters).getShareDesc());
			mOriginShareInfo.setShareUrl(((ShopWebViewParameters) parameters).getShareUrl());
			mOriginShareInfo.setShareImgUrl(((ShopWebViewParameters) parameters).getShareImgUrl());
			mOriginShareInfo.setShareTitle(((ShopWebViewParameters) parameters).getShareTitle());
			
			initShareInfo();
		}else {
			Parcelable obj = bundle.getParcelable("data");
			if (obj != null && obj.getClass() == ShareInfoBean.class) {
				mOriginShareInfo = (ShareInfoBean) obj;
				
				initShareInfo();
			}
		}
		
		// Runs in both branches, even when no share info was found; the URL then carries only the
		// wrapUrl additions.
		loadUrl();
		
	}

	@Override
	protected void parsePageParameter(Bundle bundle) {
		// A missing "content" entry leaves parameters as they were.
		Parcelable obj = bundle.getParcelable("content");
		if (obj != null) {
			parameters = (T) obj;
		}
	}
	
	@Override
	protected void loadUrl() {
		// wrapUrl adds the patientId and isComplete pairs to whatever the superclass produces.
		String loadingUrl = wrapUrl(mOriginUrl);
		//wrapShareParams
		if (mOriginShareInfo != null) {
			// wrapShareParams adds the cmd block only when the share title and share URL are both
			// non-empty; otherwise the URL passes through unchanged.
			loadingUrl = wrapShareParams(loadingUrl, mOriginShareInfo);
		}
		
		((ICommonWebView) getView()).loadUrl(loadingUrl);
		
		// Maps the wrapped URL back to mOriginUrl with its share command, so onPageLoadFinished
		// recovers both through getOriginUrlByMappingUrl.
		addUrlMapping(loadingUrl, wrapShareParams(mOriginUrl, mOriginShareInfo));
	}
	
	/**
	 * Repeat calls do nothing once mShareInfo exists. Cloning keeps later edits to mShareInfo from
	 * changing mOriginShareInfo.
	 */
	protected void initShareInfo() {
		if (mShareInfo == null) {
			if (mOriginShareInfo == null) {
				mShareInfo = new ShareInfoBean();
			}else {
				mShareInfo = mOriginShareInfo.clone();
			}
		}
	}
	
	@Override
	protected String getUserId() {
		return ""+GlobeConfig.getPatientId();
	}
	
	public void showShareDialog() {
		if (mShareInfo == null) {
			// Fallback when no share info was ever set: build it from the share keys in the
			// current URL's query, so absent keys leave null fields.
			Bundle mQueryParams = parseUrl(mLoadingUrl);
			mShareInfo = new ShareInfoBean();
			mShareInfo.setShareUrl(mQueryParams.getString(SHAREURL));
			mShareInfo.setShareImgUrl(mQueryParams.getString(SHAREIMGURL));
			mShareInfo.setShareTitle(mQueryParams.getString(SHARETITLE));
			mShareInfo.setShareDesc(mQueryParams.getString(SHAREDESC));
		}
		if (mShareUtil == null) {
			mShareUtil = new SocialSharingUtil(getContext());
		}
		String shareUrl = mShareInfo.getShareUrl();
		// An empty share URL falls back to the page being viewed.
		if (CheckUtil.isEmpty(shareUrl)) {
			shareUrl = mLoadingUrl;
		}
		mShareUtil.setSocialSharingBean(shareUrl, mShareInfo.getShareTitle(),
				mShareInfo.getShareDesc(), mShareInfo.getShareImgUrl(), mShareInfo.getShareImgUrl(), 1);
		mShareUtil.showShareOptionDialog();
	}
	
	//处理第三方分享回调
	public void onShareResult(int requestCode, int resultCode, Intent data) {
		if (mShareUtil != null) {
			// Hands the activity result to the Tencent SDK with the share helper's listener;
			// nothing happens if no share dialog has been opened, because mShareUtil is still null
			// then.
			Tencent.onActivityResultData(requestCode, resultCode, data, mShareUtil.new ShareUiListener());
		}
	}
	
	/**
	 * Acts on the button URL stored by the most recent onPageLoadFinished.
	 */
	public void handleRightBtnAction() {
		MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.handleRightBtnAction. mRightBtnUrl = "+mRightBtnUrl
				+" ; loadingUrl = "+mLoadingUrl);
		//如果当前按钮对应的URL为空，不做任何操作
		if (CheckUtil.isEmpty(mRightBtnUrl)) {
			return;
		}else {
			//如果当前按钮的NextUrl与当前页面相等，则刷新当前页面
			if (TextUtils.equals(mRightBtnUrl, mLoadingUrl)) {
				((ICommonWebView) getView()).reload();
			}else {
				//否则将额外参数加入mRightBtnUrl
				((ICommonWebView) getView()).loadUrl(wrapUrl(mRightBtnUrl));
			}
		}
	}
	
	@Override
	protected void onPageLoadFinished(String pageUrl) {
		V webView = getView();
		MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.onPageLoadFinished.[url]  ");
		if (webView != null) {
			// The current history entry holds the URL that was actually loaded; the URL mapping
			// turns it back into the form that carries the share cmd, and mLoadingUrl is the
			// fallback.
			WebBackForwardList wbfl = webView.getWebBackForwardList();
			String originUrl = null;
			if (!CheckUtil.isEmpty(wbfl)) {
				WebHistoryItem whi = wbfl.getItemAtIndex(wbfl.getCurrentIndex());
				if (whi != null) {
					String url = whi.getUrl();
					isChange2ProductDetail = isGoProductDetail(url);
					originUrl = getOriginUrlByMappingUrl(whi.getUrl());
				}
			}
			if (originUrl == null) {
				originUrl = mLoadingUrl;
			}
			MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.onPageLoadFinished.[url] originUrl= "+originUrl);
			// The decoded "data" entry is used only when it is an ActivityBean; otherwise
			// customizeRightMenu receives null.
			Bundle bundle = urlDecode(originUrl);
			Object obj = bundle.getSerializable("data");
			
			ActivityBean activityBean = null;
			
			if (obj instanceof ActivityBean) {
				activityBean = (ActivityBean) obj;
			}
			
			customizeRightMenu(activityBean);
		}
		
		// Each right-button value comes from the top-level query first, then from a nested "data"
		// Bundle. The empty Bundle lets the defaults apply, so a color of "ff0000" becomes
		// "#ff0000" and a missing color uses the fixed default digits.
		Bundle bundle = parseUrl(pageUrl);
		Object obj = bundle.get("data");
		Bundle bundle2 = null;
		if (obj != null && obj instanceof Bundle) {
			bundle2 = (Bundle) obj;
		}
		if (bundle2 == null) {
			bundle2 = new Bundle();
		}
		
		mRightBtnText = bundle.getString(RIGHTBTN, bundle2.getString(RIGHTBTN));
		mRightBtnUrl = bundle.getString(RIGHT_BTN_URL, bundle2.getString(RIGHT_BTN_URL));
		String colorValue = bundle.getString(RIGHT_BTN_COLOR_RES, bundle2.getString(RIGHT_BTN_COLOR_RES, "4aa4fc"));
		mRightBtnTextColor = String.format("#%s", colorValue);
		
		UrlStatusBean urlRecord = new UrlStatusBean(pageUrl);
		//添加右上角按钮文字颜色等信息到访问记录
		urlRecord.setRightBtnText(mRightBtnText);
		urlRecord.setRightBtnTextColor(mRightBtnTextColor);
		urlRecord.setRightBtnUrl(mRightBtnUrl);
		MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.onPageLoadFinished.[url 添加url访问记录 before "+urlArray.size());
		addUrlCache(Integer.MIN_VALUE, urlRecord);
		
		MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.onPageLoadFinished.[url 添加url访问记录 after "+urlArray.size());
		// The record is passed on only after it has been added to the URL cache.
		handleRightBtn(urlRecord);
	}
	
	/**
	 * Builds wrapUrl(url) + "&cmd:" + JSON. The JSON's share URL is itself wrapped and gets one
	 * more patientId pair, for example wrapUrl("s") + "&patientId=7" when the patient id is 7.
	 */
	protected String wrapShareParams(String url, ShareInfoBean shareBean) {
		if (shareBean == null || CheckUtil.isEmpty(shareBean.getShareTitle()) 
				|| CheckUtil.isEmpty(shareBean.getShareUrl())) {
			return url;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(wrapUrl(url));
		
		ActivityBean bean = new ActivityBean();
		bean.setShareTitle(shareBean.getShareTitle());
		bean.setDesc(shareBean.getShareDesc());
		if (CheckUtil.isNotEmpty(shareBean.getShareUrl())) {
			StringBuilder temp = new StringBuilder();
			temp.append(wrapUrl(shareBean.getShareUrl())).append(DEFAULT_JOINER).append(KEY_PATIENTID).append("=")
					.append(GlobeConfig.getPatientId());
			bean.setShareUrl(temp.toString());
			temp.setLength(0);
		}
		
		bean.setShareDesc(shareBean.getShareDesc());
		bean.setShareImgUrl(shareBean.getShareImgUrl());
		
		// The "cmd:" marker joins with a colon rather than "=", the same marker
		// customizeConsoleMessage searches for.
		builder.append(DEFAULT_JOINER).append("cmd:").append(JSON.toJSON(bean));
		
		url = builder.toString();
		builder.setLength(0);
		
		return url;
	}
	
	@Override
	protected String wrapUrl(String originUrl) {
		// Example: if super returns "X", the patient id is 12 and the flag is true, the result is
		// "X&patientId=12&isComplete=true".
		return super.wrapUrl(originUrl)+DEFAULT_JOINER+KEY_PATIENTID+"="+GlobeConfig.getPatientId()
				+DEFAULT_JOINER+ISCOMPLETE+"="+LoginDataUtil.getInstance().isCompleteDiabeteInfo();
	}

	@Override
	protected void customizeUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.customizeUnhandledKeyEvent(view, event);
	}
	
	@Override
	protected void customizePageCommitVisible(WebView view, String url) {
		super.customizePageCommitVisible(view, url);
	}
	
	@Override
	protected void customizeReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书校验失败时不继续加载
		handler.cancel();
	}
	
	@Override
	protected void customizeConsoleMessage(String message, int lineNumber, String sourceID) {
		MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.customizeConsoleMessage.[message = %s , lineNumber = %d , sourceID = %s ",message, lineNumber, sourceID);
		
		if (CheckUtil.isNotEmpty(message) && message.contains("cmd:")) {
			// Takes the text from "cmd:" to the first "}" after it, so the JSON must have no inner
			// "}". For "log cmd:{\"type\":4} end", substring(4) yields {"type":4}, which closes
			// the page. Malformed JSON is caught and only printed.
			int startIdx = message.indexOf("cmd:");
			if (startIdx != -1) {
				int endIdx = message.indexOf("}", startIdx);
				if (endIdx != -1) {
					String cmd = message.substring(startIdx, endIdx + 1);
					Gson gson = new Gson();
					try {
						ActivityBean activityBean = gson.fromJson(cmd.substring(4), ActivityBean.class);
						MyUtil.showLog("com.fenrobex.user.base.presenter.AbstractBaseWebViewPresenter.customizeConsoleMessage.[message, lineNumber, sourceID] activityBean = "+activityBean);
						if (activityBean != null) {
							handleConsoleEventByType(activityBean);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 根据cmd的type处理页面交互命令：type为4时关闭页面，type为0时交由Data处理
	 * @param activityBean
	 * @return 是否已处理
	 */
	protected boolean handleConsoleEventByType(ActivityBean activityBean) {
		// The boolean result is not used by customizeConsoleMessage; it tells overriding callers
		// whether the command was consumed.
		if (activityBean.getType() == 4) {
			closePage("handleConsoleEventByType");
			return true;
		}else if (activityBean.getType() == 0) {
			return handleConsoleEventByData(activityBean);
		}
		return false;
	}
	
	//处理直接与页面的交互命令
	protected boolean handleConsoleEventByData(ActivityBean activityBean) {
		if (CheckUtil.isEmpty(activityBean.getData())) {
			return false;
		}else if (TextUtils.equals(activityBean.getData(), "99")) {
			closePage("handleConsoleEventByData");
			return true;
		}
		return false;
	}
	
	@Override
	protected String getClientSn() {
		return "patient";
	}
	
	@Override
	protected int getClientVersion() {
		return 0x51;
	}
	
	@Override
	protected String getAccessOrigin() {
		return "tys";
	}
	
	@Override
	protected boolean customizeJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// Returns true for every prompt and leaves result untouched.
		return true;
	}
	
}
