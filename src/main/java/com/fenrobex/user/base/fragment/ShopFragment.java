/*
 * Shows the shop home page in a WebView inside a fragment and turns taps inside that page into
 * native screens. When the view is created, the fragment sets up the title and views, configures
 * the WebView clients, loads the shop index URL, attaches click listeners and registers for
 * events. shouldOverrideUrlLoading handles every navigation itself. It sends "cmd:" JSON commands
 * to native activities, keeps some URLs in this WebView and opens the rest in a separate web
 * activity. The _loadingError flag and the R.id.error tag on the WebView decide whether the page
 * or the error layout is shown and whether a tap retries.
 */
package com.fenrobex.user.base.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.mine.activity.MyIntegralActivity;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.activity.CartActivity;
import com.fenrobex.user.module.shop.activity.FreeTrialActivity;
import com.fenrobex.user.module.shop.activity.MyCouponActivity;
import com.fenrobex.user.module.shop.activity.ServiceGoHomeActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.util.ShopUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;

public class ShopFragment extends BaseFragment {
	private View contentView;
	private WebView webView;
	private ProgressBar progressBar;
	private FrameLayout progress_layout;
	private RelativeLayout error_layout;
	private TextView tv_error;
	/**
	 * Set by onReceivedError and cleared only in reload. While it is true, onPageFinished does not
	 * show the page, so a failed load stays on the error screen even though the finish callback
	 * still fires.
	 */
	private boolean _loadingError = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept so that initView can look up child views from it.
		contentView = inflater.inflate(R.layout.fragment_shop, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initView must run before initData and setListener, because both use
		// webView and error_layout. registerEvent is undone by unRegisterEvent in onDestroy.
		initTitle();
		initView();
		initData();
		setListener();
		registerEvent();

	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume this calls a JavaScript function with a fixed actId object, against
		// whatever page the WebView currently holds.
		webView.loadUrl("javascript:getIndexShopSeckillData({\"actId\":\"15040901\"})");
	}

	/**
	 * 响应广播注册
	 */
	@Subscribe
	public void onMessageEvent(String event) {
		MyUtil.showLog("com.fenrobex.user.base.fragment.ShopFragment.onMessageEvent.[event] 接收微信支付成功通知  reload evebt= " + event);
		// Only this exact event string reloads the page. Any other string event is only logged.
		if (TextUtils.equals("recevied_wx_pay", event)) {
			reload();
		}
	}

