/*
 * Shows a knowledge article in a WebView with collect and share buttons in the title bar, and
 * turns links inside the page into shop actions. initData reads the URL and metadata from the
 * "data" bundle and loads the page. shouldOverrideUrlLoading rewrites each tapped URL through
 * ShopUtil, then either loads it or runs an ActivityBean action, and records it in urlArray, which
 * doBack walks to step back past redirects. onProgressChanged switches the title bar's right side
 * between close, cart and collect/share modes once per navigation, gated by ifFirstLoad. Replies
 * for collection state and product details all arrive in onSuccessCallBack and are told apart by
 * their tag suffix.
 */
package com.fenrobex.user.module.knowledge.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.DownloadUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.SocialSharingUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.api.request.AddCollectionRequestBean;
import com.fenrobex.user.module.knowledge.api.request.IsCollectionResquestBean;
import com.fenrobex.user.module.knowledge.api.response.IsCollectionResponseBean;
import com.fenrobex.user.module.medicine.util.DeleteUtil;
import com.fenrobex.user.module.mine.util.MineUtil;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.CartActivity;
import com.fenrobex.user.module.shop.activity.OrderSubmitActivity;
import com.fenrobex.user.module.shop.activity.PayProductActivity;
import com.fenrobex.user.module.shop.activity.ServiceGoHomeActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;
import com.fenrobex.user.module.shop.api.response.ProductResponseBean;
import com.fenrobex.user.module.shop.util.ShopUtil;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Also listens for finished downloads through onComplete, and sets the screen-adaptation design
 * size through getSizeInDp and isBaseOnWidth.
 */
public class KnowledgeDetailActivity extends BaseActivity implements DownloadUtil.OnDownLoadFinishedListener,CustomAdapt{
	
	private static final String  TAG = "KnowledgeDetailActivity";
	
	private WebView webView;
	private ProgressBar progressBar;
	private FrameLayout progress_layout;
	private RelativeLayout error_layout;
	private TextView tv_error;
	
	private ImageButton btn_collect;
	private ImageButton btn_share;
	private LinearLayout right_layout;
	
	
	/**
	 * Collection state of this article as reported by the server or set locally: 1 means
	 * collected, 0 means not, and the collect button's click branches on it.
	 */
	private int isExist;
	
	/**
	 * Set only by an image long-press, so onComplete toasts for user-requested saves and stays
	 * silent for the share-image pre-download started in initData, unless a long-press happened
	 * earlier.
	 */
	protected boolean isLongClick = false;
	/**
	 * True when the caller passed "collect" in the bundle; the collect button is then hidden and
	 * no collection-state request is sent.
	 */
	private boolean fromCollection = false;
	
