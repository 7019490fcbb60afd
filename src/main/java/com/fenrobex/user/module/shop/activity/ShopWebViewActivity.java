/*
 * Hosts shop and campaign pages in a WebView and turns taps on their links into native actions
 * (cart, buy, pay, login, share, dial) or further page loads. Every link is intercepted in
 * shouldOverrideUrlLoading, decoded by ShopUtil.urlDecode into a Bundle, and either dispatched or
 * loaded through goNextPage. The activity keeps its own back stack in urlArray, a SparseArray of
 * UrlStatusBean keyed 0..n-1; handleWebviewGoback and handleUrlRedirect mark entries as redirects
 * so doBack skips them. On the first progress report of at least 50 after each navigation,
 * onProgressChanged picks the title-bar right button through showCartButton. Product lookups
 * started by getGoodsDetail return through onSuccessCallBack, matched by a "21402"+action tag.
 */
package com.fenrobex.user.module.shop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.user.common.data.MyDBUtil;
import com.fenrobex.user.common.pub.DownloadUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.SocialSharingUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.mine.activity.MyRecommendsActivity;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.request.ProductRequestBean;
import com.fenrobex.user.module.shop.api.response.ProductResponseBean;
import com.fenrobex.user.module.shop.util.ShopUtil;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Setup must run in the order onCreate gives: initView builds webView and the progress views that
 * initData uses, and setListener comes last because initData may create btn_right.
 */
public class ShopWebViewActivity extends BaseActivity {

    private static final String TAG = "ShopWebViewActivity";
    // 加载URL数组
    private SparseArray<UrlStatusBean> urlArray = new SparseArray<UrlStatusBean>();
    private WebView webView;
    /** 错误页 */
    private RelativeLayout error_layout;
    private TextView tv_error;
    /** 进度条 */
    private ProgressBar progressBar;
    /** 标题栏右侧按钮容器 **/
    private LinearLayout right_layout;
    private Button btn_history;
    private ImageButton btn_share;
    /**
     * Quantity taken from a "goto_buy" action and applied when the product lookup returns; values
     * of 0 or less become 1.
     */
    private int productCount;
    /**
     * URL of the page being shown; reload refreshes it from the WebView history and falls back to
     * url when it is null.
     */
    private String currentUrl;
    private FrameLayout progress_layout;
    /**
     * Launch URL after spaces are stripped and ShopUtil.doUrl is applied; it is also the first
     * urlArray entry.
     */
    private String url;
    /**
     * URL the WebView reports while progress is 20 or less; onProgressChanged decodes it when map
     * has no raw link, and handleUrlRedirect searches urlArray for it.
     */
    private String loadingUrl;
    /**
     * Set by onReceivedError so the following onPageFinished does not show the failed page;
     * reload, the tap-to-retry path and doBack clear it.
     */
    private boolean _loadingError = false;
    /**
     * Read from the "falg" extra; when true, historyUrl only has its spaces removed instead of
     * going through ShopUtil.doUrl.
     */
    private boolean falg = false;
    /**
     * Product returned by the last lookup, used by onBtnAddtocart and the buy path.
     */
    private ProductBean product = null;
    /**
     * Kept from the last share tap so onActivityResult can hand results to Tencent.
     */
    private SocialSharingUtil ssu;
    /**
     * Maps each processed URL to the raw link it came from, so onProgressChanged can decode the
     * activity data of the page now shown.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * 是否跳转到商品详情
     */
    private boolean isChange2ProductDetail = false;
    /**
     * Exchange-history link from the "historyUrl" extra; a valid one labels the right button as
     * history and is loaded by the exchange tag.
     */
    private String historyUrl;
    private String title;
    /**
     * True from the start of each navigation until the first progress report of at least 50, so
     * the right button is chosen once per page.
     */
    private boolean ifFirstLoad = true;

    /**
     * Uses no color, no extras, no finish and request code -1.
     */
    public static void startActivity(Context context, @NonNull String content, String title) {
        startActivity(context, content, title, null, null, false, -1);
    }

    @Deprecated
    public static void startActivity(Context context, @NonNull String content, String title, boolean finish, int req) {
        startActivity(context, content, title, null, null, finish, req);
    }

    /**
     * A non-null color is kept only as a string; parsing happens in initData.
     */
    public static void startActivity(Context context, @NonNull String content, String title, String color, Object extras,
            boolean finish, int req) {
        Bundle b = new Bundle();
        b.putString("content", content);
        b.putString("title", title);
        if (color != null) {
            b.putString("color", color);
        }
        // A Boolean extra is stored as fromRegister and a String as historyUrl; any other type is
        // dropped.
        if (extras != null) {
            if (extras instanceof Boolean) {
                b.putBoolean("fromRegister", (Boolean) extras);
            } else if (extras instanceof String) {
                b.putString("historyUrl", (String) extras);
            }
        }
        // The page opens in ShopWebViewActivityV2 with only content and title.
        ShopWebViewActivityV2.start(context, content, title);
    }