	@Override
	public void onDestroy() {
		unRegisterEvent();
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.shop_title));
	}

	@Override
	public void initView() {
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
		progress_layout = (FrameLayout) contentView.findViewById(R.id.progress_layout);
		progress_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
		error_layout = (RelativeLayout) contentView.findViewById(R.id.load_error);
		tv_error = (TextView) contentView.findViewById(R.id.tv_error);
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) contentView.findViewById(R.id.webView);
		// The WebView is drawn with a software layer instead of hardware acceleration.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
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
				// 证书校验失败时不继续加载
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The JSON payload follows the last "cmd:" in the URL. For example,
				// cmd:{"data":"goto_cart"} becomes {"data":"goto_cart"}, and the bean's data field
				// picks the case below.
				if (url.startsWith("cmd:")) {
					// Malformed JSON, or a null bean from an empty payload, throws here. The
					// exception is caught and printed, and the URL is still treated as handled.
					try {
						Gson gson = new Gson();
						ActivityBean bean = gson.fromJson(url.substring(url.lastIndexOf("cmd:") + "cmd:".length()), ActivityBean.class);
						MyUtil.showLog("  解析结束   " + bean.toString());
						if (!TextUtils.isEmpty(bean.getData())) {
							switch (bean.getData()) {
							case "goto_cart":// 购物车
								// A non-null patient counts as logged in. In this case the login
								// screen is opened through jumpToLogin, while the cases below open
								// LoginCodeActivity directly with the "falg" extra set to true.
								if (GlobeConfig.getPatient() != null) {
									ThirdPartyUtil.addEvent(mActivity, "tang600002", "商城购物车点击量");
									skip(CartActivity.class, false);
								} else {
									jumpToLogin();
								}
								break;
							case "goto_score":// 积分
								if (GlobeConfig.getPatient() != null) {
									ThirdPartyUtil.addEvent(mActivity, "tang600003", "商城积分点击量");
									skip(MyIntegralActivity.class, false);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("falg", true);
									skip(LoginCodeActivity.class, bundle, false);
								}
								break;
							case "goto_coupon":// 优惠券
								if (GlobeConfig.getPatient() != null) {
									ThirdPartyUtil.addEvent(mActivity, "tang600004", "商城优惠券点击量");
									skip(MyCouponActivity.class, false);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("falg", true);
									skip(LoginCodeActivity.class, bundle, false);
								}
								break;
							case "goto_orderlist":// 订单列表
								if (GlobeConfig.getPatient() != null) {
									ThirdPartyUtil.addEvent(mActivity, "tang600005", "商城订单点击量");
									TabFragmentActivity.start(getContext(), 0, 3);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("falg", true);
									skip(LoginCodeActivity.class, bundle, false);
								}
								break;
							case "goto_free_trial":// 免费试用
								// Free trial opens without any login check.
								FreeTrialActivity.start(getContext());
								break;
							case "goto_service":// 上门检测
								if (GlobeConfig.getPatient() != null) {
									Bundle bundle = new Bundle();
									// The product id parsed from the command is passed to the
									// service screen.
									bundle.putInt("productId", bean.getProductId());
									skip(ServiceGoHomeActivity.class,bundle, false);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("falg", true);
									skip(LoginCodeActivity.class, bundle, false);
								}

								break;
							// Unknown commands are ignored.
							default:
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (!url.startsWith("mqq://") && !url.startsWith("mqqwpa://")) {
					if (!url.contains("nojump=1")) {
						Bundle bundle = ShopUtil.urlDecode(url);
						String content = bundle.getString("content", "");
						if (TextUtils.equals("tel:", bundle.getString("title"))) {// 拨打电话链接
							// The dialer starts only while the host activity still exists, and it
							// runs as a new task.
							if (PublicUtil.isExistActivity(mActivity)) {
								Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getContext().startActivity(i);
							}
						} else if (url.contains("loadLocal") || url.contains("mallIndexV4H5") || url.contains("newMall4OneClass")) {
							view.loadUrl(url);
						} else {
							ShopWebViewActivityV2.start(mActivity, url, "");
						}
					} else {
						// A URL containing "nojump=1" always loads in place, without being
						// decoded.
						view.loadUrl(url);
					}
				} else {
					// mqq links are handed to the system. If no app can open them, startActivity
					// throws and a toast asks the user to install the app.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						ToastUtil.showToast("请先安装手机QQ");
					}
				}
				// Returning true means the WebView never navigates by itself. The in-place cases
				// above call loadUrl explicitly.
				return true;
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
				// Callbacks arriving while the host activity is finishing are dropped, so no views
				// are touched.
				if (mActivity.isFinishing()) {
					return;
				}
				if (!_loadingError)
					showWebLoadingResult(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (mActivity.isFinishing()) {
					return;
				}
				MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
				// Failures on "cmd:" URLs do not show the error screen. The flag is set before
				// showWebLoadingResult so that a later onPageFinished cannot reveal the failed
				// page.
				if (!failingUrl.startsWith("cmd:")) {
					// 默认情况下加载失败钩子
					view.stopLoading();
					_loadingError = true;
					showWebLoadingResult(false);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Any lower value makes it visible and sets its level.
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
		// 屏蔽长按事件
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView gets no long-press
				// handling.
				return true;
			}
		});
	}

	/**
	 * Clears the error state and hides both the page and the error view, then starts a new load
	 * with the bar reset to 0. The page becomes visible again only when onPageFinished calls
	 * showWebLoadingResult(true).
	 */
	public void reload() {
		_loadingError = false;
		error_layout.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.INVISIBLE);
		loadUrl();
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 现在内容加载失败或者成功时的界面处理
	 */
	private void showWebLoadingResult(boolean isSuccess) {
		if (isSuccess) {
			if (error_layout.getVisibility() == View.VISIBLE) {
				error_layout.setVisibility(View.GONE);
			}
			if (webView.getVisibility() != View.VISIBLE)
				webView.setVisibility(View.VISIBLE);
			// Tag 0 marks a good page, and tag 1 below marks a failure. onClick reads this tag to
			// decide whether a tap on the WebView should retry.
			webView.setTag(R.id.error, Integer.valueOf(0));
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			webView.setTag(R.id.error, Integer.valueOf(1));
			// Blank content replaces the failed page before the WebView is hidden.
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
		// The configured index URL goes through ShopUtil.doUrl twice: once for the log and once
		// for the actual load.
		MyUtil.showLog("当前uirl===" + ShopUtil.doUrl(GlobeConfig.getShopIndexUrl()));
		webView.loadUrl(ShopUtil.doUrl(GlobeConfig.getShopIndexUrl()));
	}

	@Override
	public void initData() {
		loadUrl();
	}

	@Override
	public void setListener() {
		// Both the error layout and the WebView get clicks, so the user can retry by tapping
		// either one.
		error_layout.setOnClickListener(this);
		webView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.load_error:
			reload();
			break;
		case R.id.webView:
			// A tap on the WebView reloads only when the last result was a failure.
			if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1) {
				reload();
			}
			break;
		default:
			break;
		}
	}

}