	/**
	 * Navigation history used by doBack. Each entry is stored with key equal to the array size at
	 * insert time, so keys run 0..n-1 in load order. An entry flagged as a redirect is skipped
	 * when going back.
	 */
	private SparseArray<UrlStatusBean> urlArray = new SparseArray<UrlStatusBean>();
	private HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Wraps the bundle under the "data" extra, which is the key initData reads with
	 * getBundleExtra.
	 */
	public static void start(Context context, Bundle bundle){
		Intent it = new Intent();
		it.setClass(context, KnowledgeDetailActivity.class);
		it.putExtra("data", bundle);
		context.startActivity(it);
	}

	
	/**
	 * This overload does not open this activity; it forwards every argument to
	 * ShopWebViewActivityV2, using the page URL and title both for display and for sharing.
	 */
	public static void start(Context context,final int msgId,final String url,final String title,final String imgUrl){
		ShopWebViewActivityV2.start(
				context,
				ShopWebViewParameters.ShopWebViewParametersBuilder
						.newInstance()
						.withUrl(url)
						.withTitle(title)
						.withShareTitle(title)
						.withShareUrl(url)
						.withShareImgUrl(imgUrl)
						.withMsgId(msgId)
						.withArg1(4)
						.build());
	} 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		initTitle();
		initView();
		// initView must run before initData, because initData adds the generated buttons to
		// right_layout and calls webView.loadUrl.
		initData();
		setListener();
		if(!fromCollection){
			// Runs after initData so that knowledgeId has already been read from the bundle;
			// before that it is still 0.
			requestIsCollection();
		}
	}
	
    
	@Override
    protected void onResume() {
        // Forwards the lifecycle to the WebView so that it resumes or pauses its own work along
        // with the activity.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }
    
	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	public void initView() {
		// The collect and share buttons are built in code rather than found in the layout;
		// initData adds them to right_layout later.
		btn_collect = generateImageButton(R.drawable.knowledge_collect_normal, R.id.collect);
		// Collecting needs a logged-in patient, so the button is hidden when there is none.
		if (GlobeConfig.getPatient()!=null) {
			btn_collect.setVisibility(View.VISIBLE);
		}else{
			
			btn_collect.setVisibility(View.GONE);
		}

		right_layout = (LinearLayout) findViewById(R.id.titlebar_right_layout);
		btn_share =  generateImageButton(R.drawable.icon_common_share_blue, R.id.share);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
		webView = (WebView) findViewById(R.id.webView);
		error_layout = (RelativeLayout) findViewById(R.id.load_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		
		initWebView();
	}

	
	private void requestIsCollection(){
		// The same number 10213 is passed as the request tag, and onSuccessCallBack matches it by
		// tag suffix to read isExist.
		IsCollectionResquestBean requestBean = new IsCollectionResquestBean(10213,GlobeConfig.getPatientId(),1,knowledgeId);
		RequestAPIUtil.requestAPI(this, requestBean, IsCollectionResponseBean.class, false, Integer.valueOf(10213));
	}

	private void requestAddCollection() {
		AddCollectionRequestBean requestBean = new AddCollectionRequestBean(knowledgeId,GlobeConfig.getPatientId());
		// Tagged 10205; a successful reply sets isExist to 1 and raises the collect-changed
		// counter in onSuccessCallBack.
		RequestAPIUtil.requestAPI(this, requestBean, CommonResponseBean.class, false, Integer.valueOf(10205));
	}
	private String url;
	private int knowledgeId ,productCount;
	private String imageUrl;
	private String description;
	private String pageTitle;
	/**
	 * Set when the WebView reports a load error, so the following onPageFinished does not show the
	 * page over the error view. reload and doBack clear it.
	 */
	private boolean _loadingError = false;
	@Override
	public void initData() {
		
		Bundle data = getIntent().getBundleExtra("data");
		MyUtil.showLog("com.fenrobex.user.module.knowledge.activity.KnowledgeDetailActivity.initData.[] data = "+data);
		// With no bundle the method stops here, so url stays null and nothing is loaded.
		if (data == null) {
			
			ToastUtil.showToast(getString(R.string.basic_data_error));			
			return;
		}
		url = data.getString("content");
		if (TextUtils.isEmpty(url)) {
			
			ToastUtil.showToast(getString(R.string.basic_data_error));			
			this.finish();
		}
		// Missing keys fall back to id 0, an empty image URL and the default knowledge title.
		knowledgeId = data.getInt("id",0);
		imageUrl = data.getString("image","");
		description = data.getString("description");
		pageTitle = data.getString("title",getString(R.string.knowledgelib_title));
		setTitle(pageTitle);
		// Registers this activity as the download listener before any DownLoadThread starts, so
		// onComplete gets the result.
		DownloadUtil.getInstance().setOnDownLoadFinished(this);
		if (!TextUtils.isEmpty(imageUrl)) {//预先下载分享用的图片
			
			new DownLoadThread(imageUrl, FileUtil.getFileName(imageUrl), FilePathUtil.getPicPath()).start();
		}
		
		fromCollection = data.getBoolean("collect",false);
		
		btn_share.setId(R.id.share);
		// Weight 1.0 shares the right title-bar area equally between the collect and share
		// buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		lp.setMargins(3, 3, 3, 3);

		// The collect button is only added to the title bar when the page was not opened from the
		// collection list.
		if (!fromCollection) {
			btn_collect.setId(R.id.collect);
			right_layout.addView(btn_collect,lp);
		}else{
			
			btn_collect.setVisibility(View.GONE);
		}
		right_layout.addView(btn_share,lp);
		right_layout.setVisibility(View.VISIBLE);
		progress_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		webView.loadUrl(url);

		// Records the first page as key 0, so doBack always has a starting entry to fall back to.
		urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
		map.put(url, url);
	}

	@Override
	public void setListener() {
		btn_collect.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		error_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			doBack();
			break;
		case R.id.btn_right:
			// The tag is set by showCartButton: 0 means the button shows "close" and finishes, 1
			// means it shows the cart label and opens CartActivity; any other value does nothing.
			int tag = StringUtil.StrTrimInt(btn_right.getTag());
			if (tag == 0) {
				finish();
			} else if (tag == 1) {
				skip(CartActivity.class, false);
			}
			break;
		case R.id.collect:
			// This branch is reached only if the button was shown, so the page counts as already
			// collected.
			if ( fromCollection) {
				ToastUtil.showToast(getString(R.string.knowledge_added_collection_success));		
				return;
			}
			// The icon switches to "collected" at once, before the add request replies; isExist
			// becomes 1 only in the success callback.
			if (isExist ==0) {
				ThirdPartyUtil.addEvent(this, "tang100012", "知识库收藏量统计");
				btn_collect.setBackgroundResource(R.drawable.knowledge_collect);
				requestAddCollection();
			}else{
				ThirdPartyUtil.addEvent(this, "tang100013", "知识库取消收藏量");
				  // Here isExist and the icon are reset only inside the delete callback, while the
				  // collect counter below is lowered as soon as the request is issued.
				  DeleteUtil.requestDeleteCollection(this, knowledgeId, 25,0, new OnClickCallBackListener() {
					
					@Override
					public void onClickCallBack(Bundle b) {
						isExist = 0;
						btn_collect.setBackgroundResource(R.drawable.knowledge_collect_normal);
					}
				});
				MineUtil.setCollectChangedNum(MineUtil.getCollectChangedNum() - 1);
			}
			break;
		case R.id.share:
			ThirdPartyUtil.addEvent(this, "tang100014", "知识库详情的分享点击量");
			// Kept in a field so that onActivityResult can pass share results from the third-party
			// SDK to this sharing helper.
			ssu = new SocialSharingUtil(this);
			ssu.setSocialSharingBean(url, pageTitle, description, imageUrl,imageUrl, 1);
			ssu.showShareOptionDialog();
			break;
		case R.id.load_error:
			reload();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed through doBack; when it returns false the activity
            // has already been finished.
            return doBack(); 
        }
		return super.onKeyDown(keyCode, event);
	}
	private boolean isChange2ProductDetail = false;//标记是否跳转到商品详情

	/**
	 * Returns true when it handled back inside the page history or finished from there, and false
	 * only when the WebView has no history and the activity is finished directly.
	 */
	public boolean doBack() {
		boolean isBackkey = true;
		// Resetting these makes the next onProgressChanged pick the title-bar mode again for the
		// page that is reloaded.
		ifFirstLoad = true;//标记此处跳转要按照后到首页或者前到商品详情页面，需要重新加载ｈ５地址
		isChange2ProductDetail = false;//标记此处跳转要按照后到首页或者前到商品详情页面，需要重新加载ｈ５地址
		if (webView != null && webView.canGoBack()) {//可以后退到上一页
			int preIndex = -1;
			// curSiz is the key of the current page, so the search starts at the entry just before
			// it.
			int curSiz = urlArray.size()-1;
			
			// Example: entries 0:A, 1:B (redirect), 2:C give curSiz 2; key 1 is skipped as a
			// redirect and key 0 gives preIndex 0.
			for (int i = curSiz -1; i>=0;i--) {				
				if (!urlArray.get(urlArray.keyAt(i)).isRedirect()) {
					preIndex = urlArray.keyAt(i);
					break;
				}
			}	
				
			if (preIndex >= 0) {// 后退到上一个非重定向页面
				_loadingError = false;
				// Going back reloads the earlier URL as a new load instead of calling goBack, then
				// drops every entry above it; in the example keys 2 and 1 are removed, leaving
				// only A.
				webView.loadUrl(urlArray.get(preIndex).getUrl());
				for (int i = urlArray.size() - 1; i > preIndex; i--) {
					urlArray.remove(i);
				}
			} else {
				// The WebView could go back, but every earlier entry is a redirect, so the
				// activity closes instead.
				finish();
			}
		} else {
			finishSelf();
			isBackkey = false;
		}
		return isBackkey;
	}

	private void finishSelf() {

		setResult(RESULT_OK);
		this.finish();
	}
		
	/**
	 * Hides both the error view and the page; onPageFinished shows the WebView again once the
	 * reload finishes without error.
	 */
	private void reload() {
		_loadingError = false;
		MyUtil.showLog("点击重新加载");
		error_layout.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.INVISIBLE);
		webView.reload();
		progressBar.setVisibility(View.VISIBLE);
	}
		
	@SuppressLint("SetJavaScriptEnabled") private void initWebView() {
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings webSetting = webView.getSettings();
		// JavaScript is needed because the page's links and the "goto_chat" action call page
		// scripts.
		webSetting.setJavaScriptEnabled(true); 
		webSetting.setPluginState(WebSettings.PluginState.ON); 
		// Pages are cached under the app's cache directory, and LOAD_DEFAULT uses the cache
		// according to the usual HTTP rules.
		webSetting.setAppCachePath(FilePathUtil.getCachePath());
		webSetting.setAppCacheEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
       
		webSetting.setLoadWithOverviewMode(true);  
		webSetting.setUseWideViewPort(true);  
        
		webSetting.setDatabaseEnabled(true);   
		webSetting.setDefaultTextEncodingName("UTF-8");

		//启用DOM存储
		webSetting.setDomStorageEnabled(true);
		//页面缩放至屏幕宽度
		webSetting.setLoadWithOverviewMode(true);
		//是否加载图片
		webSetting.setLoadsImagesAutomatically(true);
		//获取初始焦点
		webSetting.setNeedInitialFocus(true);
		//是否阻塞网络图片(false不阻塞)
		webSetting.setBlockNetworkImage(false);
		//JS是否可以自动打开窗口
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false); 
		
		//绑定WebView进度条事件
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// At half progress the current history item is usually already the new page, so
				// the title-bar mode is chosen then rather than at 100.
				if (progress >= 50) {
					if (ifFirstLoad) {
						String originUrl = null;
						// The URL is read from the back-forward list, which holds the page
						// actually shown after any redirects, not the URL that was requested.
						WebBackForwardList wlst = webView.copyBackForwardList();
						if (wlst != null) {
							WebHistoryItem whi = wlst.getItemAtIndex(wlst.getCurrentIndex());
							if (whi != null) {
								isChange2ProductDetail = ShopUtil.isGoProductDetail(whi.getUrl());
								originUrl = whi.getUrl();
							} 
						}		
						MyUtil.showLog(TAG,"onProgressChanged  originUrl = " + originUrl);
						if (isChange2ProductDetail) {		
							showCartButton(1);
						}else if (originUrl!=null&&originUrl.contains("from")&&originUrl.contains("userid")&&originUrl.contains("version")) {//还在首页
							
							showCartButton(0);
						}else{
							
							showCartButton(2);
						}
					}
					// Cleared after the first check so the mode is set once per navigation; doBack
					// and shouldOverrideUrlLoading set it true again.
					ifFirstLoad = false;
				} 
				if (progress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (progressBar.getVisibility() != View.VISIBLE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load; the page is never shown over an invalid
				// certificate.
				handler.cancel();  // 证书无效时终止加载
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) { // 电话
					// Returning false lets the WebView handle the tel: link itself.
					return false;
				}else if (url.startsWith("mqq://") || url.startsWith("mqqwpa://") || url.contains("wpa.qq")){
					// QQ chat links are handed to the system; if no app can take the intent the
					// exception is caught and a toast asks the user to install QQ.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						KnowledgeDetailActivity.this.startActivity(intent);
					} catch (Exception e) {
						ToastUtil.showToast("请先安装手机QQ");
					}
					return true;
				}else {
					ifFirstLoad = true;
					//统一处理url
					Bundle data = ShopUtil.urlDecode(url);
					String oriUrl = data.getString("content", "");
					String afterUrl = ShopUtil.doUrl(oriUrl);
					
					//统一处理redirectUrl
					if (StringUtil.isValidURLString(afterUrl)) {
						map.put(afterUrl, url);
					}
					Serializable serial = data.getSerializable("data");
					//判断是否跳转到商品详情
					isChange2ProductDetail = ShopUtil.isGoProductDetail(afterUrl);
					String shopIndex = GlobeConfig.getShopIndexUrl();
					// Any link that contains the shop start URL is treated as back navigation
					// rather than a new load.
					if (afterUrl.contains(shopIndex)) {//返回商店首页
						doBack();
					}else{

						// Without an ActivityBean the link is an ordinary page and is loaded as
						// rewritten.
						if (serial == null ||!(serial instanceof ActivityBean)) {//处理普通url
							view.loadUrl(afterUrl);
						}else{//自定义按钮效果
							
							ActivityBean activityBean = (ActivityBean) serial;
							if (!TextUtils.isEmpty(activityBean.getData())) {
								String evalType =activityBean.getData();
								switch (evalType) {
								case "goto_addtocart":
									getGoodsDetail(activityBean.getProductId(), "goto_addtocart");//加入购物车
									break;
								case "goto_buy":
									// The requested quantity is saved here because the product
									// details arrive later in onSuccessCallBack, where a value of
									// 0 or less becomes 1.
									productCount = activityBean.getNum();
									getGoodsDetail(activityBean.getProductId(), "goto_buy");//立即购买
									break;
								case "goto_service":
									Bundle bundle = new Bundle();
									bundle.putInt("productId", activityBean.getProductId());
									skip(ServiceGoHomeActivity.class,bundle, false);//上门服务
									break;
								case "goto_pay":
									PayProductActivity.startActivityForResult(KnowledgeDetailActivity.this, activityBean.getOrderId(), -1 ,false);
									break;
								case "goto_chat":
									// Opens the chat by calling a script function defined on the
									// page rather than by loading a URL.
									webView.loadUrl("javascript:openkfWinsTYS()");
									break;
								case "goto_share":
									view.loadUrl(afterUrl);
									break;
								case "goto_history":
									view.loadUrl(afterUrl);
									break;
								default:
									
									if (StringUtil.isValidURLString(afterUrl)) {
										
										view.loadUrl(afterUrl);
									}
									break;
								}
							}else if (StringUtil.isValidURLString(afterUrl)) {
								
								view.loadUrl(afterUrl);
							}
						}
					}

					// A null or unknown hit-test result is taken as a navigation not started by a tap. The
					// last recorded entry is then marked as a redirect so doBack skips it.
					WebView.HitTestResult hitResult = view.getHitTestResult();
					if (hitResult == null || hitResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
						// The ternary keeps the index at 0 when the array is empty; the lookup
						// then finds nothing and the null check skips marking.
						int index = urlArray.size() -1 >= 0 ? urlArray.size() -1 : 0;
						UrlStatusBean bean = urlArray.get(index);
						if (bean != null) {
							bean.setRedirect(true);
							urlArray.put(index, bean);
						}
					}
					// Invalid URLs, such as pure actions, are not recorded, so doBack never tries
					// to reload them.
					if (StringUtil.isValidURLString(afterUrl)) {//只记录有效的 http/https 地址
						
						urlArray.put(urlArray.size(), new UrlStatusBean(afterUrl, urlArray.size()));
					}
					// Every other link is handled in this method, so the WebView never loads the
					// original URL itself.
					return true;
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Skips UI updates once the activity is closing, since its views may no longer be
				// valid.
				if (isFinishing()) return;
				
				if  (!_loadingError){
					showWebLoadingResult(true); 
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (isFinishing()) return;
				
				// Stops the load and sets the flag first, so the onPageFinished that may follow
				// keeps the error view visible.
				view.stopLoading();
				_loadingError = true;
				showWebLoadingResult(false);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		}); 
		  
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// The hit-test result describes what was under the user's last touch, which for a
				// long-press is the pressed element.
				WebView.HitTestResult result = webView.getHitTestResult();
				// Only image hits open the save dialog, and it saves the pressed image's URL.
				// Returning false lets the default long-press handling run as well.
				if (result != null &&(result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
					isLongClick = true;
					downloadDialog(result.getExtra());
				}
				return false;
			}
		});	
	}
	
	/**
	 * Type 1 shows the cart button and the product title, type 2 shows the collect and share
	 * layout, and every other value, including 0, shows a close button. The tag set here drives
	 * the btn_right branch in onClick.
	 */
	private void showCartButton(int type) {
		switch (type) {
		default:
			if (btn_right == null) {
				setTitleRight(getString(R.string.basic_close));
			} else {
				btn_right.setText(getString(R.string.basic_close));
			}
			MyUtil.showLog("com.fenrobex.user.module.knowledge.activity.KnowledgeDetailActivity.showCartButton.[type]  隐藏收藏 分享 显示关闭 ");
			btn_right.setTag(0);
			if (right_layout!=null&&right_layout.isShown()) {
				right_layout.setVisibility(View.GONE);
			}
			if (!btn_right.isShown()) {
				btn_right.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			if (btn_right == null) {
				setTitleRight(getString(R.string.sc_shopcar));
			} else {
				btn_right.setText(getString(R.string.sc_shopcar));
			}
			btn_right.setTag(1);
			if (right_layout!=null&&right_layout.isShown()) {
				right_layout.setVisibility(View.GONE);
			}
			setTitle(getString(R.string.goods_title_detils));
			if (!btn_right.isShown()) {
				btn_right.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (btn_right!=null&&btn_right.isShown()) {
				btn_right.setVisibility(View.GONE);
			}
			right_layout.setVisibility(View.VISIBLE);
			break;
		}
	
	}
	private boolean ifFirstLoad = true;//标记此处跳转要按照后到首页或者前到商品详情页面，需要重新加载ｈ５地址

	private void showWebLoadingResult(boolean isSuccess){
		if (isSuccess) {
			if (error_layout.getVisibility() == View.VISIBLE) { 
				error_layout.setVisibility(View.GONE);
			}
			if (webView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.INVISIBLE);
		}else{
			
			// The error text is styled in code each time; tapping load_error calls reload.
			tv_error.setText("轻触屏幕重新加载");
			tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv_error.setBackgroundColor(Color.TRANSPARENT);
			tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
			error_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Tags are matched by suffix; getGoodsDetail appends the route name after 21402, so the
		// add-to-cart and buy replies can be told apart here.
		if (tag.endsWith(String.valueOf(10205))) {
			
			isExist = 1;
			MineUtil.setCollectChangedNum(MineUtil.getCollectChangedNum() + 1);
			ToastUtil.showToast(getString(R.string.knowledge_add_collection_success));
		}else if (tag.endsWith(String.valueOf(10213))) {
			
			// Only the "collected" state changes the icon here; 0 keeps the normal icon set in
			// initView.
			isExist = ((IsCollectionResponseBean)response).getIsExist();
			if (isExist == 1) {
				btn_collect.setBackgroundResource(R.drawable.knowledge_collect);
			}
		}else if (tag.endsWith(String.valueOf(21402)+"goto_addtocart")) {//加入购物车
			product = ((ProductResponseBean)response).getProduct();
			if (product != null) {
				onBtnAddtocart();
			}else{
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			}
		}else if (tag.endsWith(String.valueOf(21402)+"goto_buy")) {//立即购买
			product = ((ProductResponseBean)response).getProduct();
			if (product != null) {

				ArrayList<ProductBean> list = new ArrayList<ProductBean>();
				// Example: with productCount 0 or -1 the order is placed for 1 item; with 3 it is
				// placed for 3.
				product.setCount(productCount<=0?1:productCount);
				list.add(product);
				OrderSubmitActivity.start(this, list,false);
			}else{
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			}
		}
	}	
	
	@Override
	public void onFailureCallBack(String tag, String message) {
		super.onFailureCallBack(tag, message);
	}
	
	/**
	 * The route name goes into the request tag so that onSuccessCallBack knows whether to add to
	 * the cart or start checkout.
	 */
	private void getGoodsDetail(int productId,String routeName) {
		ProductRequestBean bean = new ProductRequestBean(GlobeConfig.getPatientId(), productId);
		RequestAPIUtil.requestAPI(this, bean, ProductResponseBean.class, true,
				String.valueOf(21402) + routeName);
	}
	
	private ProductBean product = null;
	
	private SocialSharingUtil ssu;

	
	  private void onBtnAddtocart() {
		  
		  // Adds a single unit of the fetched product to the local cart database; the changed flag
		  // set on success tells other shop screens to refresh the cart.
		  if (MyDBUtil.getInstance().addToCart(product,1)) {
			  ShopUtil.setCartChanged(true);
			  DialogUtil.confirmDialog(this, getString(R.string.sc_add2cart_success), getString(R.string.sc_goshop),
			  getString(R.string.sc_gopayoff),new DialogUtil.ConfirmDialog() {
				  
				@Override
				public void onOKClick(Bundle data) {
					
				}

				@Override
				public void onCancleClick() {
					// The cancel button, labelled with the pay-off text, opens the cart and
					// finishes this screen; the OK handler does nothing here.
					skip(CartActivity.class, true);
				}
			}).show();
			
		}else{
			
			ToastUtil.showToast(getString(R.string.sc_add2cart_failed));
		}
		
		
	}
	  
      
    /**
     * 长按弹出的下载窗口  保存图片到指定文件夹
     */
    public void downloadDialog(final String imgUrl){
    	// The dialog has a single tappable line of text; tapping it downloads the image into the
    	// picture folder and closes the dialog.
    	final Dialog dialog = new Dialog(KnowledgeDetailActivity.this,R.style.NoTitleDialog);
		LayoutInflater inflater = LayoutInflater.from(KnowledgeDetailActivity.this);
		View view = inflater.inflate(R.layout.layout_floating, null);
		view.setBackgroundResource(R.drawable.dark_round_shape);
		TextView tv_floating = (TextView) view.findViewById(R.id.floating_tv_content);
		tv_floating.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv_floating.setText(getString(R.string.basic_pic_click_save));
		tv_floating.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				new DownLoadThread(imgUrl, FileUtil.getFileName(imgUrl), FilePathUtil.getPicPath()).start();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (ssu != null) {
    		// Only when a share was started; the results go to the Tencent SDK with the sharing
    		// helper's listener so it can report the share result.
    		Tencent.onActivityResultData(requestCode, resultCode, data, ssu.new ShareUiListener());			
		}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    
	/**
	 * The given id is what onClick switches on, so callers must pass R.id.collect or R.id.share.
	 */
	private ImageButton generateImageButton(int resId,int btnId){
		ImageButton btn = new ImageButton(this);
		btn.setBackgroundResource(resId);
		btn.setId(btnId);
		return btn;
	}
	
	/**
	 * Runs one DownloadUtil download off the main thread.
	 */
	class DownLoadThread extends Thread{
		
		private String url;
		private String saveName;
		private String savePath;
		
		public DownLoadThread(String url,String saveName,String savePath){
			this.url = url;
			this.saveName = saveName;
			this.savePath = savePath;
		}
		@Override
		public void run() {
			super.run();
			// A Looper is prepared on this worker thread before the download starts, so anything
			// startDown sets up that needs a Looper on the calling thread has one; loop() then
			// keeps this thread processing its message queue.
			Looper.prepare();
			DownloadUtil.getInstance().startDown(url, saveName, savePath);
			Looper.loop();
		}
	}

	@Override
	public void onComplete(String url) {
		// The message is chosen by the reported URL: the literal "error", in any case, means the
		// download failed, and anything else gives the saved-to-folder message built from the
		// picture path.
		if (isLongClick) {
			String panyStr = String.format(getResources().getString(R.string.knowledge_picSave), FilePathUtil.getPicPath());
			ToastUtil.showToast(url.equalsIgnoreCase("error")?getString(R.string.basic_download_error):panyStr);
		}
	}
	
	@Override
	public String getFilePath() {
		return null;
	}

	@Override
	public float getSizeInDp() {
		// Screen adaptation uses a design size of 640 dp measured against screen height, since
		// isBaseOnWidth returns false.
		return 640;
	}

	@Override
	public boolean isBaseOnWidth() {
		return false;
	}
}
