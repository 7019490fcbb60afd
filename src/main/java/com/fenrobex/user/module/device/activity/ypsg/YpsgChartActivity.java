/*
 * Shows a device chart page in a WebView and adds two title-bar actions: re-sync, which opens
 * YpsgActivity, and re-bind, which sends an unbind request. onCreate runs initTitle, initView,
 * initData and setListener in that order; initData builds the page URL from the login data, a date
 * range and the patient id, then loads it. Every in-page navigation passes through
 * shouldOverrideUrlLoading, which either acts on a "cmd:" JSON command or loads the page itself
 * and appends it to urlArray. doBack walks that list backwards and skips entries flagged as
 * redirects. Load errors swap the page for a tap-to-reload error view.
 */
package com.fenrobex.user.module.device.activity.ypsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.device.api.request.UnBindDeviceRequestBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.activity.PayProductActivity;
import com.fenrobex.user.module.shop.activity.ServiceGoHomeActivity;
import com.fenrobex.user.module.shop.util.ShopUtil;
import com.google.gson.Gson;

import java.util.Calendar;

import me.jessyan.autosize.internal.CustomAdapt;

public class YpsgChartActivity extends BaseActivity implements CustomAdapt {

    private static final String TAG = "WebViewActivity2";

    private View titleBar;
    private ProgressBar progressBar;
    private FrameLayout progress_layout;
    private RelativeLayout error_layout;
    private WebView webView;
    private TextView tv_error;
    private String url;
    /**
     * Prefix marking a URL that carries a JSON command rather than a page address. onReceivedError
     * ignores failures for such URLs, so they never bring up the error view.
     */
    private final static String CMD = "cmd:";
    // 记录页面浏览信息
    private SparseArray<UrlStatusBean> urlArray = new SparseArray<>();
    /**
     * Set by onReceivedError for a non-command URL. While it is true, onPageFinished does not
     * switch back to the success view; reload and the WebView tap handler clear it.
     */
    private boolean _loadingError = false;

    private LinearLayout rightLayout;
    private TextView mTvSynchData;
    private TextView mTvUnBind;

    /**
     * Passes no colour and no extra value, does not finish the caller, and uses request code -1. A
     * negative code given to startActivityForResult means the caller gets no onActivityResult for
     * this page.
     */
    public static void startActivity(Context context, @NonNull String content,
                                     String title) {
        startActivity(context, content, title, null,null, false, -1);
    }


    /**
     * A Boolean transparamObj is stored as "fromRegister" and a String as "historyUrl"; any other
     * type is dropped. initData reads only "startDate" and "endDate" from the bundle, so these
     * keys do not change what is shown.
     */
    public static void startActivity(Context context, @NonNull String content,
                                     String title, String titleColor,Object transparamObj, boolean isFinish, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("title", title);
        if (titleColor != null) {
            bundle.putString("color", titleColor);
        }
        if (transparamObj != null) {
            if (transparamObj instanceof Boolean) {
                bundle.putBoolean("fromRegister", (boolean) transparamObj);
            } else if (transparamObj instanceof String) {
                bundle.putString("historyUrl", (String) transparamObj);
            }
        }
        startActivity(context, bundle, isFinish, requestCode);
    }

