/*
 * Hosts a WebView screen that loads a URL passed in an Intent bundle, shows a title bar with a
 * close or history button, and handles every navigation itself. initData reads the bundle,
 * normalises the URL and loads it. The WebViewClient then decides for each link whether to open
 * another screen, run a "cmd:" JSON command or load the decoded URL, and records each load in
 * urlArray. doBack walks that list instead of the WebView history and skips entries marked as
 * redirects. The page callbacks toggle the error layout and progress bar. initView must run before
 * initData, because initData uses the WebView and layouts that initView finds.
 */
package com.fenrobex.user.module.pub.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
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
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.mine.activity.MyRecommendsActivity;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.shop.activity.PayProductActivity;
import com.fenrobex.user.module.shop.activity.ServiceGoHomeActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.util.ShopUtil;
import com.google.gson.Gson;

import me.jessyan.autosize.internal.CustomAdapt;

public class WebViewActivity2 extends BaseActivity implements CustomAdapt {
    private static final String TAG = "WebViewActivity2";
    private String title;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout progress_layout;
    private RelativeLayout error_layout;
    private String url;
    /**
     * Alternate page that the right button loads while its tag is 1; it is normalised the same way
     * as the main URL.
     */
    private String historyUrl;
    /**
     * When true, finishSelf opens MainTabActivity instead of returning RESULT_OK.
     */
    private boolean fromRegister;
    /**
     * Visit list keyed by insertion position: each entry is put at key size(), so keys stay 0..n-1
     * as long as removals only trim the tail, which is all doBack does. Entries flagged as
     * redirects were reached without a tap, and doBack skips them.
     */
    private SparseArray<UrlStatusBean> urlArray = new SparseArray<>();
    /**
     * Set when a load fails, so that onPageFinished for the blank error page does not switch the
     * view back to the success state.
     */
    private boolean _loadingError = false;
    /**
     * Right-button tag from before the last change; doBack passes it back to changeRightbtnState
     * to restore the earlier button.
     */
    private int lastTag = -1;
    private TextView tv_error;
    /**
     * When true, URLs only have spaces stripped; when false, they go through ShopUtil.doUrl.
     */
    private boolean falg = false;
    /**
     * Prefix of in-page command URLs; the substring in shouldOverrideUrlLoading skips its 4
     * characters.
     */
    private final static String CMD = "cmd:";


    public static void startActivity(Context context, @NonNull String content, String title) {
        startActivity(context, content, title, null, null, false, -1);
    }

    public static void startActivity(Context context, @NonNull String content, String title, boolean hideTitleBar,
                                     int fromWhere) {
        startActivity(context, content, title, null, null, hideTitleBar, fromWhere);
    }

    /**
     * historyUrl is typed Object: a Boolean is stored as fromRegister, a String as historyUrl, and
     * any other type is ignored.
     */
    public static void startActivity(Context context, @NonNull String content, String title, String titlebarColorStr,
                                     Object historyUrl, boolean hideTitleBar, int fromWhere) {

        Bundle data = new Bundle();

        data.putString("content", content);
        data.putString("title", title);
        if (titlebarColorStr != null)
            data.putString("color", titlebarColorStr);

        if (historyUrl != null) {
            if (historyUrl instanceof Boolean) {
                data.putBoolean("fromRegister", (Boolean) historyUrl);
            } else if (historyUrl instanceof String) {
                data.putString("historyUrl", (String) historyUrl);
            }
        }

        // The launch goes to ShopWebViewActivityV2.start with only the content and title.
        ShopWebViewActivityV2.start(context, content, title);
    }