    /**
     * Opens this activity with the bundle under "data". From an Activity it uses
     * startActivityForResult with req, so the caller gets the RESULT_OK set by finishSelf, and
     * finish closes the caller right after the launch; any other context gets a plain start.
     */
    public static void startActivity(Context context, Bundle b, boolean finish, int req) {
        Intent intent = new Intent();
        intent.setClass(context, ShopWebViewActivity.class);
        intent.putExtra("data", b);
        if (context instanceof Activity) {
            Activity aty = (Activity) context;
            aty.startActivityForResult(intent, req);
            if (finish) {
                aty.finish();
            }
        } else {
            context.startActivity(intent);
        }
        leftOutRightIn(context);
    }

    /**
     * An empty url returns without opening anything; otherwise the page opens in
     * ShopWebViewActivityV2 with an empty title.
     */
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("content", url);
        b.putString("title", "");
        Intent intent = new Intent();
        intent.setClass(context, ShopWebViewActivity.class);
        intent.putExtra("data", b);
        ShopWebViewActivityV2.start(context, url, "");
    }

    public static void start(Context context, Bundle b) {
        Intent intent = new Intent();
        // An empty title is not null, so initData still shows the title bar, blank, unless
        // hiddentitlebar is set.
        b.putString("title", "");
        intent.setClass(context, ShopWebViewActivity.class);
        intent.putExtra("data", b);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Forces hardware acceleration for the window that holds the WebView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Registers the login-success receiver on every resume; onDestroy unregisters it, and
        // afterLogin reloads the page.
        registeLoginSuccessReceiver();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView together with the activity; onResume resumes it.
        super.onPause();
        webView.onPause();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        right_layout = (LinearLayout) findViewById(R.id.titlebar_right_layout);
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
        error_layout = (RelativeLayout) findViewById(R.id.load_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        initWebView();
    }

    /**
     * Reads the launch bundle, configures the title bar and right button, then loads the first
     * page and records it as urlArray entry 0.
     */
    @Override
    public void initData() {
        // A missing bundle shows a data-error toast and ends the activity before any load.
        Bundle b = getIntent().getBundleExtra("data");
        if (b == null) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finishSelf();
            return;
        }
        // Read before historyUrl is processed, because it chooses how that link is cleaned.
        falg = b.getBoolean("falg", false);
        String url = b.getString("content", "");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finish();
        }
        progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
        String colorStr = b.getString("color");
        // Only strings that start with '#' are parsed: "#FF8800" gives a coloured title, while
        // "red" or a bad hex string leaves 0, which selects plain setTitle.
        int color = 0;
        if (!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#")) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                color = 0;
            }
        }

        title = b.getString("title", null);
        // With a title and no hiddentitlebar flag the bar stays visible and gets a right button;
        // otherwise the bar is hidden and title is set to null.
        if (title != null && !b.getBoolean("hiddentitlebar")) {
            if (color == 0) {
                setTitle(title);
            } else {
                setTitle(title, color);
            }
            progress_layout.setBackgroundColor(Color.TRANSPARENT);
            setTitleLeft();
            btn_right = getRightButton();
            // historyUrl is read only here, so it is set only when the title bar is shown.
            historyUrl = b.getString("historyUrl", null);
            if (!falg) {
                historyUrl = ShopUtil.doUrl(historyUrl);
            } else {
                if (historyUrl != null && historyUrl.contains(" ")) {
                    historyUrl = historyUrl.replace(" ", "");
                }
            }
            // A valid history link labels the button as exchange history with tag 1; otherwise it
            // becomes a close button with tag 0.
            if (StringUtil.isValidURLString(historyUrl)) {
                btn_right.setText(getString(R.string.mine_exchange_his));
                btn_right.setTag(1);
            } else {
                btn_right.setText(getString(R.string.basic_close));
                btn_right.setTag(0);
            }
            btn_right.setVisibility(View.VISIBLE);
        } else {
            title = null;
            View titlebar = findViewById(R.id.titlebar);
            titlebar.setVisibility(View.GONE);
        }

        // The raw content string is used below as the map value for the processed URL, so
        // onProgressChanged can decode the launch page's own data.
        this.url = url;
        if (this.url != null && this.url.contains(" ")) {
            this.url = this.url.replace(" ", "");
        }
        // Spaces are removed first and ShopUtil.doUrl is applied afterwards, matching how
        // intercepted links are processed.
        this.url = ShopUtil.doUrl(this.url);
        currentUrl = this.url;
        webView.loadUrl(currentUrl);// 加载该url
        // 把加载的url放到列表中
        urlArray.put(urlArray.size(), new UrlStatusBean(this.url, urlArray.size()));
        // Ties the processed launch URL to the raw content string, just as
        // shouldOverrideUrlLoading does for intercepted links.
        map.put(this.url, url);
    }

    @Override
    public void setListener() {
        // Tapping the error layout calls reload; tapping the WebView retries only while it carries
        // the error tag.
        error_layout.setOnClickListener(this);
        webView.setOnClickListener(this);
        if (btn_left != null) {
            btn_left.setOnClickListener(this);
        }
        if (btn_right != null) {
            btn_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                doBack();
                break;
            case R.id.load_error:
                reload();
                break;
            case R.id.btn_right:
                // The tag set by initData, showCartButton or changeRightbtnState picks the action;
                // the checks follow the RightBtnTag values 0, 1 and 2.
                int tag = StringUtil.StrTrimInt(btn_right.getTag());
                if (RightBtnTag.tag_default == tag) {// 关闭
                    finishSelf();
                } else if (RightBtnTag.tag_cart == tag) {// 跳到购物车
                    skip(CartActivity.class, false);
                } else if (RightBtnTag.tag_exchange == tag) {// 兑换
                    // The history page is recorded as a new urlArray entry so doBack can return
                    // from it, and the right button switches to close.
                    if (StringUtil.isValidURLString(historyUrl)) {
                        webView.loadUrl(historyUrl);
                        // 把加载的url放到列表中
                        urlArray.put(urlArray.size(), new UrlStatusBean(historyUrl, urlArray.size()));
                        MyUtil.showLog("111111111111111");
                        showCartButton(0, null, false);
                    }
                }
                break;
            case R.id.webView:
                // A tap on the WebView retries only when its R.id.error tag reads 1; the error
                // flag is cleared first so onPageFinished can show the page.
                if (StringUtil.StrTrimInt(webView.getTag(R.id.error)) == 1) {
                    _loadingError = false;
                    webView.reload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题右边按钮状态
     * **/
    private void changeRightbtnState(int viewState) {
        // btn_right is created on demand because this can run before initData set it.
        if (btn_right == null) {
            btn_right = getRightButton();
        }
        btn_right.setTag(viewState);
        // Tag 0 gets the close label and 1 the exchange-history label; any other value changes
        // only the tag.
        if (viewState == RightBtnTag.tag_default) {
            btn_right.setText(getString(R.string.basic_close));
        } else if (viewState == 1) {
            btn_right.setText(getString(R.string.mine_exchange_his));
        }
    }

    /**
     * Retries the current page: both views are hidden, the URL is taken from the WebView's current
     * history item, and the progress bar restarts at 0 until onPageFinished shows the result.
     */
    private void reload() {
        // 重置error状态
        _loadingError = false;
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        // The current history item is used rather than url, so after navigating the retry reloads
        // the page the user is on.
        WebBackForwardList webbackforwardlist = webView.copyBackForwardList();
        if (webbackforwardlist != null) {
            WebHistoryItem historyitem = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex());
            if (historyitem != null) {
                currentUrl = historyitem.getUrl();
            }
        }
        // url is the fallback when neither the history nor earlier loads gave a current URL.
        webView.loadUrl(currentUrl == null ? url : currentUrl);
        // 设置进度条为0
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Configures the WebView and installs both clients; the WebViewClient handles navigation
        // and errors, and the WebChromeClient handles progress, titles and alerts.
        webView = (WebView) findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript and DOM storage are on because page links and "goto_chat" call page scripts;
        // LOAD_NO_CACHE makes every load fetch from the network.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        // The WebView database file is deleted each time the view is set up.
        MyApplication.getInstance().getApplicationContext().deleteDatabase("webview.db");
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setDomStorageEnabled(true);
        // App cache limit is 8 * 1024 * 1024 = 8,388,608 bytes, kept in the app's cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String originUrl) {
                MyUtil.showLog("ShopWebviewActivity", "shouldOverrideUrlLoading originUrl " + originUrl);
                // QQ links go to an external app through ACTION_VIEW; if that start throws, for
                // example when no app handles it, a toast asks the user to install mobile QQ.
                if (originUrl.startsWith("mqq://") || originUrl.startsWith("mqqwpa://") || originUrl.contains("wpa.qq")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(originUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showToast("请先安装手机QQ");
                    }
                } else {
                    // Resetting the flag lets the next page's progress pick its right button
                    // again.
                    ifFirstLoad = true;
                    // The decoded bundle carries the target URL as "content", a "title" marker and
                    // an optional ActivityBean under "data".
                    Bundle b = ShopUtil.urlDecode(originUrl);
                    String url = b.getString("content", "");
                    String title = b.getString("title");
                    // A "tel:" title turns the link into a dial screen for the number in content,
                    // without loading a page.
                    if (TextUtils.equals("tel:", title)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        url = ShopUtil.doUrl(url);
                        MyUtil.showLog("ShopWebViewActivity", "shouldOverrideUrlLoading.[view, originUrl] url=" + url);
                        // Only valid URLs are stored, so onProgressChanged can find the raw link
                        // for a page it later shows.
                        if (StringUtil.isValidURLString(url)) {
                            map.put(url, originUrl);
                        }
                        Serializable obj = b.getSerializable("data");
                        // Recorded before loading so onProgressChanged knows whether the new page
                        // is a product detail.
                        isChange2ProductDetail = ShopUtil.isGoProductDetail(url);
                        // A link to the shop index goes back instead of loading, so the index is
                        // not pushed again.
                        if (url.contains(GlobeConfig.getShopIndexUrl())) {
                            doBack();
                        } else if (null != obj && obj instanceof ActivityBean) {
                            ActivityBean activityBean = (ActivityBean) obj;
                            if (!TextUtils.isEmpty(activityBean.getData())) {
                                // Actions run only when jumpToLogin(300) returns false; 300 is the
                                // request code onActivityResult answers with reload.
                                if (!jumpToLogin(300)) {
                                    final String actionStr = activityBean.getData();
                                    switch (actionStr) {
                                        case "goto_addtocart":
                                            // 根据产品ID获取产品详情
                                            getGoodsDetail(activityBean.getProductId(), "goto_addtocart");
                                            break;
                                        case "goto_buy":
                                            productCount = activityBean.getNum();
                                            getGoodsDetail(activityBean.getProductId(), "goto_buy");
                                            break;
                                        case "goto_pay":
                                            PayProductActivity.startActivityForResult(ShopWebViewActivity.this, activityBean.getOrderId(),
                                                    -1, false);
                                            break;
                                        case "goto_chat":
                                            // Opens customer chat by running the page's own
                                            // openkfWinsTYS script.
                                            webView.loadUrl("javascript:openkfWinsTYS()");
                                            break;
                                        case "goto_login":
                                            jumpToLogin(300);
                                            break;
                                        case "goto_service":
                                            Bundle serviceBundle = new Bundle();
                                            serviceBundle.putInt("productId", activityBean.getProductId());
                                            skip(ServiceGoHomeActivity.class, serviceBundle, false);
                                            break;
                                        case "goto_share":
                                        case "goto_history":
                                            goNextPage(view, url);
                                            break;
                                        case "goto_cart":
                                            skip(CartActivity.class, false);
                                            break;
                                        default:
                                            goNextPage(view, url);
                                            break;
                                    }
                                }
                            } else {
                                // Without action data the bean's type decides: 2 opens
                                // MyInfoActivity for result 200, which reloads the page on
                                // RESULT_OK; 3 opens MyRecommendsActivity; 4 closes; any other
                                // type loads the URL if valid.
                                switch (activityBean.getType()) {
                                    case 2:
                                        Intent intent = new Intent();
                                        intent.setClass(ShopWebViewActivity.this, MyInfoActivity.class);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("voucherId", activityBean.getVoucherId());
                                        startActivityForResult(intent, 200);
                                        break;
                                    case 3:
                                        Intent i = new Intent();
                                        i.setClass(ShopWebViewActivity.this, MyRecommendsActivity.class);
                                        i.putExtra("voucherId", activityBean.getVoucherId());
                                        startActivity(i);
                                        break;
                                    case 4:
                                        finishSelf();
                                        break;
                                    default:
                                        if (StringUtil.isValidURLString(url)) {
                                            goNextPage(view, url);
                                        }
                                        break;
                                }

                            }

                            // Type 4 also closes after a data action has run, so such a link runs
                            // its action and then ends the activity.
                            if (null != activityBean && activityBean.getType() == 4) {
                                finishSelf();
                            }
                        } else {
                            goNextPage(view, url);
                        }
                    }
                    // handle same page
                    WebView.HitTestResult hit = view.getHitTestResult();
                    handleWebviewGoback(hit, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isFinishing()) {
                    return;
                }
                if (!_loadingError) {
                    showWebLoadingResult(true);
                }
                handleUrlRedirect();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MyUtil.showLog(ShopWebViewActivity.class.getSimpleName(), "errorCode " + errorCode + " description =" + description
                        + ";failingUrl=" + failingUrl);
                if (isFinishing()) {
                    return;
                }
                if (!failingUrl.startsWith("cmd:") && !failingUrl.contains("mqqwpa://") && !failingUrl.contains("mqq://")
                        // 点击QQ客服可能会不跳转页面
                        && !failingUrl.contains("wpa.qq")) {
                    view.stopLoading();
                    _loadingError = true;
                    showWebLoadingResult(false);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Alerts from a page whose activity no longer exists are reported as handled, so
                // no dialog is shown; otherwise default alert handling applies.
                if (!PublicUtil.isExistActivity(ShopWebViewActivity.this)) {
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title received replaces the title bar text.
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress <= 20) {
                    loadingUrl = view.getUrl();
                    MyUtil.showLog(TAG, "onProgressChanged.[view, newProgress = " + newProgress + "," + "loadingUrl=" + loadingUrl);
                }

                if (newProgress >= 50) {

                    // A page that never reaches 50 keeps the flag true, so its next report of 50
                    // or more still sets the button.
                    if (ifFirstLoad) {
                        WebBackForwardList webbackforwardlist = webView.copyBackForwardList();
                        String originUrl = null;
                        // The current history item gives the URL actually shown, which is the key
                        // used in map by initData and shouldOverrideUrlLoading.
                        if (!CheckUtil.isEmpty(webbackforwardlist)) {
                            WebHistoryItem historyitem = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex());
                            if (historyitem != null) {
                                String url = historyitem.getUrl();
                                isChange2ProductDetail = ShopUtil.isGoProductDetail(url);
                                originUrl = map.get(url);
                                if (!TextUtils.isEmpty(originUrl)) {
                                    MyUtil.showLog(ShopWebViewActivity.class.getName()
                                            + ".onProgressChanged.[view, newProgress =" + newProgress + "  展示当前加载的链接" + originUrl);
                                }
                            }
                        }
                        MyUtil.showLog(ShopWebViewActivity.class.getName() + ".onProgressChanged.[view, newProgress] originUrl =  "
                                + originUrl + " ; loadingUrl = " + loadingUrl);

                        // 解析原始链接中的活动数据
                        final Bundle bundle = ShopUtil.urlDecode(originUrl == null ? loadingUrl : originUrl);

                        // The raw link from map is decoded when known; otherwise loadingUrl is
                        // decoded, and a URL without activity data yields no ActivityBean.
                        Serializable obj = bundle.getSerializable("data");
                        final ActivityBean activityBean = null != obj && obj instanceof ActivityBean ? (ActivityBean) obj : null;
                        MyUtil.showLog(ShopWebViewActivity.class.getName() + ".onProgressChanged.[view, newProgress]" + " isChange2ProductDetail = "
                                + isChange2ProductDetail + " ; activityBean = " + activityBean);
                        // Not a product detail or no bean: type 2 when the bean has a URL, else 0.
                        // Example: a plain page with no bean gives 0 and a close button.
                        if (!isChange2ProductDetail || activityBean == null) {
                            int type = activityBean != null && !TextUtils.isEmpty(activityBean.getUrl()) ? 2 : 0;
                            MyUtil.showLog(ShopWebViewActivity.class.getName() + ".onProgressChanged.[view, newProgress]"
                                    + " type 0  显示关闭按钮  ");
                            showCartButton(type, activityBean, false);
                        } else {
                            // 如果有数据
                            MyUtil.showLog(ShopWebViewActivity.class.getName() + ".onProgressChanged.[view, newProgress]" + " isShare = "
                                    + ShopUtil.isShare(activityBean.getData()) + " ; data = " + activityBean.getData());

                            // Product detail with a bean always uses type 2, and shows the share
                            // button when ShopUtil.isShare accepts the bean's data.
                            int type = 2;

                            showCartButton(type, activityBean, ShopUtil.isShare(activityBean.getData()));
                        }
                    }
                    // Cleared on every report of 50 or more, so later reports for the same page do
                    // not rebuild the button.
                    ifFirstLoad = false;
                }
                // 如果进度条加载完成
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // Below 100 the bar is shown if hidden and set to the new value, so a page
                    // loaded after an error or reload shows progress again.
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 跳转下一个页面
     * 
     * @param view
     * @param url
     */
    private void goNextPage(WebView view, String url) {
        // Invalid URLs are ignored; valid ones go through ShopUtil.doUrl before loading.
        if (StringUtil.isValidURLString(url)) {
            view.loadUrl(ShopUtil.doUrl(url));
        }
    }

    /** handle same page */
    private void handleWebviewGoback(WebView.HitTestResult hit, String url) {
        MyUtil.showLog("ShopWebViewActivity",
                "handleWebviewGoback.hit=" + (hit == null ? " is null " : ("hit.getType()=" + hit.getType() + ";hit.getExtra()=" + hit.getExtra()))
                        + ";url=" + url);
        // A null or unknown hit-test result is taken as a load not started by a tap, that is, a
        // redirect. The newest entry is then marked as redirect so doBack skips it. The key is
        // clamped to 0, so an empty array gives get(0) == null and nothing is marked.
        if (hit == null || hit.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            // 从初始页面发生了重定向
            int key = urlArray.size() - 1;
            if (key < 0) {
                key = 0;
            }
            UrlStatusBean urlStatusBean = urlArray.get(key);
            MyUtil.showLog("ShopWebViewActivity", "shouldOverrideUrlLoading.[view, originUrl] 发生重定向 key=" + key
                    + ";urlStatusBean=" + urlStatusBean);
            if (urlStatusBean != null) {
                urlStatusBean.setRedirect(true);
                // 重置key的值
                urlArray.put(key, urlStatusBean);
            }
        }
        MyUtil.showLog("ShopWebViewActivity", "shouldOverrideUrlLoading.[view, originUrl] before add urlArray=" + urlArray);
        // The new entry gets key size(), so with entries 0 and 1 it becomes key 2; keys stay
        // 0..n-1 because doBack removes only from the end.
        if (StringUtil.isValidURLString(url)) {
            urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
        }
        MyUtil.showLog("ShopWebViewActivity", "shouldOverrideUrlLoading.[view, originUrl] final urlArray=" + urlArray);
    }

    /** 处理被重定向的页面 */
    private void handleUrlRedirect() {
        MyUtil.showLog("ShopWebViewActivity", "handleUrlRedirect.[url] webView.getProgress()=" + webView.getProgress() + ";urlArray=" + urlArray);
        MyUtil.showLog("ShopWebViewActivity", "handleUrlRedirect.loadingUrl=" + loadingUrl);
        // Checked only when the WebView reports progress 0 at page finish; it also needs a
        // non-empty urlArray and loadingUrl.
        if (webView.getProgress() == 0) {
            if (null != urlArray && urlArray.size() > 0 && !CheckUtil.isEmpty(loadingUrl)) {
                // Scans from the newest entry and marks only the most recent one whose URL equals
                // loadingUrl, ignoring case, so doBack skips it.
                for (int i = urlArray.size() - 1; i >= 0; i--) {
                    UrlStatusBean urlStatusBeanTmp = urlArray.get(i);
                    String urlTmp = urlStatusBeanTmp.getUrl();
                    MyUtil.showLog("ShopWebViewActivity", "handleUrlRedirect.[urlTmp=" + urlTmp);
                    if (loadingUrl.equalsIgnoreCase(urlTmp)) {
                        MyUtil.showLog("ShopWebViewActivity", "handleUrlRedirect.[url]  find match idx=" + i + ";");
                        urlStatusBeanTmp.setRedirect(true);
                        break;
                    }
                }
                MyUtil.showLog("ShopWebViewActivity", "handleUrlRedirect.[url] finish urlArray=" + urlArray);
            } else {
                MyUtil.showLog("ShopWebViewActivity", "handleUrlRedirect.[url]  urlArray is empty or url is empty");
            }
        }
    }

    /**
     * 设置右上按钮的显示标识
     * 
     * @param type
     * @param activityBean 标识为2或3时使用的活动数据
     */
    private void showCartButton(int type, final ActivityBean activityBean, boolean isShowShare) {
        // Sets the title-bar right area for a page: 0 or an unknown type gives close, 1 gives
        // cart, 2 and 3 use the bean's data, 4 gives exchange history. A share request with a bean
        // overrides the type.
        MyUtil.showLog("com.fenrobex.user.module.shop.activity.ShopWebViewActivity.showCartButton.[type = " + type
                + ", activityBean = " + activityBean + ", isShowShare = " + isShowShare);
        if (isShowShare && null != activityBean) {
            toShare(activityBean);
        } else {
            switch (type) {
                // 当前为产品详情activity
                case 1:
                    // Cart mode also hides the activity buttons and retitles the page as a goods
                    // detail.
                    if (btn_right == null) {
                        setTitleRight(getString(R.string.sc_shopcar));
                    } else {
                        btn_right.setText(getString(R.string.sc_shopcar));
                    }
                    btn_right.setTag(RightBtnTag.tag_cart);
                    if (null != right_layout && right_layout.isShown()) {
                        right_layout.setVisibility(View.GONE);
                    }
                    setTitle(getString(R.string.goods_title_detils));
                    if (!btn_right.isShown()) {
                        btn_right.setVisibility(View.VISIBLE);
                    }

                    break;
                // 活动
                case 2:
                case 3:
                    // Activity types need a bean; without one the title bar is left as it was.
                    if (activityBean == null) {
                        return;
                    }
                    // The plain right button is hidden because activity pages show their buttons
                    // in right_layout instead.
                    if (null != btn_right && btn_right.isShown()) {
                        btn_right.setVisibility(View.GONE);
                    }

                    // Only "goto_share" and "goto_history" change right_layout; other data values
                    // just leave btn_right hidden.
                    if (!TextUtils.isEmpty(activityBean.getData())) {
                        switch (activityBean.getData()) {
                            case "goto_share":
                                toShare(activityBean);
                                break;
                            case "goto_history":
                                //显示历史活动按钮
                                final String historyurl = activityBean.getUrl();
                                if (StringUtil.isValidURLString(historyurl)) {
                                    // The history button is created once and reused; its click
                                    // handler is replaced each time, so it loads the latest bean's
                                    // URL.
                                    if (btn_history == null) {
                                        btn_history = new Button(ShopWebViewActivity.this);
                                        btn_history.setBackgroundResource(R.drawable.titlebar_btn_bg);
                                        btn_history.setText("往期活动");
                                        btn_history.setTextColor(ResLoader.Color(this, R.color.white));
                                    }
                                    // Existing children are removed so right_layout holds only the
                                    // one button being shown.
                                    if (right_layout.getChildCount() > 0) {
                                        right_layout.removeAllViews();
                                    }
                                    right_layout.addView(btn_history);
                                    right_layout.setVisibility(View.VISIBLE);
                                    btn_history.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            webView.loadUrl(historyurl);
                                        }
                                    });
                                }
                                break;
                        }
                    }

                    break;
                // 兑换历史按钮
                case 4:
                    // Exchange mode sets only tag 2 and its label; visibility stays as it was.
                    if (btn_right == null) {
                        btn_right = getRightButton();
                    }
                    btn_right.setTag(RightBtnTag.tag_exchange);
                    btn_right.setText(getString(R.string.mine_exchange_his));
                    break;
                // 关闭按钮
                case 0:
                default:
                    // Close mode puts back the plain right button and hides right_layout, undoing
                    // what the share and history modes did.
                    if (btn_right == null) {
                        setTitleRight(getString(R.string.basic_close));
                    } else {
                        btn_right.setText(getString(R.string.basic_close));
                    }
                    btn_right.setTag(RightBtnTag.tag_default);
                    if (null != right_layout && right_layout.isShown()) {
                        right_layout.setVisibility(View.GONE);
                    }
                    if (!btn_right.isShown()) {
                        btn_right.setVisibility(View.VISIBLE);
                    }
                    if (null != right_layout && right_layout.isShown()) {
                        right_layout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    private void toShare(final ActivityBean activityBean) {
        // The share button is created once with a fixed id and reused across pages.
        if (btn_share == null) {
            btn_share = new ImageButton(this);
            btn_share.setBackgroundResource(R.drawable.icon_common_share_blue);
            btn_share.setId(R.id.share);
        }
        // The right title slot gets a blank label and is hidden, so only the share button in
        // right_layout is visible.
        setTitleRight(" ");
        btn_right.setVisibility(View.GONE);

        if (right_layout.getChildCount() > 0) {
            right_layout.removeAllViews();
        }

        MyUtil.showLog("com.fenrobex.user.module.shop.activity.ShopWebViewActivity.toShare.[activityBean] 显示right_layout.getChildCount = "
                + right_layout.getChildCount());
        right_layout.addView(btn_share);
        right_layout.setVisibility(View.VISIBLE);
        MyUtil.showLog("com.fenrobex.user.module.shop.activity.ShopWebViewActivity.toShare.[activityBean]" + "  显示分享按钮  " + "当前链接 loadingUrl = "
                + (loadingUrl == null ? " is null " : loadingUrl) + "  \nwebView.getUrl() = " + webView.getUrl());

        // The share image falls back to the bean's main image when no share image is given.
        String shareImgUrl = activityBean.getShareImgUrl();
        if (CheckUtil.isEmpty(shareImgUrl)) {
            shareImgUrl = activityBean.getImageUrl();
        }
        // 下载图片
        final DownLoadThread downLoadThread = new DownLoadThread(shareImgUrl, FileUtil.getFileName(shareImgUrl), FilePathUtil.getPicPath());
        // The image is fetched in the background into the picture path, using a file name taken
        // from the image URL.
        downLoadThread.start();

        String shareUrl = activityBean.getShareUrl();
        // Without its own share URL the page's current WebView URL is shared.
        final String finalUrl = CheckUtil.isEmpty(shareUrl) ? webView.getUrl() : shareUrl;

        final String finalImageUrl = shareImgUrl;
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new sharing helper is built on each tap and kept in ssu for onActivityResult.
                ssu = new SocialSharingUtil(ShopWebViewActivity.this);
                ssu.setSocialSharingBean(finalUrl, activityBean.getShareTitle(), activityBean.getShareDesc(), finalImageUrl, finalImageUrl, 1);
                ssu.showShareOptionDialog();
            }
        });
    }

    /**
     * Background thread that downloads one file through DownloadUtil with the given URL, file name
     * and folder.
     */
    class DownLoadThread extends Thread {

        private String url;
        private String saveName;
        private String savePath;

        public DownLoadThread(String url, String saveName, String savePath) {
            this.url = url;
            this.saveName = saveName;
            this.savePath = savePath;
        }

        @Override
        public void run() {
            super.run();
            // prepare() gives this thread a message queue for the download. The looper is told to
            // quit once startDown returns, so loop() runs what is queued and the thread ends.
            Looper.prepare();
            DownloadUtil.getInstance().startDown(url, saveName, savePath);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    /**
     * 显示加载成功或失败
     */
    private void showWebLoadingResult(boolean ifLoadingSucceed) {
        // Success hides the error layout and shows the WebView; failure swaps in an empty page and
        // shows the error layout with a tap-to-reload message. The progress bar is hidden in both
        // cases.
        if (ifLoadingSucceed) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // An empty document replaces the failed page so the browser's own error page is not
            // shown behind the error layout.
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Values stored as btn_right's tag and read in onClick: 0 closes, 1 opens the cart, 2 loads
     * historyUrl.
     */
    interface RightBtnTag {
        /** 默认标识 **/
        int tag_default = 0;
        /** 跳转购物车标识 **/
        int tag_cart = 1;
        /** 兑换积分历史标识 **/
        int tag_exchange = 2;
    }

    @Override
    public <T> void onSuccessCallBack(T response, String callTag) {
        super.onSuccessCallBack(response, callTag);
        // The add-to-cart path stores the product and adds one unit; a response without a product
        // shows a data-error toast.
        if (callTag.endsWith("21402goto_addtocart")) {
            ProductResponseBean productResponseBean = (ProductResponseBean) response;
            product = productResponseBean.getProduct();
            if (null != product) {
                onBtnAddtocart();
            } else {
                ToastUtil.showToast(ShopWebViewActivity.this.getString(R.string.sc_goodsdetail_data_error));
            }
        } else if (callTag.endsWith("21402goto_buy")) {
            ProductResponseBean productResponseBean = (ProductResponseBean) response;
            product = productResponseBean.getProduct();
            if (null != product) {
                ArrayList<ProductBean> products = new ArrayList<>();
                // Quantity from the link, with a floor of 1: 0 becomes 1 and 3 stays 3; the single
                // product goes to order submission.
                product.setCount(productCount <= 0 ? 1 : productCount);
                products.add(product);
                OrderSubmitActivity.start(ShopWebViewActivity.this, products, false);
            } else {
                ToastUtil.showToast(ShopWebViewActivity.this.getString(R.string.sc_goodsdetail_data_error));
            }
        }
    }

    @Override
    public void onFailureCallBack(String errorMsg, String callTag) {
        super.onFailureCallBack(errorMsg, callTag);
        if (callTag.endsWith("21402goto_addtocart")) {

        } else if (callTag.endsWith("21402goto_buy")) {

        }
    }

    private void getGoodsDetail(int id, String action) {
        // Looks up one product for the current patient; the result arrives in onSuccessCallBack or
        // onFailureCallBack.
        ProductRequestBean bean = new ProductRequestBean(GlobeConfig.getPatientId(), id);
        RequestAPIUtil.requestAPI(this, bean, ProductResponseBean.class, true, "21402" + action);
    }

    private void onBtnAddtocart() {
        // Adds one unit to the local cart; on success the cart is flagged as changed and a dialog
        // asks whether to keep shopping or go to checkout.
        if (MyDBUtil.getInstance().addToCart(product, 1)) {
            ShopUtil.setCartChanged(true);
            DialogUtil.confirmDialog(ShopWebViewActivity.this, ShopWebViewActivity.this.getString(R.string.sc_add2cart_success),
                    ShopWebViewActivity.this.getString(R.string.sc_goshop), ShopWebViewActivity.this.getString(R.string.sc_gopayoff),
                    new DialogUtil.ConfirmDialog() {

                        @Override
                        public void onOKClick(Bundle bundle) {
                        }

                        @Override
                        public void onCancleClick() {
                            // The checkout choice opens CartActivity; the keep-shopping choice
                            // only closes the dialog.
                            skip(CartActivity.class, true);
                        }
                    }).show();
        } else {
            ToastUtil.showToast(ShopWebViewActivity.this.getString(R.string.sc_add2cart_failed));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean doBack() {
        // Both flags are reset so the page loaded by going back picks its right button again.
        ifFirstLoad = true;
        isChange2ProductDetail = false;
        MyUtil.showLog(TAG, "doBack.[] webView.canGoBack()=" + webView.canGoBack() + ";" + urlArray);
        if (webView != null && webView.canGoBack()) {
            // Example with keys 0:A, 1:B marked redirect and 2:C: the search starts at 3-1-1 = 1,
            // skips B, stops at A, loads A and removes keys 1 and 2.
            int existkey = -1;
            int key = urlArray.size() - 1 - 1;
            // 如果列表中存在上一条链接
            MyUtil.showLog(TAG, "doBack.[] key=" + key);
            // With one entry or none, key is below 0 and the activity closes.
            if (key >= 0) {
                for (int idx = key; idx >= 0; idx--) {
                    // keyAt(idx) equals idx while keys stay contiguous from 0.
                    key = urlArray.keyAt(idx);
                    UrlStatusBean idxUrlStatusBean = urlArray.get(key);
                    MyUtil.showLog(TAG, "doBack. idx=" + idx + ";keyAt=" + key + ";urlStatusBean=" + idxUrlStatusBean);
                    // Only entries not marked as redirects are valid targets; if every earlier
                    // entry is a redirect, the activity closes.
                    if (!idxUrlStatusBean.isRedirect()) {
                        existkey = key;
                        break;
                    }
                }
                MyUtil.showLog(TAG, "doBack. ready back resultIndex=" + existkey);
                if (existkey < 0) {
                    // not found url can really go back
                    // # just finish
                    MyUtil.showLog(TAG, "doBack.[] not found can go back url just finish");
                    finishSelf();
                    return true;
                } else {
                    // The error flag is cleared so the page loaded by going back can be shown in
                    // onPageFinished.
                    _loadingError = false;
                    UrlStatusBean loadUrlStatusbean = urlArray.get(existkey);
                    MyUtil.showLog(TAG, "doBack.[loadUrlStatusbean=" + loadUrlStatusbean);
                    String url = loadUrlStatusbean.getUrl();
                    // 如果列表中存在上一条规则，则直接加载上一条
                    webView.loadUrl(url);
                    // 把该key之后的页面都清空
                    for (int j = urlArray.size() - 1; j >= 0 && urlArray.keyAt(j) > existkey; j--) {
                        urlArray.removeAt(j);
                    }
                }
            } else {
                // 退到头了 代表 退出
                // 关闭界面
                MyUtil.showLog(TAG, "doBack.[] reached start just finish");
                finishSelf();
                return true;
            }
        } else {
            // webview can not go back just finish
            MyUtil.showLog(TAG, "doBack.[] webview can not go back just finish");
            finishSelf();
            return false;
        }

        return true;
    }

    private void finishSelf() {
        // RESULT_OK tells a caller that used startActivityForResult that the page closed normally.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a share has been shown, results are passed to Tencent first so its share callbacks
        // are delivered.
        if (ssu != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ssu.new ShareUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 (voucher info) reloads the WebView as it is; 300 (login) runs reload, which
        // refreshes the current history item.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                webView.reload();
            } else if (requestCode == 300) {
                reload();
            }
        }
    }

    @Override
    public void afterLogin() {
        // After login the current page is reloaded so it reflects the logged-in user.
        super.afterLogin();
        MyUtil.showLog(ShopWebViewActivity.class.getName() + ".afterLogin. refresh pages ");
        reload();
    }

    @Override
    protected void onDestroy() {
        // Loading stops before teardown; the login receiver from onResume is unregistered next.
        if (null != webView)
            webView.stopLoading();
        unRegisterLoginReceiver();
        super.onDestroy();
    }
}