    /**
     * 必须使用bundle，键值content;  title; color;
     */
    public static void startActivity(Context context, Bundle bundle, boolean isFinish, int requestCode) {

        // The bundle travels as a single extra under "data", which initData reads back with
        // getBundleExtra("data").
        Intent intent = new Intent();
        intent.setClass(context, YpsgChartActivity.class);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        // From an Activity the page is started for a result, so the RESULT_OK set by finishSelf
        // can reach the caller. Any other context falls back to a plain start with no result.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            // The caller is finished only after the launch call, so the intent is already sent
            // when it closes.
            if (isFinish) {
                activity.finish();
            }
        } else {
            context.startActivity(intent);
        }
        leftOutRightIn(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Order matters: initData reads titleBar and loads into webView, both of which initView
        // assigns. setListener needs error_layout, which initView also assigns.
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
        setTitle("瞬感曲线");
        setTitleLeft();

        // The two menus go in at fixed indexes 0 and 1. onSuccessCallBack relies on index 1 being
        // the re-bind entry when it removes it.
        rightLayout = findViewById(R.id.titlebar_right_layout);
        // Weight 1 gives each menu an equal share of the right layout. The same params object is
        // shared by both menus.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        p.gravity = Gravity.CENTER_VERTICAL;
        p.setMargins(3, 0, 3, 0);
        mTvSynchData = generateMenu(R.id.id_sugar_synch_shungan, "同步数据");
        mTvSynchData.setLayoutParams(p);
        rightLayout.addView(mTvSynchData, 0, p);

        mTvUnBind = generateMenu(R.id.id_device_unbind, "重新绑定");
        mTvUnBind.setLayoutParams(p);
        rightLayout.addView(mTvUnBind, 1, p);

        rightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The inflated text view gets the caller's id and this activity as its click listener, so
     * onClick can tell the menus apart by id.
     */
    private TextView generateMenu(int id, String text) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_text_menu_ypsg, null);
        TextView textView = layout.findViewById(R.id.textview);
        textView.setId(id);
        textView.setOnClickListener(this);
        textView.setText(text);
        return textView;
    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.titlebar);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progress_layout = (FrameLayout) findViewById(R.id.progress_layout);
        error_layout = (RelativeLayout) findViewById(R.id.load_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        initWebView();
    }

    @Override
    public void initData() {
        // The base URL goes through ShopUtil.doUrl before any query parameters are added.
        url = LoginDataUtil.getInstance().getShunganUrl();
        Drawable bgDrawable = titleBar.getBackground();

        // The progress strip takes the title bar's colour when the background is a plain
        // ColorDrawable. Otherwise it uses the default title bar colour resource.
        if (bgDrawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
            progress_layout.setBackgroundColor(colorDrawable.getColor());
        } else {
            progress_layout.setBackgroundColor(getResources().getColor(R.color.default_titlebar));
        }

        url = ShopUtil.doUrl(url);
        Bundle bundle = getIntent().getBundleExtra("data");
        String startDateStr = null;
        String endDateStr = null;
        // The dates come only from a caller-built bundle passed to the Bundle overload of
        // startActivity. The other overloads never set these keys.
        if (bundle != null && !bundle.isEmpty()) {
            startDateStr = bundle.getString("startDate");
            endDateStr = bundle.getString("endDate");
        }

        // A missing end date becomes today in yyyy-MM-dd. A missing start date is set 14 calendar
        // days before the end date, so the default range covers the end day and the 14 days before
        // it.
        if (CheckUtil.isEmpty(endDateStr)) {
            endDateStr = TimeUtil.getInstance().getStandardDate("yyyy-MM-dd");
        }

        if(CheckUtil.isEmpty(startDateStr)){
            startDateStr = TimeUtil.getInstance().dateAdd(-14,endDateStr,"yyyy-MM-dd",Calendar.DATE);
        }
        // The parameters are joined with "&", so the processed base URL is expected to already
        // contain a query part.
        url = url + "&patientId=" + GlobeConfig.getPatientId() + "&startTime=" + startDateStr + "&endTime=" + endDateStr + "&userType=1&doctorId=0&type=2&clientsn=patient&app=1&isFirst=1&sourceType=10";

        webView.loadUrl(url);

        MyUtil.showLog("WebViewActivity2","initData  url " + url);

        // The first entry gets key 0. Each entry's key equals the array size at the moment it is
        // added, which keeps the keys contiguous from 0.
        urlArray.put(urlArray.size(), new UrlStatusBean(url, urlArray.size()));

    }

    @Override
    public void setListener() {
        // Only the error view is wired here. The title menus get their listener in generateMenu
        // and the WebView in initWebView.
        error_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_error:
                reload();
                break;
            case R.id.btn_left: // 主页面点击返回
                doBack();
                break;
            // A tap on the WebView reloads it only when the view holds the Integer 1 under the
            // R.id.error tag. Any other tag value does nothing.
            case R.id.webView:
                Object obj = webView.getTag(R.id.error);
                if (obj != null && obj instanceof Integer) {
                    int errorCode = (int) obj;
                    if (errorCode == 1) {
                        _loadingError = false;
                        webView.reload();
                    }
                }
                break;
            case R.id.id_sugar_synch_shungan:
                // Opens the sync screen and closes this one with RESULT_OK.
                YpsgActivity.start(this);
                finishSelf();
                break;
            case R.id.id_device_unbind:
                unBindDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 返回处理
     */
    public boolean doBack() {
        // curIndex assumes keys 0..size-1. Example: {0:A, 1:B redirect, 2:C} gives curIndex 2; B
        // is skipped and backKey becomes 0, so A is loaded and keys 1 and 2 are removed. If no
        // earlier non-redirect entry exists, the page is closed with finish(), which sets no
        // result.
        if (webView != null && webView.canGoBack()) {

            //当前Url 对应的Index 对应sparseArray的key
            int curIndex = urlArray.size() - 1;
            int backKey = -1;
            //取得上一个非 重定向Url
            for (int i = (curIndex - 1); i >= 0; i--) {
                int _key = urlArray.keyAt(i);
                UrlStatusBean _bean = urlArray.get(_key);
                if (!_bean.isRedirect()) {
                    backKey = _key;
                    break;
                }
            }

            if (backKey >= 0) {
                //回退
                webView.loadUrl(urlArray.get(backKey).getUrl());
                //删除后面的Key
                int size = urlArray.size();
                for (int i = backKey + 1; i < size; i++) {
                    urlArray.remove(i);
                }
            } else {
                finish();
            }
            // Returns true whenever the WebView could go back, so onKeyDown consumes the back key.
            return true;
        }
        // There is no WebView history, so the page closes with RESULT_OK. Returning false lets
        // onKeyDown pass the key on to the base class.
        finishSelf();
        return false;
    }


    public void finishSelf() {
        // The result is set before finishing so the caller's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 重新加载网页
     */
    private void reload() {
        // Clears the error flag so the next onPageFinished can show the page. onReceivedError
        // stores the failed URL as the WebView tag; when that tag is set, the URL is loaded again
        // directly instead of reloading.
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
        // Uses software rendering for this view. No cache is used, so every load goes to the
        // network.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setOnClickListener(this);
        webView.setScrollBarStyle(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setLoadWithOverviewMode(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setNeedInitialFocus(true);
        setting.setBlockNetworkImage(false);
        // This plain client is replaced by the WebChromeClient set at the end of this method.
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                MyUtil.showLog("shouldOverrideUrlLoading  url " + url);

                //跳转到第三方App
                if (url.startsWith("mqq://") || url.startsWith("mqqwpa://") || url.contains("wpa.qq")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtil.showToast("请先安装手机QQ");
                    }
                } else {
                    ActivityBean activityBean = null;
                    if (url.startsWith(CMD)) {
                        //截取cmd:之后的字符串
                        String json = url.substring(url.lastIndexOf(CMD) + CMD.length());
                        //将json串转为ActivityBean实体
                        activityBean = new Gson().fromJson(json, ActivityBean.class);
                        MyUtil.showLog("shouldOverrideUrlLoading 以cmd开头  " + activityBean.toString());

                        if (!TextUtils.isEmpty(activityBean.getData())) {

                            // Each known data string maps to a flag from 0 to 4. An unknown string
                            // leaves -1, which no case handles.
                            int gotoFlag = -1;
                            switch (activityBean.getData()) {
                                case "goto_service":
                                    gotoFlag = 0;
                                    break;
                                case "goto_pay":
                                    gotoFlag = 1;
                                    break;
                                case "goto_chat":
                                    gotoFlag = 2;
                                    break;
                                case "goto_share":
                                    gotoFlag = 3;
                                    break;
                                case "goto_history":
                                    gotoFlag = 4;
                                    break;
                            }
                            switch (gotoFlag) {
                                case 0:
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("productId", activityBean.getProductId());
                                    skip(ServiceGoHomeActivity.class, bundle, false);
                                    break;
                                case 1:
                                    PayProductActivity.startActivityForResult(YpsgChartActivity.this, activityBean.getOrderId(), -1, false);
                                    break;
                                case 2:
                                    // The chat command calls the page's own openkfWinsTYS
                                    // JavaScript function.
                                    webView.loadUrl("javascript:openkfWinsTYS()");
                                    break;
                                case 3:
                                case 4:
                                    view.loadUrl(url);
                                    break;
                            }
                        }


                        // Type 4 closes the page with RESULT_OK, whatever the data field held.
                        if (activityBean.getType() == 4) {
                            setResult(RESULT_OK);
                            finishSelf();
                        }

                    } else {
                        //不是以cmd开头的字符串 看是否包括ActivityBean
                        try {
                            // ShopUtil.urlDecode yields the target under "content" and an optional
                            // ActivityBean under "data". url is reassigned, so the entry recorded
                            // below holds the processed address. If an exception is thrown, it is
                            // only printed, nothing is loaded, and the URL is still appended
                            // below.
                            Bundle bundle = ShopUtil.urlDecode(url);
                            url = ShopUtil.doUrl(bundle.getString("content"));
                            activityBean = (ActivityBean) bundle.getSerializable("data");
                            if (activityBean != null) {
                                MyUtil.showLog(" shouldOverrideUrlLoading 不以cmd开头  但是包含cmd " + activityBean.toString());
                                if (activityBean.getType() != 4) {
                                    view.loadUrl(url);
                                } else {
                                    setResult(RESULT_OK);
                                    finishSelf();
                                }
                            } else {
                                view.loadUrl(url);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A null or unknown hit-test result is taken as a navigation not started by a touch. The
                    // previous entry is then flagged as a redirect so doBack skips over it.
                    if (view.getHitTestResult() == null
                            || view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                        // The index is clamped to 0. On an empty array get returns null and
                        // nothing is flagged.
                        int lastIndex = urlArray.size() - 1;
                        if (lastIndex < 0) {
                            lastIndex = 0;
                        }
                        UrlStatusBean lastBean = urlArray.get(lastIndex);
                        if (lastBean != null) {
                            lastBean.setRedirect(true);
                            urlArray.put(lastIndex, lastBean);
                        }
                    }

                    // The new key equals the current size, which keeps the keys contiguous.
                    UrlStatusBean currBean = new UrlStatusBean(url, urlArray.size());
                    urlArray.put(urlArray.size(), currBean);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                MyUtil.showLog( "com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity.onLoadResource.[view, url = " + url );
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipped once the activity is finishing, so no views are touched while it closes.
                if (isFinishing()) {
                    return;
                }
                if (!_loadingError) {
                    showWebLoadingResult(true);
                }
                try{
                    // Example: for "...auto_jump=1&x" the first character after "auto_jump=" is
                    // "1", so the back button is hidden. A URL ending right after "=" throws, and
                    // the catch below absorbs it. The literal 4 is View.INVISIBLE.
                    if (url.contains("auto_jump=")) {
                        if (StringUtil.StrTrimInt(url.split("auto_jump=")[1].substring(0, 1)) == 1) {
                            if(4!=btn_left.getVisibility()) {
                                btn_left.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (isFinishing()) {
                    return;
                }
                MyUtil.showLog( "加载失败  onReceivedError " + errorCode + " " + description + " " + failingUrl);
                // Non-command failures store the failing URL as the WebView tag for reload, stop
                // the load, set the error flag and show the error view.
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
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                MyUtil.showLog( "com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity.onJsAlert.[view, url, message, result]");
                // Once PublicUtil reports the activity is gone, returning true tells the WebView
                // the alert was handled, so no dialog is opened.
                if (!PublicUtil.isExistActivity(YpsgChartActivity.this)) {
                    return true;
                } else {
                    return super.onJsAlert(view, url, message, result);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       JsResult result) {
                MyUtil.showLog( "com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity.onJsConfirm.[view, url, message, result]");
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                MyUtil.showLog( "com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity.onJsPrompt.[view, url, message, defaultValue, result]");
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message,
                                            JsResult result) {
                MyUtil.showLog( "com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity.onJsBeforeUnload.[view, url, message, result]");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyUtil.showLog("WebViewActiivty2 onProgress newProgress "+newProgress);
                // At 100 the bar hides; any lower value shows it and updates it.
                if(newProgress == 100){
                    progressBar.setVisibility(View.INVISIBLE);
                }else{
                    if(progressBar.getVisibility() != View.VISIBLE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });


    }

    /**
     * On success the error view is hidden and the page shown. On failure the WebView is blanked
     * with empty data so its own error page stays hidden behind the tap-to-reload message.
     */
    private void showWebLoadingResult(boolean success){
        if(success) {
            if (error_layout.getVisibility() == View.VISIBLE) error_layout.setVisibility(View.GONE);
            if (webView.getVisibility() != View.VISIBLE) webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through doBack first. The base class sees the key only when doBack
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply with request code 200 reloads the page.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 200) {
            webView.reload();
        }
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops any load still in progress before the base class tears the activity down.
            webView.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    private void unBindDevice() {
        // Sends an unbind request with an empty request bean. The reply comes back through
        // onSuccessCallBack or onFailureCallBack with a tag.
        UnBindDeviceRequestBean requestBean = new UnBindDeviceRequestBean();
        RequestAPIUtil.requestAPIV4(this, requestBean, BaseRespone.class, false);
    }

    @Override
    public <T> void onSuccessCallBack(T obj, String tag) {
        super.onSuccessCallBack(obj, tag);

        // Acts only when the tag ends with 130165. It then shows a toast and removes the child at
        // index 1, the re-bind menu added in initTitle. It also clears the stored device info
        // through DataModule and closes with finish(), which sets no result.
        if (tag.endsWith(String.valueOf(130165))) {
            ToastUtil.showToast("解除绑定成功");
            if(rightLayout.getChildAt(1) != null){
                rightLayout.removeViewAt(1);
            }
            DataModule.getInstance().removeYasgDeviceInfo();
            finish();

        }
    }


    @Override
    public void onFailureCallBack(String responseFailureMsg, String tag) {
        super.onFailureCallBack(responseFailureMsg, tag);
        MyUtil.showLog( "com.fenrobex.user.module.device.activity.ypsg.YpsgChartActivity.onFailureCallBack.[failureMsg = " + responseFailureMsg + ",  tag = " + tag);
        if (tag.endsWith(String.valueOf(130165))) {

        }
    }


}
