/*
 * Shows a web page in a WebView whose links carry shop actions. Each link the page tries to open
 * is decoded into an action (dial, add to cart, buy, pay, chat, share, history) or loaded again
 * through the WebView. initData loads the first URL and seeds urlArray and map.
 * shouldOverrideUrlLoading appends entries and flags redirects, and doBack walks backwards to the
 * latest entry that is not a redirect. Once a page passes half progress, its history item is
 * looked up in map to choose the title-bar button. Product fetches go out through RequestAPIUtil
 * and come back in onSuccessCallBack, matched by request tag.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.SocialSharingUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.CartActivity;
import com.fenrobex.user.module.shop.activity.OrderSubmitActivity;
import com.fenrobex.user.module.shop.activity.PayProductActivity;
import com.fenrobex.user.module.shop.activity.ServiceGoHomeActivity;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;
import com.fenrobex.user.module.shop.api.response.ProductResponseBean;
import com.fenrobex.user.module.shop.util.ShopUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Screen adaptation comes from CustomAdapt. getSizeInDp and isBaseOnWidth at the end set a 640 dp
 * design size measured along the height, not the width.
 */
public class OpenClassDetailActivity extends BaseActivity implements CustomAdapt {

	private WebView webView;
	private ProgressBar progressBar;
	private RelativeLayout error_layout;
	private TextView tv_error;
	private FrameLayout progress_layout;
	/**
	 * Parent of the WebView, whose child is swapped with a full-screen custom view in
	 * onShowCustomView and swapped back in onHideCustomView.
	 */
	private FrameLayout frameLayout = null;
	/**
	 * Non-null only while a custom view is shown, which is how a second show request is refused.
	 */
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	private LinearLayout right_layout;
	private Button btn_history;
	private ImageButton btn_share;

	/**
	 * Visit log keyed by insertion position 0..n-1, so a key equals its index while entries stay
	 * contiguous. Each UrlStatusBean holds a URL and whether it was reached by redirect.
	 */
	private SparseArray<UrlStatusBean> urlArray = new SparseArray<>();
	/**
	 * Maps a processed URL to the raw link it came from, so onProgressChanged can decode that
	 * link's ActivityBean again for the page now shown.
	 */
	private HashMap<String, String> map = new HashMap<>();

	/**
	 * url is the start page after ShopUtil.doUrl, title comes from onReceivedTitle, and
	 * description and imageUrl come from the intent for sharing.
	 */
	private String url = null, title, description, imageUrl;
	private ProductBean product = null;

	/**
	 * ifFirstLoad lets the title-bar button be chosen once per navigation and is reset by each
	 * link and by doBack. _loadingError, set in onReceivedError, keeps onPageFinished from hiding
	 * the error view.
	 */
	private boolean isChange2ProductDetail = false, ifFirstLoad = true, isDefaultShareable = false, _loadingError = false;

	private final static String TAG = "OpenClassDetailActivity";