    /**
     * fromWhere becomes the request code when the context is an Activity. Any other Context starts
     * the screen without a result, and finish is not applied.
     */
    public static void startActivity(Context context, Bundle data, boolean finish, int fromWhere) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity2.class);
        intent.putExtra("data", data);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, fromWhere);
            if (finish) activity.finish();
        } else {
            context.startActivity(intent);
        }
        leftOutRightIn(context);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
        error_layout = (RelativeLayout) findViewById(R.id.load_error);
        tv_error = (TextView) findViewById(R.id.tv_error);

        initWebView();

    }

    @Override
    public void initData() {
        Bundle data = getIntent().getBundleExtra("data");

        // Without the "data" bundle there is nothing to load, so the screen ends at once.
        if (data == null) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            finishSelf();
            return;
        }
        falg = data.getBoolean("falg", false);
        fromRegister = data.getBoolean("fromRegister", false);

        String content = data.getString("content", "");

        // An empty URL shows an error and ends the screen. When the screen was opened from
        // registration, the main tabs are opened first.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
            if (fromRegister) skip(MainTabActivity.class, false);
            finish();
        }
        String titleBarColorStr = data.getString("color");
        int titlebarColor = 0;
        // Only "#"-prefixed strings are parsed. A parse failure leaves 0, which selects the
        // default title color below.
        if (!TextUtils.isEmpty(titleBarColorStr)) {
            if (titleBarColorStr.startsWith("#")) {
                try {
                    titlebarColor = Color.parseColor(titleBarColorStr);
                } catch (Exception ignored) {
                }
            }
        }
        title = data.getString("title", null);
        boolean hideTitleBar = data.getBoolean("hiddentitlebar");
        if (title != null && !hideTitleBar) {

            // A title that contains http is not displayed, so the bar keeps whatever title it
            // already had.
            if (StringUtil.isIncludeHttp(title)) {

            } else {
                if (titlebarColor != 0)
                    setTitle(title, titlebarColor);
                else {
                    setTitle(title);
                }
            }

            progress_layout.setBackgroundColor(Color.TRANSPARENT);
            setTitleLeft();
            btn_right = getRightButton();

            // historyUrl is read only when the title bar is shown, because only the right button
            // uses it.
            historyUrl = data.getString("historyUrl", null);
            if (falg) {
                if (historyUrl != null) {
                    if (historyUrl.contains(" ")) {
                        historyUrl = historyUrl.replace(" ", "");
                    }
                }
            } else {
                historyUrl = ShopUtil.doUrl(historyUrl);
            }
            // A valid history URL turns the right button into the history button (tag 1, lastTag
            // 1). Otherwise it becomes a close button with tag 0.
            if (StringUtil.isValidURLString(historyUrl)) {
                lastTag = 1;
                btn_right.setText(getString(R.string.mine_exchange_his));
                btn_right.setTag(1);
            } else {
                btn_right.setText(getString(R.string.basic_close));
                btn_right.setTag(0);
            }
            btn_right.setVisibility(View.VISIBLE);
        } else {
            // Clearing title lets onReceivedTitle show the page's own titles.
            title = null;
            findViewById(R.id.titlebar).setVisibility(View.GONE);
        }

        url = content;
        if (falg) {
            if (url != null) {
                if (url.contains(" ")) {
                    url = url.replace(" ", "");
                }
            }
        } else {
            url = ShopUtil.doUrl(url);
        }
        webView.loadUrl(url);
        MyUtil.showLog(TAG, "initData  url " + url);
        // The first page goes in at key 0, since the list is empty here.
        urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
    }

    @Override
    public void setListener() {
        error_layout.setOnClickListener(this);
        if (btn_left != null) {
            btn_left.setOnClickListener(this);
        }

        if (btn_right != null) {
            btn_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_error:
                reload();
                break;
            case R.id.btn_left:
                doBack();
                break;
            case R.id.webView:
                // Tapping the WebView retries only when its R.id.error tag is the Integer 1.
                Object tag = webView.getTag(R.id.error);
                if (tag != null && tag instanceof Integer) {
                    if ((Integer) tag == 1) {
                        _loadingError = false;
                        webView.reload();
                    }
                }
                break;
            case R.id.btn_right:
                // In history mode the history page is loaded, appended to the visit list, and the
                // button switches to close. changeRightbtnState records 1 in lastTag, so going
                // back later restores the history button. In every other case the button closes
                // the screen.
                if (StringUtil.StrTrimInt(btn_right.getTag()) == 1 && StringUtil.isValidURLString(historyUrl)) {
                    webView.loadUrl(historyUrl);
                    urlArray.put(urlArray.size(), new UrlStatusBean(historyUrl, urlArray.size()));
                    changeRightbtnState(0);
                } else {
                    finishSelf();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the current tag in lastTag before applying the new state. For example, going from 1 to
     * 0 leaves lastTag 1, and a later call with 1 sets lastTag to 0. States other than 0 and 1
     * change the tag but not the text.
     */
    private void changeRightbtnState(int state) {
        if (btn_right == null) {
            btn_right = getRightButton();
        }
        lastTag = StringUtil.StrTrimInt(btn_right.getTag());
        btn_right.setTag(state);
        if (state == 0) {
            btn_right.setText(getString(R.string.basic_close));
        } else if (state == 1) {
            btn_right.setText(getString(R.string.mine_exchange_his));
        }
    }

    /**
     * Returns true when back was handled here. It returns false only when the WebView cannot go
     * back, after finishSelf, so onKeyDown then passes the key to super.
     */
    public boolean doBack() {
        if (webView != null && webView.canGoBack()) {
            int index = -1;
            // Search starts at the second-to-last entry. Example: keys 0:A, 1:B (redirect), 2:C
            // gives l=2; i=1 skips B, i=0 picks A, so A loads and keys 1 and 2 are removed.
            int l = urlArray.size() - 1;
            if (l - 1 >= 0) {
                for (int i = l - 1; i >= 0; i--) {
                    int key = urlArray.keyAt(i);
                    UrlStatusBean urlStatusBean = urlArray.get(key);
                    if (!urlStatusBean.isRedirect()) {
                        index = key;
                        break;
                    }
                }
                if (index >= 0) {
                    _loadingError = false;
                    webView.loadUrl(urlArray.get(index).getUrl());

                    int size = urlArray.size();
                    // size is read once, before removing, so every key after index is dropped and
                    // the keys stay contiguous.
                    for (int i = index + 1; i < size; i++) {
                        urlArray.remove(i);
                    }

                    // Restores the right button to its state before the last change, such as the
                    // history button after history was opened.
                    changeRightbtnState(lastTag);
                    return true;
                } else {
                    // No earlier non-redirect entry exists, so back leaves the screen.
                    finish();
                    return true;
                }
            } else {
                // Only one entry is recorded, so there is nothing to return to.
                finish();
                return true;
            }
        } else {
            finishSelf();
            return false;
        }
    }

    /**
     * Single exit path that respects fromRegister. A screen opened from registration goes to the
     * main tabs; otherwise it reports RESULT_OK to the caller.
     */
    public void finishSelf() {
        if (fromRegister) {
            skip(MainTabActivity.class, true);
        } else {
            MyUtil.showLog("5555555555555");
            setResult(RESULT_OK);
            super.finish();
        }
    }

    /**
     * Retries the failing URL that onReceivedError stored as the WebView tag, or reloads the
     * current page if none is stored. The WebView stays hidden until onPageFinished shows it.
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

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setOnClickListener(this);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every page load come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setDomStorageEnabled(true);


        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);

        // The setWebChromeClient call further down replaces this client.
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyUtil.showLog(TAG, "shouldOverrideUrlLoading  url = " + url);
                // QQ links are handed to the system. If no app can open them, a toast asks the
                // user to install mobile QQ.
                if (url.startsWith("mqq://") || url.startsWith("mqqwpa://") || url.contains("wpa.qq")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtil.showToast("请先安装手机QQ");
                    }
                    return true;
                } else if (url.startsWith(CMD)) {
                    Gson gson = new Gson();
                    // The JSON starts after the last "cmd:". For "cmd:X", lastIndexOf gives 0, and
                    // 0+4 selects "X".
                    ActivityBean activityBean = gson.fromJson(url.substring(url.lastIndexOf(CMD) + 4), ActivityBean.class);
                    // The data string picks an action, and the type switch below also runs for the
                    // same bean.
                    if (!TextUtils.isEmpty(activityBean.getData())) {
                        switch (activityBean.getData()) {
                            case "goto_service":
                                Bundle bundle = new Bundle();
                                bundle.putInt("productId", activityBean.getProductId());
                                skip(ServiceGoHomeActivity.class, bundle, false);
                                break;
                            case "goto_pay":
                                PayProductActivity.startActivityForResult(WebViewActivity2.this, activityBean.getOrderId(), -1, false);
                                break;
                            case "goto_chat":
                                // goto_chat calls the page's own openkfWinsTYS JavaScript
                                // function.
                                webView.loadUrl("javascript:openkfWinsTYS()");
                                break;
                            case "goto_share":
                                view.loadUrl(url);
                                break;
                            case "goto_history":
                                view.loadUrl(url);
                                break;
                        }
                    }

                    // Type 2 uses request code 200, which onActivityResult answers with a reload.
                    // Type 3 starts without a result, and type 4 ends the screen.
                    switch (activityBean.getType()) {
                        case 2:
                            //进入用户信息页面
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity2.this, MyInfoActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("voucherId", activityBean.getVoucherId());
                            startActivityForResult(intent, 200);



                            break;
                        case 3:
                            Intent intent1 = new Intent();
                            intent1.setClass(WebViewActivity2.this, MyRecommendsActivity.class);
                            intent1.putExtra("voucherId", activityBean.getVoucherId());
                            startActivity(intent1);
                            break;
                        case 4:
                            // RESULT_OK is skipped when the screen was opened from registration,
                            // because finishSelf goes to the main tabs in that case.
                            if (!fromRegister) setResult(RESULT_OK);
                            finishSelf();
                            break;
                    }
                } else {
                    try {
                        // The url parameter is reassigned to the decoded content, so the visit
                        // list below records the decoded and normalised URL.
                        Bundle bundle = ShopUtil.urlDecode(url);
                        url = bundle.getString("content");
                        if (falg) {
                            if (url != null) {
                                if (url.contains(" ")) {
                                    url = url.replace(" ", "");
                                }
                            }
                        } else {
                            url = ShopUtil.doUrl(url);
                        }
                        // A missing bean or an unknown type loads the normalised URL in this
                        // WebView.
                        ActivityBean activityBean = (ActivityBean) bundle.getSerializable("data");
                        if (activityBean != null) {
                            switch (activityBean.getType()) {
                                case 2:
                                    //进入用户信息页面
                                    Intent intent = new Intent();
                                    intent.setClass(WebViewActivity2.this, MyInfoActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("voucherId", activityBean.getVoucherId());
                                    startActivityForResult(intent, 200);
                                    break;
                                case 3:
                                    Intent intent1 = new Intent();
                                    intent1.setClass(WebViewActivity2.this, MyRecommendsActivity.class);
                                    intent1.putExtra("voucherId", activityBean.getVoucherId());
                                    startActivity(intent1);
                                    break;
                                case 4:
                                    if (!fromRegister) setResult(RESULT_OK);
                                    finishSelf();
                                    break;
                                default:
                                    view.loadUrl(url);
                                    break;
                            }
                        } else {
                            view.loadUrl(url);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null or UNKNOWN_TYPE hit test is treated as navigation that did not come from
                // a tap, so the last recorded entry is flagged as a redirect for doBack to skip.
                // Example: with 3 entries, key 2 is flagged and the new URL goes in at key 3.
                if (view.getHitTestResult() == null
                        || view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    int index = 0;
                    if (urlArray.size() - 1 >= 0) index = urlArray.size() - 1;
                    UrlStatusBean urlStatusBean = urlArray.get(index);
                    if (urlStatusBean != null) {
                        urlStatusBean.setRedirect(true);
                        urlArray.put(index, urlStatusBean);
                    }
                }


                // Only URLs that isValidURLString accepts are added to the visit list.
                if (StringUtil.isValidURLString(url)) {
                    urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("只看支付成功之后的那个log====", url);
                // Callbacks that arrive while the activity is finishing must not touch its views.
                if (isFinishing()) return;
                if (!_loadingError) showWebLoadingResult(true);
                try {
                    // Example: "...?auto_jump=1&a=b" splits into a second part starting "1", whose
                    // first character parses to 1 and hides the back button. A missing value makes
                    // the split or substring throw, and the catch ignores it.
                    if (url.contains("auto_jump=")) {
                        int autoJump = StringUtil.StrTrimInt(url.split("auto_jump=")[1].substring(0, 1));
                        if (autoJump == 1) {
                            //隐藏左边按钮
                            if (4 != btn_left.getVisibility()) {
                                btn_left.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (isFinishing()) return;
                MyUtil.showLog("加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
                // Failures of cmd: URLs never show the error layout. Other failures store the URL
                // as the tag that reload uses, stop loading, and set _loadingError before showing
                // the error view.
                if (!failingUrl.startsWith(CMD)) {
                    webView.setTag(failingUrl);
                    view.stopLoading();
                    _loadingError = true;
                    showWebLoadingResult(false);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // When the activity no longer exists, returning true reports the alert as handled,
                // so no dialog is shown.
                if (PublicUtil.isExistActivity(WebViewActivity2.this)) {
                    return super.onJsAlert(view, url, message, result);
                } else {
                    return true;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String mytitle) {
                MyUtil.showLog("webview=title===" + mytitle);
                // The page title is used only when the bundle gave none, and never when it
                // contains http.
                if (CheckUtil.isEmpty(title)) {
                    if (!StringUtil.isIncludeHttp(mytitle)) {
                        setTitle(mytitle);
                    }
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyUtil.showLog("newProgress===" + newProgress);
                // The bar hides at 100 and otherwise is shown with the current percentage.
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
    }

    /**
     * Toggles between the page and the error layout. On failure the WebView is first blanked with
     * empty content. That blank load fires onPageFinished, which is why _loadingError must already
     * be true.
     */
    private void showWebLoadingResult(boolean success) {
        if (success) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);// 加载空的数据
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when doBack handled it. Otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && doBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 200 is the request code used for MyInfoActivity, and its RESULT_OK refreshes the
            // page.
            case 200:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        MyUtil.showLog("onDestroy======onDestroy");
        // Stops any pending load before the activity is torn down.
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }

    /**
     * AndroidAutoSize scales this screen by height against a 640dp design size, not by width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }
}
