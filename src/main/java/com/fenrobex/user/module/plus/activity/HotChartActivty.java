/*
 * Shows a web page in a WebView, taking the address from the "url" entry of the launching intent's
 * "data" bundle, with a progress bar and a tap-to-retry error panel. A load error for any URL not
 * starting with "cmd:" sets _loadingError, blanks the WebView and shows the panel. The flag stops
 * the later onPageFinished from switching back to the page. Tapping the panel clears the flag and
 * loads the same URL again. Layout sizing goes through AutoSize's CustomAdapt, based on a 360 dp
 * screen height.
 */
package com.fenrobex.user.module.plus.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.MyUtil;

import me.jessyan.autosize.internal.CustomAdapt;

public class HotChartActivty extends BaseActivity implements CustomAdapt {

	private ProgressBar progressBar;

	private WebView webView;
	private FrameLayout progress_layout;
	private RelativeLayout error_layout;
	private TextView tv_error;

	/**
	 * Set by onReceivedError and cleared only when the error panel is tapped.
	 */
	private boolean _loadingError = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotchart);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops any load still running so WebView callbacks stop driving views while the screen
		// closes.
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle("热量柱状图");
	}

	@Override
	public void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
		progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
		error_layout = (RelativeLayout) findViewById(R.id.load_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		initWebView();
	}

	@Override
	public void initData() {
		loadUrl();
	}

	@Override
	public void setListener() {
		error_layout.setOnClickListener(this);
		webView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == error_layout) {
			_loadingError = false;
			loadUrl();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				// refuse pages with invalid certificates
				handler.cancel();
			}

			@Override
			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Skips view updates once the activity is closing.
				if (isFinishing()) {
					return;
				}

				// onPageFinished also fires after a failed load and after the blank page loaded on
				// failure; the flag keeps the error panel up in those cases.
				if (_loadingError == false) {
					showWebLoadingResult(true);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (isFinishing())
					return;
				MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
				// Errors for "cmd:" URLs are only logged and passed on, so the current page stays
				// visible.
				if (failingUrl.startsWith("cmd:") == false) {
					view.stopLoading();
					_loadingError = true;
					showWebLoadingResult(false);
				}

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true stops the WebView from following any navigation inside the page
				// itself, and nothing else loads it, so link taps do not navigate.
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; below that it is made visible if needed and set to the
				// new value.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (progressBar.getVisibility() != View.VISIBLE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes long presses, so the WebView's own long-press handling
				// does not run.
				return true;
			}
		});

	}

	/**
	 * On success, shows the WebView, hides the error panel and sets tag 0. On failure, sets tag 1,
	 * loads empty data to clear the old content, hides the WebView and shows the error panel with
	 * its retry text styled. The progress bar is hidden in both cases.
	 */
	private void showWebLoadingResult(boolean success) {
		if (success) {
			if (error_layout.getVisibility() == View.VISIBLE)
				error_layout.setVisibility(View.GONE);
			if (webView.getVisibility() != View.VISIBLE)
				webView.setVisibility(View.VISIBLE);

			webView.setTag(0);
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			webView.setTag(1);
			webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
			webView.setVisibility(View.GONE);
			tv_error.setText("轻触屏幕重新加载");
			tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv_error.setBackgroundColor(Color.TRANSPARENT);
			tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
			error_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	private void loadUrl() {
		// Both the "data" bundle and its "url" entry must be present; each retry reloads the same
		// address.
		Bundle b = getIntent().getBundleExtra("data");
		String url = b.getString("url");
		webView.loadUrl(url);
	}

	@Override
	public float getSizeInDp() {
		// With isBaseOnWidth false, AutoSize scales layouts so the screen height counts as 360 dp.
		return 360;
	}

	@Override
	public boolean isBaseOnWidth() {
		return false;
	}
}
