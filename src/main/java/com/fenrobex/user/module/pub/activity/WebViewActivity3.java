/*
 * Hosts a WebView that shows either an HTML file from assets or a remote URL, reached by GET with
 * bundle params appended or by POST with a JSON body of user fields, all read from the "data"
 * bundle that start() attaches. onCreate calls initTitle, initView, initData and setListener in
 * that order: initView must bind the views and build the WebView before initData uses them, and
 * setListener needs the buttons that initData obtains. The WebViewClient intercepts any link
 * containing "cmd:", decodes the JSON after it into an ActivityBean, and closes the screen or
 * opens the exchange or exchange-record screen. Pages that finish loading are recorded in
 * urlHistroy, and currentIndex decides how the back key and left button step back when type is 1.
 * _loadingError and the WebView's tag link the error layout to its retry.
 */
package com.fenrobex.user.module.pub.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.mine.activity.MyRecommendsActivity;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class WebViewActivity3 extends BaseActivity {
	/**
	 * Links containing this marker are in-page commands: they are never navigated to, never added
	 * to the history, and load errors on URLs starting with it do not show the error layout.
	 */
	private static final String CMD = "cmd:";
	private WebView webView;
	private FrameLayout progress_layout;
	private ProgressBar progressBar;
	/**
	 * Read from the "type" extra only when a title is given, so it stays 0 otherwise; 0 makes back
	 * close the screen, and 1 steps back through web history first.
	 */
	private int type;
	private RelativeLayout error_layout;
	private TextView tv_error;
	/**
	 * When present, the right button reads as exchange history and opens a new instance of this
	 * screen with this URL as its content.
	 */
	private String historyUrl;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Taps on the WebView reach the R.id.webView case of onClick, which reloads only when the
		// tag under R.id.error holds the Integer 1.
		webView.setOnClickListener(this);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);	//不使用缓存

		webSettings.setLoadWithOverviewMode(true);	//把html中的内容放大webview等宽的一列中

		webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
		webSettings.setNeedInitialFocus(true);	//当webview调用requestFocus时为webview设置节点
		webSettings.setDomStorageEnabled(true);	//DOM Storage
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);	//设置缓冲大小	//8M

		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true); // 可以读取文件缓存
		webSettings.setAppCacheEnabled(true);	//允许缓存

		webSettings.setBlockNetworkImage(false);

		webView.setWebChromeClient(new WebChromeClient());

		// 启用支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Callbacks can arrive after the screen starts finishing, so UI changes are
				// skipped then.
				if (isFinishing()) {
					return;
				}

				// 网页没有任何错误，隐藏错误布局并显示网页
				if (!_loadingError) {
					showWebLoadingResult(true);

					// Command URLs stay out of the history so they never count as a step back.
					if (!url.contains(CMD)) {// 重定向后的url不遍历
					// 理理页面url连路
						if (!urlHistroy.contains(url)) {
							// Each URL is stored once; revisiting an earlier page sets
							// currentIndex to its first position, e.g. history [A, B] and A
							// finishing again gives currentIndex 0.
							urlHistroy.add(urlHistroy.size(), url);
						}

						currentIndex = urlHistroy.indexOf(url);
						MyUtil.showLog(" 页面加载完毕 当前  " + currentIndex);

						// With type 1 the back button is made visible again after a successful
						// load.
						if (btn_left != null && type == 1
								&& btn_left.getVisibility() != View.VISIBLE) {
							btn_left.setVisibility(View.VISIBLE);

						}

					}

				}
				MyUtil.showLog("urlurl", url);
				try {
					// For "...?auto_jump=1&x" the split gives urls[1] = "1&x", its first character
					// is 1, so the back button is hidden; a URL ending in "auto_jump=" yields no
					// urls[1], and that exception is caught and printed.
					if (url.contains("auto_jump=")) {
					 String[] urls = url.split("auto_jump=");

					 // auto_jump 后一位为1时隐藏返回按钮
					 if (StringUtil.StrTrimInt(urls[1].substring(0, 1))==1) {
						  // 4 is the value of View.INVISIBLE, so visibility is only changed when
						  // it is not already invisible.
						  if (4!=btn_left.getVisibility()) {
							btn_left.setVisibility(View.INVISIBLE);
						}
					}


					 MyUtil.showLog("auto_jump", urls[1].substring(0,1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (isFinishing()) {
					return;
				}
				MyUtil.showLog("加载失败  " + "onReceivedError " + errorCode + " " + description + " " + failingUrl);
				// 加载失败，显示错误布局
				if (!failingUrl.startsWith(CMD)) {
					webView.setTag(failingUrl);
					view.stopLoading();
					_loadingError = true;
					showWebLoadingResult(false);
				}

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 截持页面链接
				if (url.contains(CMD)) {
					try {

						// The JSON after the last "cmd:" is decoded, e.g. "cmd:{\"type\":4}"
						// closes the screen; a parse failure or unknown field shape is caught
						// below and shows a data-error toast.
						ActivityBean activityBean = new Gson().fromJson(url.substring(url.lastIndexOf(CMD) + CMD.length()), ActivityBean.class);

						switch (activityBean.getType()) {
							case 4://关闭当条
								// When opened from registration, finishSelf goes to the main tabs
								// instead, so no result is set.
								if (!fromRegister) {
									setResult(RESULT_OK);
								}
								finishSelf();
								break;
							case 2:// 兑换
								Intent intent = new Intent();
								intent.setClass(WebViewActivity3.this, MyInfoActivity.class);
								intent.putExtra("type", 1);
								intent.putExtra("voucherId", activityBean.getVoucherId());
								// Request code 200 lets onActivityResult reload this page once the
								// exchange screen returns RESULT_OK.
								startActivityForResult(intent, 200);
								break;
							case 3:// 兑换记录
								Intent intent2 = new Intent();
								intent2.setClass(WebViewActivity3.this, MyRecommendsActivity.class);
								intent2.putExtra("voucherId", activityBean.getVoucherId());
								startActivity(intent2);
								break;

						}

					} catch (Exception e1) {

						MyUtil.showLog("活动页  点击异常  " + e1.getMessage());
						ToastUtil.showToast(getString(R.string.basic_data_error));
					}

				} else {
					// Ordinary links load in this same WebView; returning true for every URL keeps
					// all navigation inside it.
					view.loadUrl(url);
				}
				return true;
			}

  		});
		// Replaces the plain WebChromeClient set above; this one drives progressBar from the load
		// progress.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				MyUtil.showLog("WebViewActiivty2 onProgress newProgress " + newProgress);
				// At 100 the bar is hidden; below that it is shown and set to the current value.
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
		// Every long press is consumed, so the WebView's own long-press handling never runs.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	/**
	 * 2 when historyUrl is given, making the right button open the history page; otherwise the
	 * right button closes the screen.
	 */
	private int KEY_NUMBER = 1;
	/**
	 * Title bar colour; an empty or malformed "color" extra makes Color.parseColor throw, and the
	 * default title bar colour is used instead.
	 */
	private int color = 0;
	private String title;

	@Override
	public void initData() {
		Bundle extras = getIntent().getBundleExtra("data");
		if (extras == null) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finishSelf();
			return;
		} else {
			MyUtil.showLog("WebViewActivity2 initdata " + extras);
		}
		// A source of "local", in any case, means content is an asset file name; anything else
		// treats content as a URL.
		String source = extras.getString( "source","");
		String content = extras.getString("content", "");
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}
		title = extras.getString("title", null);
		String colorStr = extras.getString("color", "");
		historyUrl = extras.getString("historyUrl", null);
		String leftStr = null;
		// A "right" extra read later overwrites this button's text, but KEY_NUMBER stays 2.
		if (historyUrl != null) {
			btn_right = getRightButton();
			btn_right.setText(getString(R.string.mine_exchange_his));
			btn_right.setVisibility(View.VISIBLE);
			KEY_NUMBER = 2;
		}
		try {
			color = Color.parseColor(colorStr);
		} catch (Exception e) {
			color = getResources().getColor(R.color.default_titlebar);
		}

		fromRegister = extras.getBoolean("fromRegister",false);
		// Without a title the title bar is hidden, type is not read and stays 0, and the left
		// button is not fetched here.
		if (title == null) {
			findViewById(R.id.titlebar).setVisibility(View.GONE);
		} else {
			setTitle(title, color);
			progress_layout.setBackgroundColor(color);

			type = extras.getInt("type", 0);

			btn_left = getLeftButton();

			// Both types get the same back label; they differ only in what onClick and onKeyDown
			// do.
			if (type == 0) {
				leftStr = getString(R.string.basic_back);
				btn_left.setVisibility(View.VISIBLE);
			} else if (type == 1) {
				leftStr = getString(R.string.basic_back);
				btn_left.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(leftStr)) {
				btn_left.setContentDescription(leftStr);
			}

			String right = extras.getString("right");
			if (!TextUtils.isEmpty(right)) {
				btn_right = getRightButton();
				btn_right.setText(right);
				btn_right.setVisibility(View.VISIBLE);
			}

		}

		if ("local".equalsIgnoreCase(source)) {
			String text = FileUtil.getFromAssets(getResources(), content);
			// The asset base URL lets relative links and images in the HTML resolve against the
			// assets folder.
			webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", "");
		} else {

			url = content;
			if (url != null && url.contains(" ")) {

				url = url.replace(" ", "");
			}


			MyUtil.showLog("WebViewActiivty2 initData url " + url);

			isPost = extras.getBoolean("post", false);

			if (!isPost) {
				Log.e("", url);
				// 处理参数
				Bundle bundle = extras.getBundle("params");
				if (bundle != null && !bundle.isEmpty()) {// ?1=1&2=2
					Set<String> names = bundle.keySet();
					StringBuffer sb = new StringBuffer();
					sb.append(url);
					if (!url.contains("?")) {
						sb.append("?");
					} else {
						sb.append("&");
					}

					for (String name : names) {

						sb.append(name);
						sb.append("=");
						sb.append(bundle.get(name));
						sb.append("&");

					}
					url = sb.toString();
					sb.setLength(0);
					if (url.endsWith("?") || url.endsWith("&")) {
						url = url.substring(0, url.length() - 1);
					}
				}

				Log.e("", url);
				webView.loadUrl(url);
			} else {
				// The POST body is built from the signed-in user held by GlobeConfig.
				JSONObject js=new JSONObject();
				js.put("userId", GlobeConfig.getPatientId());
				js.put("tel", GlobeConfig.getMobile());
				js.put("gender", "男");
				js.put("address", "");
				js.put("type", 1);
				js.put("userName", GlobeConfig.getPatient().getRealName());

				try { // 将JSON的String 转成StringEntity
					// The entity only serves to encode the JSON text as UTF-8 bytes; if this
					// fails, the error is printed and nothing is loaded.
					StringEntity entity = new StringEntity(js.toString(), "UTF-8");
					entity.setContentType("application/json");
					final byte[] postData = EntityUtils.toByteArray(entity);
					webView.postUrl(url, postData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		// These views must exist before initWebView and initData touch them.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progress_layout = (FrameLayout) findViewById(R.id.progress_layout);

		error_layout = (RelativeLayout) findViewById(R.id.load_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		initWebView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful exchange the page reloads to show the new state.
		if (resultCode == RESULT_OK && requestCode == 200) {
			webView.reload();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:

			if (type == 0) {
				finishSelf();
			} else if (type == 1) {
				// currentIndex above 0 means the current page is not the first one recorded, so a
				// step back stays inside this screen.
				if (currentIndex > 0 && webView != null && webView.canGoBack()) {

					error_layout.setVisibility(View.INVISIBLE);
					webView.goBack();
				} else {

					finishSelf();
				}
			}

			break;

		case R.id.btn_right:
			if (KEY_NUMBER == 2) {
				Bundle bundle = new Bundle();
				bundle.putString("content", historyUrl);
				skip(WebViewActivity3.class, bundle, false);
			} else {
				finishSelf();
			}

			break;
		case R.id.webView:

			// This tag is keyed by R.id.error, separate from the untyped tag that holds a failing
			// URL.
			Object obj = webView.getTag(R.id.error);
			if (obj != null) {
				if (obj instanceof Integer) {
					int status = (Integer) obj;

					if (1 == status) {
						// 重新加载
						_loadingError = false;
						webView.reload();
					}
				}
			}

			break;
		case R.id.load_error:
			reload();

			break;
		}
	}

	/**
	 * Retries the stored failing URL when one exists, or reloads the current page otherwise; the
	 * WebView stays hidden until onPageFinished shows it.
	 */
	private void reload() {
		_loadingError = false;
		MyUtil.showLog("点击重新加载");
		error_layout.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.INVISIBLE);
		if (webView.getTag() != null) {
			webView.loadUrl(webView.getTag().toString());
		} else {
			webView.reload();
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initTitle();
		initView();
		initData();
		setListener();

	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Any load still in progress is stopped before the activity is destroyed.
			webView.stopLoading();
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the type 1 step-back case consumes the key; every other case falls through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (type == 0) {
				webView = null;
				finishSelf();
			} else if (type == 1) {
				if (currentIndex > 0 && webView != null && webView.canGoBack()) {
					webView.goBack();
					return true;
				} else {
					webView = null;
					finishSelf();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public void setListener() {
		// The buttons are set only if initData obtained them.
		error_layout.setOnClickListener(this);

		if (btn_left != null) {
			btn_left.setOnClickListener(this);
		}
		if (btn_right != null) {
			btn_right.setOnClickListener(this);
		}

	}

	String url;
	private boolean isPost;

	/**
	 * Wraps the extras under "data", the key initData reads.
	 */
	public static void start(Context context, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity3.class);
		intent.putExtra("data", extras);
		context.startActivity(intent);
	}

	/**
	 * Reads the stream in 1024-byte chunks until read returns -1, closes it, and decodes the bytes
	 * as UTF-8; returns null on IOException.
	 */
	public static String streamToStr(InputStream is) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = 0;
			byte[] buffer = new byte[1024];
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			is.close();
			baos.close();
			byte[] result = baos.toByteArray();
			return new String(result, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	private boolean fromRegister = false;

	/**
	 * Screens opened from registration continue to the main tabs instead of simply closing.
	 */
	public void finishSelf() {

		if (fromRegister) {
			skip(MainTabActivity.class, true);
		} else {
			super.finish();
		}
	}

	/**
	 * Ordered, duplicate-free list of non-command URLs that finished without error; currentIndex
	 * is the position of the last one finished.
	 */
	private List<String> urlHistroy = new ArrayList<String>();

	private int currentIndex = 0;

	/**
	 * Loads the message object as HTML text; String.valueOf turns a null obj into "null".
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			webView.loadData(String.valueOf(msg.obj), "text/html", "UTF-8");
		};
	};

	/**
	 * Set by onReceivedError and cleared by each retry; while true, onPageFinished neither shows
	 * the page nor records history.
	 */
	private boolean _loadingError = false;

	// true 表示加载web页面成功 false 表示失败
	private void showWebLoadingResult(boolean result) {
		// Success hides the error layout and progress bar and shows the page.
		if (result) {
			if (error_layout.getVisibility() == View.VISIBLE) {
				error_layout.setVisibility(View.GONE);
			}

			if (webView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			// On failure the page is blanked before the error layout shows a prompt to tap the
			// screen to reload.
			webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
			tv_error.setText("轻触屏幕重新加载");
			tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv_error.setBackgroundColor(Color.TRANSPARENT);
			tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
			error_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
