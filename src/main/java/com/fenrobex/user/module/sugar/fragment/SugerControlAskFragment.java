/*
 * Shows a web page in a WebView, loading a trimmed URL taken from LoginDataUtil, with a progress
 * bar while it loads. onViewCreated must run initView, which builds the WebView, before initData,
 * which starts the load. The WebViewClient and WebChromeClient callbacks share the _loadingError
 * flag with reload. An error hides the page behind a tappable error layout, and a tap clears the
 * flag and loads the URL again. The page becomes visible again only when a load finishes without
 * an error.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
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

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.util.LoginDataUtil;

public class SugerControlAskFragment extends BaseFragment {

    private View contentView;
    private ProgressBar progressBar;
    private WebView webView;
    private RelativeLayout error_layout;
    private TextView tv_error;
    private FrameLayout progress_layout;
    /**
     * Set by onReceivedError and cleared only by reload; it keeps onPageFinished, which also fires
     * after a failed load, from showing the page.
     */
    private boolean _loadingError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_suger_control_ask, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before initData, since loadUrl uses the WebView created in
        // initWebView.
        initTitle();
        initView();
        initData();
        setListener();
    }
    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        progress_layout = (FrameLayout) contentView.findViewById(R.id.progress_layout);
        progress_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.default_titlebar));
        error_layout = (RelativeLayout) contentView.findViewById(R.id.load_error);
        tv_error = (TextView) contentView.findViewById(R.id.tv_error);
        initWebView();
    }

    private void loadUrl(){
        webView.loadUrl(StringUtil.StrTrim(LoginDataUtil.getInstance().getTangHelperUrl()));
    }

    @Override
    public void initData() {
        loadUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) contentView.findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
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
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of proceeding.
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
                // Callbacks that arrive after the activity starts finishing change no views.
                if (mActivity.isFinishing()){
                    return;
                }
                if (_loadingError == false) {
                    showWebLoadingResult(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (mActivity.isFinishing()){
                    return;
                }
                MyUtil.showLog("加载失败  " + "onReceivedError " + errorCode + " " + description + " " + failingUrl );
                // Failures on URLs starting with "cmd:" are only logged and passed on; they do not
                // switch to the error layout.
                if (!failingUrl.startsWith("cmd:")) {
                    view.stopLoading();
                    _loadingError = true;
                    showWebLoadingResult(false);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // The bar is hidden at 100 and otherwise shown and set to the current percentage, so a
            // new load brings it back.
            public void onProgressChanged(WebView view, int newProgress) {
                // 动态的载入进度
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
                // Returning true consumes the long press, which stops the WebView's own long-press
                // handling.
                return true;
            }
        });
    }

    /**
     * Both the error layout and the WebView are hidden here; the WebView reappears only when
     * onPageFinished calls showWebLoadingResult(true) after this load.
     */
    private void reload() {
        _loadingError = false;
        error_layout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
        loadUrl();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * With true it reveals the WebView and hides the error layout. With false it blanks and hides
     * the WebView and shows the gray retry text in the error layout. The progress bar is hidden
     * either way.
     */
    private void showWebLoadingResult(boolean isSuccess) {
        if (isSuccess) {
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setVisibility(View.GONE);
            }
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            webView.setTag(0);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.setTag(1);
            webView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);// 加载空页面以达到隐藏之前已经加载过的webview的目的
            webView.setVisibility(View.GONE);
            tv_error.setText("轻触屏幕重新加载");
            tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_error.setBackgroundColor(Color.TRANSPARENT);
            tv_error.setTextColor(getResources().getColor(R.color.color_text_gray_light));
            error_layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setListener() {
        error_layout.setOnClickListener(this);
        webView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A tap on the error layout always reloads; a tap on the WebView reloads only when the tag
        // stored under R.id.error converts to 1.
        if (id == R.id.load_error) {
            reload();
        } else if (id == R.id.webView) {
            int err = StringUtil.StrTrimInt(webView.getTag(R.id.error));
            if (err == 1) {
                reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        // webView stays null if the view was never created, and the null check lets onDestroy
        // still run in that case.
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }
}