	/**
	 * Extras go into a Bundle under "data". Sharing is on when either text is non-empty, e.g.
	 * description "" with image "a.png" gives true. The caller is finished only when finish is set
	 * and the context is an Activity.
	 */
	public static void startActivity(Context context, String url, String imageUrl, String description, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(context, OpenClassDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("content", url);
		bundle.putString("description", description);
		bundle.putString("image", imageUrl);
		bundle.putBoolean("isShareAble", !TextUtils.isEmpty(description) || !TextUtils.isEmpty(imageUrl));
		intent.putExtra("data", bundle);
		context.startActivity(intent);
		if (finish) {
			if (context instanceof Activity)
				((Activity) context).finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData loads into the WebView that
		// initWebView creates and uses progress_layout.
		setContentView(R.layout.activity_webview);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the WebView's pause state in step with the activity.
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Loading a blank page stops the current page before cache, focus and history are cleared.
		// map is then null, which is why later callbacks check map != null.
		if (webView != null) {
			webView.stopLoading();
			webView.loadUrl("about:blank");
			webView.clearCache(true);
			webView.clearFocus();
			webView.clearHistory();
		}
		if (urlArray != null) {
			urlArray.clear();
			urlArray = null;
		}
		if (map != null) {
			map.clear();
			map = null;
		}
		super.onDestroy();
	}

	public void initTitle() {
		setTitleLeft();
		right_layout = (LinearLayout) findViewById(R.id.titlebar_right_layout);
	}

	public void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
		error_layout = (RelativeLayout) findViewById(R.id.load_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		frameLayout = (FrameLayout) findViewById(R.id.webview_parent_layout);
		initWebView();

	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		// With no bundle the activity ends through finishSelf, which returns RESULT_OK.
		if (null == bundle) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finishSelf();
			return;
		}
		url = bundle.getString("content", "");
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}

		progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
		imageUrl = bundle.getString("image", "");
		description = bundle.getString("description");
		isDefaultShareable = bundle.getBoolean("isShareAble", false);
		// The processed URL is what gets loaded and used as the key in urlArray and map, while the
		// map value is the raw content string.
		url = ShopUtil.doUrl(url);
		webView.loadUrl(url);
		// With an empty array this puts key 0, the root entry doBack can fall back to.
		urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
		map.put(url, bundle.getString("content", ""));

	}

	@Override
	public void setListener() {
		error_layout.setOnClickListener(this);
		webView.setOnClickListener(this);
		// btn_left and btn_right come from the base class and may be absent, hence the null
		// checks.
		if (btn_left != null)
			btn_left.setOnClickListener(this);
		if (btn_right != null)
			btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.load_error:
				reload();
				break;
			case R.id.webView:
				// A tap on the page retries only when the WebView's R.id.error tag reads 1.
				if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1) {
					_loadingError = false;
					webView.reload();
				}
				break;
			case R.id.btn_left:
				doBack();
				break;
			case R.id.btn_right:
				// Tag 0 (close) or 1 (cart) is written by showCartButton for the page now shown.
				int type = StringUtil.StrTrimInt(btn_right.getTag());
				if (type == 0) {
					finish();
				} else if (type == 1) {
					skip(CartActivity.class, false);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// doBack's result decides whether the back key is consumed; false comes after
			// finishSelf has already been called.
			return doBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Resets the flags so the page loaded next picks its title button again. Example: entries 0
	 * normal, 1 redirect, 2 current give start 1; entry 1 is skipped as a redirect, so entry 0 is
	 * loaded again.
	 */
	public boolean doBack() {
		ifFirstLoad = true;
		isChange2ProductDetail = false;
		if (webView != null && webView.canGoBack()) {
			int start = urlArray.size() - 1;
			// canGoBack is true here, so this only checks that the log is not empty; start then
			// points one before the newest entry.
			if (urlArray.size() - 1 >= 0) {
				start--;
			} else {
				finish();
				return true;
			}

			int index = -1;
			if (start >= 0) {
				for (int i = start; i >= 0; i--) {
					int key = urlArray.keyAt(i);
					UrlStatusBean statusBean = urlArray.get(key);
					if (!statusBean.isRedirect()) {
						index = key;
						break;
					}
				}
				if (index >= 0) {
					_loadingError = false;
					// Navigates to the stored URL as a fresh load instead of using the WebView's
					// own goBack, so redirect pages are not revisited.
					webView.loadUrl(urlArray.get(index).getUrl());
					// 移除该页之后的所有记录
					int size = urlArray.size();
					// Removes keys index+1 up to the old size minus one. With index 0 and size 3,
					// keys 1 and 2 go, leaving only the root.
					for (int j = index + 1; j < size; j++) {
						urlArray.remove(j);
					}
					return true;
				} else {
					finish();
					return true;
				}

			} else {
				finish();
				return true;
			}
		} else {
			finishSelf();
			return false;
		}

	}

	private void finishSelf() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Retries the URL that onReceivedError stored as the WebView tag, or reloads through
	 * JavaScript when none was stored. Both views stay hidden until onPageFinished shows the page.
	 */
	private void reload() {
		_loadingError = false;
		error_layout.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.INVISIBLE);
		Object failingUrl = webView.getTag();
		webView.loadUrl(failingUrl != null ? failingUrl.toString() : "javascript:window.location.reload(true)");
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		// Renders the WebView with a software layer instead of hardware.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
		webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
		webSettings.setNeedInitialFocus(true);// 当webview调用requestFocus时为webview设置节点

		webSettings.setBlockNetworkImage(false);

		// Scripts cannot open new windows by themselves.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of continuing to the page.
				handler.cancel();
			}

