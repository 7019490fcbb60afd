/*
 * An abstract activity that hosts a WebView whose page loading is driven by a presenter, with a
 * progress bar and a tap-to-reload error layout. initView finds the views inside
 * webview_parent_layout, configures the WebView and takes its WebViewClient and WebChromeClient
 * from the presenter. The presenter then reports back through the IWebView methods here: progress,
 * title, success and error. The back key is always handed to the presenter. initView must run
 * before setListener, the lifecycle forwards and any other method that uses mWebView, since most
 * of them do not check it for null.
 */
package com.fenrobex.appcontainer.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.R;
import com.fenrobex.appcontainer.presenter.BaseWebviewPresenter;
import com.fenrobex.appcontainer.view.IWebView;
import com.fenrobex.common.base.activity.AbstractBaseActivity;
import com.fenrobex.common.utils.CheckUtil;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseWebViewActivity<Presenter extends BaseWebviewPresenter>
		extends AbstractBaseActivity<Presenter> implements IWebView, View.OnClickListener {
	private static final String TAG = BaseWebViewActivity.class.getSimpleName();
	protected WebView mWebView;
	protected ProgressBar mProgress;
	protected TextView mTvError;
	protected FrameLayout mLayoutProgress;
	protected RelativeLayout mErrorLoadLayout;

	@Override
	protected boolean interceptMultiTouch() {
		return true;
	}

	@Override
	public void initView() {
		// isLayerTypeSoftware is read here and again in initWebView, so one override decides both
		// the window flag and the WebView layer type.
		if (!isLayerTypeSoftware()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// The other views are looked up and initWebView runs only when this parent layout exists;
		// otherwise mWebView stays null and the check below throws.
		View rootView = findViewById(R.id.webview_parent_layout);
		if (rootView != null) {
			mProgress = (ProgressBar) findViewById(R.id.progress);
			mLayoutProgress = (FrameLayout) findViewById(R.id.progress_layout);
			mLayoutProgress.setBackgroundColor(Color.TRANSPARENT);
			mWebView = (WebView) findViewById(R.id.webView);
			mTvError = (TextView) findViewById(R.id.tv_error);
			mErrorLoadLayout = (RelativeLayout) findViewById(R.id.load_error);
			initWebView();
		}
		// Failing here means onResume, onPause, setListener and reload, which use mWebView
		// unchecked, never run without a WebView.
		if (mWebView == null) {
			throw new IllegalAccessError(
					"WebView can not be null make sure layout include layout_common_webview.xml");
		}
	}

	@Override
	public void setListener() {
		// The error layout is optional, but the WebView is required by initView, so it is
		// registered without a check.
		if (mErrorLoadLayout != null) {
			mErrorLoadLayout.setOnClickListener(this);
		}
		mWebView.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	/**
	 * Subclasses return true to skip the hardware acceleration flag and render the WebView on a
	 * software layer.
	 */
	protected boolean isLayerTypeSoftware() {
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initWebView() {
		if (isLayerTypeSoftware()) {
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		//滚动条显示在内容区域内
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//隐藏水平和垂直滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = mWebView.getSettings();
		// 告诉WebView启用JavaScript执行。默认的是false。
		webSettings.setJavaScriptEnabled(true);
		// 不使用缓存：
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadWithOverviewMode(true);
		// 设置是否自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setNeedInitialFocus(true);
		// 设置是否阻止从网络加载图片。网络图片是指来自互联网或者是任何其它远端的图片, 默认值为false
		webSettings.setBlockNetworkImage(false);
		//设置本地存储
		webSettings.setDomStorageEnabled(true);
		// The subclass path is used unless CheckUtil.isEmpty reports it empty; then the app's
		// cache directory is used.
		String cacheDirPath = getAppCachePath();
		if (CheckUtil.isEmpty(cacheDirPath)) {
			//设置缓存路径
			cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
		}
		webSettings.setAppCachePath(cacheDirPath);
		//设置缓存
		webSettings.setAppCacheEnabled(true);
		// 是否允许文件访问
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		//允许https页面以兼容模式加载http的混合内容
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// mPresenter must already exist when initView runs, because both clients are read from its
		// fields.
		mWebView.setWebViewClient(mPresenter.webViewClient);
		mWebView.setWebChromeClient(mPresenter.mWebChromeClient);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	public void updateDateProgress(int progress) {
		// 100 means the page finished, so the bar is hidden; any other value, such as 40, shows
		// the bar at 40.
		if (progress == 100) {
			mPresenter.hideOrShowView(mProgress, false);
		} else {
			mPresenter.hideOrShowView(mProgress, true);
			mProgress.setProgress(progress);
		}
	}

	@Override
	public void updatePageTitle(String title) {
		setTitle(title);
	}

	@Override
	public void loadSuccess() {
		showErrorLayout(false);
		mPresenter.hideOrShowView(mProgress, false);
	}

	@Override
	public void showErrorLayout(boolean isShow) {
		mErrorLoadLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			// Loading empty data blanks the failed page that sits behind the error layout.
			mWebView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
			mTvError.setText("轻触屏幕重新加载");
		}
	}

	@Override
	public void loadUrl(String url) {
		// A malformed URL only prints a stack trace; the same string is still passed to loadUrl.
		try {
			new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		mWebView.loadUrl(url);
	}

	@Override
	public boolean canGoback() {
		// Going back needs both the presenter's consent and WebView history.
		if (mPresenter.canGoback()) {
			if (mWebView != null && mWebView.canGoBack()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only taps on the error layout reload; taps on the WebView reach here but match no
		// branch.
		if (v.getId() == R.id.load_error) {
			reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes every back press, so the activity's default back handling
			// never runs and the presenter decides what happens.
			mPresenter.handleGoBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Each step has its own try, so one failing call skips none of the others and
		// super.onDestroy still runs.
		if (mWebView != null) {
			try {
				mWebView.stopLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mWebView.clearHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mWebView.clearCache(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mWebView.clearFormData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	protected abstract String getAppCachePath();

	@Override
	public void reload() {
		showErrorLayout(false);
		// Progress 0 makes the bar visible before the new load reports anything.
		updateDateProgress(0);
		// A tag on the WebView, if present, is used as the URL to load; without one the current
		// page is reloaded.
		if (mWebView.getTag() != null) {
			mWebView.loadUrl(mWebView.getTag().toString());
		} else {
			mWebView.reload();
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void showErrorView() {

	}

	@Override
	public void showEmptyView() {

	}

	@Override
	public int getCurrentProgress() {
		// Reports 0 when there is no WebView.
		if (mWebView != null) {
			return mWebView.getProgress();
		}
		return 0;
	}

	@Override
	public WebBackForwardList getWebBackForwardList() {
		// copyBackForwardList gives a snapshot of the history, so later navigation does not change
		// the returned list.
		return mWebView != null ? mWebView.copyBackForwardList() : null;
	}
}