			// Always returns true, so the WebView never follows a link by itself. Each target is
			// either handed to another app or screen, or loaded again with view.loadUrl after
			// being recorded.
			public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {

				// These schemes are handed to an external app through ACTION_VIEW. If no app
				// handles them, the exception shows a toast.
				if (urlStr.startsWith("mqq://") || urlStr.startsWith("mqqwpa://") || urlStr.contains("wpa.qq")) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
						startActivity(intent);
					} catch (Exception e) {
						ToastUtil.showToast("请先安装手机QQ");
					}
					return true;
				}
				ifFirstLoad = true;
				// ShopUtil.urlDecode splits the link into a Bundle with "content", "title" and
				// "data". A "tel:" title means content holds the number to dial.
				Bundle data = ShopUtil.urlDecode(urlStr);
				String url = data.getString("content", "");
				if (TextUtils.equals("tel:", data.getString("title", ""))) {
					// 打开拨号界面
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					url = ShopUtil.doUrl(url);
					// Only valid URLs are recorded, and the lookup in onProgressChanged depends on
					// them.
					if (StringUtil.isValidURLString(url) && map != null) {
						map.put(url, urlStr);
					}

					// 处理页面加载,确定是否是跳转商品详情页
					Serializable serializable = data.getSerializable("data");
					isChange2ProductDetail = ShopUtil.isGoProductDetail(url);
					// A link to the shop index goes back through doBack instead of opening it.
					if (url.contains(GlobeConfig.getShopIndexUrl())) {
						doBack();
					} else if (null != serializable && serializable instanceof ActivityBean) {
						// 根据 data 字段分发操作
						ActivityBean bean = (ActivityBean) serializable;
						if (!TextUtils.isEmpty(bean.getData())) {
							switch (bean.getData()) {
								case "goto_addtocart":
									// Cart and buy actions first fetch the product, and the flow
									// continues in onSuccessCallBack under the matching tag.
									getGoodsDetail(bean.getProductId(), "goto_addtocart");
									break;
								case "goto_buy":
									getGoodsDetail(bean.getProductId(), "goto_buy");
									break;
								case "goto_service":
									final Bundle bundle = new Bundle();
									bundle.putInt("productId", bean.getProductId());
									skip(ServiceGoHomeActivity.class, bundle, false);
									break;
								case "goto_pay":
									PayProductActivity.startActivityForResult(OpenClassDetailActivity.this,
											bean.getOrderId(),
											-1,
											false);
									break;
								case "goto_chat":
                                    // Chat is started by calling a JavaScript function the page
                                    // defines.
                                    webView.loadUrl("javascript:openkfWinsTYS()");
									break;
								case "goto_share":
									view.loadUrl(url);
									break;
								case "goto_history":
									view.loadUrl(url);
									break;
								default:
									if (StringUtil.isValidURLString(url)) {
										view.loadUrl(url);
									}
								break;
							}
						} else {
							if (StringUtil.isValidURLString(url)) {
								view.loadUrl(url);
							}
						}
					} else {
						view.loadUrl(url);
					}

				}
				int index = -1;
				// With no hit-test target there was no user tap, so this call is treated as a
				// redirect. The latest entry is then marked so doBack skips it.
				if (view.getHitTestResult() == null
						|| view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
					// shouldoverride触发回调，判断是否是重定向
					if (urlArray.size() - 1 >= 0) {
						// Marks the newest entry. With an empty log, index 0 finds nothing and the
						// null check skips the marking.
						index = urlArray.size() - 1;
					} else {
						index = 0;
					}

					UrlStatusBean statusBean = urlArray.get(index);
					if (statusBean != null) {
						statusBean.setRedirect(true);
						urlArray.put(index, statusBean);
					}
				}

				// The new entry is added after the marking, so this same call never flags it as a
				// redirect.
				if (StringUtil.isValidURLString(url)) {
					index = urlArray.size();
					urlArray.put(index, new UrlStatusBean(url, index));
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Once an error was recorded, the error view is left in place instead of revealing
				// the page.
				if (OpenClassDetailActivity.this.isFinishing())
					return;
				if (!_loadingError) {
					showWebLoadingResult(true);
					if (url.contains("cmd:")) {
					}
				}
			}

			// Failures on the cmd: scheme and the external schemes are ignored because
			// shouldOverrideUrlLoading already handled them. Other failures store the URL for
			// reload and show the error view.
			public void onReceivedError(WebView view, int errorCode,
			                            String description, String failingUrl) {
				MyUtil.showLog(OpenClassDetailActivity.class.getSimpleName(),
						"errorCode " + errorCode + " description "
						+ description + " failingUrl " + failingUrl);
				if (OpenClassDetailActivity.this.isFinishing())
					return;

				// if the wv was loading the cmd url, the shouldOverride has
				// done, no need to load twice
				if (failingUrl.startsWith("cmd:") || failingUrl.contains("mqqwpa://")
					|| failingUrl.contains("mqq://") || failingUrl.contains("wpa.qq")) {
					return;
				}
				// Read back by reload to retry exactly this URL.
				webView.setTag(failingUrl);
				view.stopLoading();
				_loadingError = true;
				showWebLoadingResult(false);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
			                         final JsResult result) {
				// The default alert runs only while the activity still exists; otherwise returning
				// true consumes the alert without a dialog.
				if (PublicUtil.isExistActivity(OpenClassDetailActivity.this))
					return super.onJsAlert(view, url, message, result);
				else // 防止当前Activity已经finish  导致dialog报错
					return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				MyUtil.showLog(TAG, "onReceivedTitle  title " + title);
				// Kept for the share dialog when isDefaultShareable is set.
				OpenClassDetailActivity.this.title = title;
				setTitle(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				MyUtil.showLog(TAG, "onProgressChanged  newProgress " + newProgress);
				// The button is chosen once per navigation, at the first report of 50 or more,
				// because ifFirstLoad is cleared right after. The current history item, not the
				// callback URL, decides which page it belongs to.
				if (newProgress >= 50) {
					// 控件显示必须是当前正在显示的页面
					if (ifFirstLoad) {
						ActivityBean activityBean = null;
						String currUrl = null;
						WebBackForwardList list = webView.copyBackForwardList();
						if (list != null) {
							WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex());
							if (item != null) {
								// TODO 此处代码存在风险，商品详情的指向和 分享等指向地址不统一（非同一个接口），将来如果添加一个新页面，判断会导致错误
								isChange2ProductDetail = ShopUtil.isGoProductDetail(item.getUrl());
								currUrl = item.getUrl();
								String originUrl = null;
								if (map != null) {
									// The raw link from map lets the ActivityBean that opened this
									// page be decoded again.
									originUrl = map.get(item.getUrl());
								}

								if (!TextUtils.isEmpty(originUrl)) {
									Bundle data = ShopUtil.urlDecode(originUrl);
									Serializable serializable = data.getSerializable("data");
									if (null != serializable && serializable instanceof ActivityBean) {
										activityBean = (ActivityBean) serializable;
									}
								}
							}
						}

						//后期添加新页面的时候需要在此处添加判断
						if (isChange2ProductDetail) {
							// 商品详情页显示购物车按钮
							showCartButton(1, null);
						} else {
							// The start page gets a share bean built from the intent's description
							// and image, so it shows a share button even without a decoded bean.
							if (TextUtils.equals(currUrl, url)) {
								activityBean = new ActivityBean();
								activityBean.setType(2);
								activityBean.setUrl(url);
								activityBean.setDesc(description);
								activityBean.setImageUrl(imageUrl);
								activityBean.setData("goto_share");
							}
							MyUtil.showLog(TAG, "onProgressChanged  进度超过50  显示标题及右侧按钮  activityBean " + activityBean);
							// Example: a null bean or one with an empty URL gives type 0, the
							// close button; otherwise type 2 shows share or history.
							showCartButton((activityBean == null || TextUtils.isEmpty(activityBean.getUrl())) ? 0 : 2, activityBean);
						}
					}
					ifFirstLoad = false;
				}
				// The bar hides at 100 and otherwise shows the current percent.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public View getVideoLoadingProgressView() {
				// Returns an empty full-size frame as the video loading view.
				FrameLayout frameLayout = new FrameLayout(OpenClassDetailActivity.this);
				frameLayout.setTag("getVideoLoadingProgressView");
				frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return frameLayout;
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				MyUtil.showLog(TAG, "onShowCustomView ");
				// Only one custom view at a time; a second request is answered at once through its
				// callback.
				if (myView != null) {
					callback.onCustomViewHidden();
					return;
				}
				frameLayout.removeView(webView);
				frameLayout.addView(view);
				myView = view;
				myCallBack = callback;
			}

			@Override
			public void onHideCustomView() {
				// Restores the WebView in place of the custom view and tells the page the view is
				// hidden.
				if (myView == null) {
					return;
				}
				frameLayout.removeView(myView);
				myView = null;
				frameLayout.addView(webView);
				myCallBack.onCustomViewHidden();
			}
		});

	}


	/**
	 * Type 0 and other values show a close button with tag 0. Type 1 shows a cart button with tag
	 * 1. Types 2 and 3 hide btn_right and fill right_layout with a share or history button, chosen
	 * by the bean's data. Those buttons are created once and reused, and their listener is set
	 * again on each call to use the current bean.
	 */
	private void showCartButton(int type, final ActivityBean activityBean) {
		switch (type) {
			default:
				if (btn_right == null) {
					setTitleRight(getString(R.string.basic_close));
				} else {
					btn_right.setText(getString(R.string.basic_close));
				}
				btn_right.setTag(0);
				if (right_layout != null && right_layout.isShown())
					right_layout.setVisibility(View.GONE);
				if (!btn_right.isShown())
					btn_right.setVisibility(View.VISIBLE);
				if (right_layout != null && right_layout.isShown())
					right_layout.setVisibility(View.GONE);
				break;
			case 1:
				if (btn_right == null) {
					setTitleRight(getString(R.string.sc_shopcar));
				} else {
					btn_right.setText(getString(R.string.sc_shopcar));
				}
				btn_right.setTag(1);
				if (right_layout != null && right_layout.isShown())
					right_layout.setVisibility(View.GONE);
				if (!btn_right.isShown())
					btn_right.setVisibility(View.VISIBLE);
				break;
			case 2:
			case 3:
				if (activityBean == null) return;
				if (btn_right != null && btn_right.isShown())
					btn_right.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(activityBean.getData())) {
					switch (activityBean.getData()) {
						case "goto_share":
							if (btn_share == null) {
								btn_share = new ImageButton(this);
								btn_share.setBackgroundResource(R.drawable.knowledge_share);
								btn_share.setId(R.id.share);
							}
							if (right_layout.getChildCount() > 0)
								right_layout.removeAllViews();
							right_layout.addView(btn_share);
							right_layout.setVisibility(View.VISIBLE);
							btn_share.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SocialSharingUtil util = new SocialSharingUtil(OpenClassDetailActivity.this);
									// The start page shares its own URL, received title and intent
									// fields; other pages share the values from their bean.
									if (isDefaultShareable) {
										util.setSocialSharingBean(url, title, description, imageUrl, imageUrl, 1);
									} else {
										util.setSocialSharingBean(activityBean.getUrl(), activityBean.getShareTitle(), activityBean.getDesc(), activityBean.getImageUrl(), activityBean.getImageUrl(), 1);
									}
									util.showShareOptionDialog();
								}
							});
							break;
						case "goto_history":
							final String historyurl = activityBean.getUrl();
							// An invalid history URL leaves right_layout as it was.
							if (!StringUtil.isValidURLString(historyurl))
								break;
							if (btn_history == null) {
								btn_history = new Button(this);
								btn_history.setBackgroundResource(R.drawable.titlebar_btn_bg);
								btn_history.setText("往期活动");
								btn_history.setTextColor(ResLoader.Color(this, R.color.white));
							}
							if (right_layout.getChildCount() > 0)
								right_layout.removeAllViews();
							right_layout.addView(btn_history);
							right_layout.setVisibility(View.VISIBLE);
							btn_history.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									webView.loadUrl(historyurl);
								}
							});
							break;
					}
				}
				break;
		}
	}

	/**
	 * 显示Webview加载结果
	 * @param isSuccess 是否成功
	 */
	private void showWebLoadingResult(final boolean isSuccess) {
		// On success the page is revealed. On failure the page is blanked and the error layout
		// shows a retry prompt, and a tap on it calls reload.
		if (isSuccess) {
			if (error_layout.getVisibility() == View.VISIBLE) {
				error_layout.setVisibility(View.GONE);
			}
			if (webView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
			tv_error.setText("轻触屏幕重新加载");
			tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv_error.setBackgroundColor(Color.TRANSPARENT);
			tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
			error_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(21402) + "goto_addtocart")) {
			product = ((ProductResponseBean) t).getProduct();
			if (product != null) {
				onBtnAddtocart();
			} else {
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			}
		} else if (tag.endsWith(String.valueOf(21402) + "goto_buy")) {
			product = ((ProductResponseBean) t).getProduct();
			if (product != null) {
				ArrayList<ProductBean> productList = new ArrayList<>();
				// Buying sends a one-item list with quantity 1 to order submission.
				product.setCount(1);
				productList.add(product);
				OrderSubmitActivity.start(this, productList, false);
			} else {
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			}
		}
	}

	@Override
	public void onFailureCallBack(String t, String tag) {
		super.onFailureCallBack(t, tag);
		if (tag.endsWith(String.valueOf(21402) + "goto_addtocart")) {

		} else if (tag.endsWith(String.valueOf(21402) + "goto_buy")) {

		}
	}

	private void getGoodsDetail(int productId, String tag) {
		ProductRequestBean bean = new ProductRequestBean(GlobeConfig.getPatientId(), productId);
		// Example: tag "goto_buy" makes the request tag "21402goto_buy", which onSuccessCallBack
		// matches by suffix.
		RequestAPIUtil.requestAPI(this, bean, ProductResponseBean.class, true, String.valueOf(21402) + tag);
	}

	private void onBtnAddtocart() {
		// Adds one unit through MyDBUtil and flags the cart as changed only if the add succeeds.
		// In the dialog, cancel opens CartActivity and OK does nothing.
		if (MyDBUtil.getInstance().addToCart(product, 1)) {
			ShopUtil.setCartChanged(true);
			DialogUtil.confirmDialog(this,
					getString(R.string.sc_add2cart_success),
					getString(R.string.sc_goshop),
					getString(R.string.sc_gopayoff),
					new DialogUtil.ConfirmDialog() {
						@Override
						public void onOKClick(Bundle bundle) {
						}

						@Override
						public void onCancleClick() {
							skip(CartActivity.class, true);
						}
					}).show();

		} else {
			ToastUtil.showToast(getString(R.string.sc_add2cart_failed));
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result counts, and request 200 reloads the page.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 200:
				webView.reload();
				break;
		}
	}

	@Override
	public float getSizeInDp() {
		return 640;
	}

	@Override
	public boolean isBaseOnWidth() {
		return false;
	}
}
