/*
 * Base fragment that hosts a WebView from layout_common_webview and answers the presenter's
 * IWebView calls. initView looks up the progress, WebView and error views, then initWebView
 * configures settings and installs the presenter's webViewClient and mWebChromeClient. mPresenter
 * must therefore already exist when initView runs. The presenter drives the view through
 * updateDateProgress, loadSuccess and showErrorLayout. Taps on the error layout or on the WebView
 * go through onClick to reload. The fragment's pause, resume and destroy are forwarded to the
 * WebView.
 */
package com.fenrobex.appcontainer.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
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
import com.fenrobex.common.base.AbstractBaseFragment;
import com.fenrobex.common.utils.CheckUtil;

/**
 * H5页面 基础视图 Fragment
 */
public abstract class AbstractBaseWebViewFragment<P extends BaseWebviewPresenter> extends AbstractBaseFragment<P> implements IWebView {

    protected FrameLayout mLayoutProgress;
    protected ProgressBar mProgress;
    protected WebView mWebView;

    /**
     * 错误布局
     */
    protected RelativeLayout mErrorLoadLayout;
    protected TextView mTvError;

    /**
     * 获取配置的 应用缓存路径
     *
     * @return
     */
    protected abstract String getAppCachePath();

    /**
     * 实例化视图对象 到成员变量中去  前提是 已经在 setContentView中被设置
     */
    @Override
    public void initView() {
        // Views are looked up only when the inflated content contains webview_parent_layout;
        // otherwise mWebView is not assigned here.
        if (mContentView.findViewById(R.id.webview_parent_layout) != null) {
            mProgress = mContentView.findViewById(R.id.progress);
            mLayoutProgress = mContentView.findViewById(R.id.progress_layout);
            // Makes the progress container transparent so the page shows through behind the bar.
            mLayoutProgress.setBackgroundColor(Color.TRANSPARENT);
            mWebView = mContentView.findViewById(R.id.webView);
            mTvError = mContentView.findViewById(R.id.tv_error);
            mErrorLoadLayout = mContentView.findViewById(R.id.load_error);
            initWebView();
        }

        // Fails at setup because loadUrl, onResume, onPause, reload and setListener all
        // dereference mWebView without checking it.
        if (mWebView == null) {
            throw new IllegalAccessError(
                    "WebView can not be null make sure layout include layout_common_webview.xml");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // The error layout is optional, but mWebView is known to be non-null once initView has
        // passed its check.
        if (mErrorLoadLayout != null) {
            mErrorLoadLayout.setOnClickListener(this);
        }
        // Makes a tap anywhere on the page go through onClick and trigger reload.
        mWebView.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // 支持Javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);

        settings.setBlockNetworkImage(false); // 解决图片不能显示的问题

        // 设置HTML5 本地DOM 存储启用
        settings.setDomStorageEnabled(true);

        // 启用应用缓存
        try {
            // An empty path from the subclass falls back to the application cache directory. Any
            // exception, such as a null context, is printed and skipped, and the app cache is
            // still enabled below.
            String path = getAppCachePath();
            settings.setAppCachePath(CheckUtil.isEmpty(path) ? getContext().getApplicationContext().getCacheDir().getAbsolutePath() : path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setAppCacheEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);// 不允许JS自动打开新的窗口

        //5.0以后会禁止loading http 的图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load passive HTTP content such as images, but not scripts.
            // setMixedContentMode exists only from API 21, hence the guard.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //自定义webViewClient
        mWebView.setWebViewClient(mPresenter.webViewClient);

        // The chrome client also comes from the presenter, so mPresenter must be non-null at this
        // point.
        mWebView.setWebChromeClient(mPresenter.mWebChromeClient);
    }// End initWebView()

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void loadUrl(String url) {
        // No null check, so this relies on initView having succeeded.
        mWebView.loadUrl(url);
    }

    @Override
    public int getCurrentProgress() {
        // Reports 0 when there is no WebView.
        return mWebView != null ? mWebView.getProgress() : 0;
    }

    @Override
    public void updatePageTitle(String title) {
    }

    /**
     * 页面点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The error layout and the WebView both reload; clicks from any other view are ignored.
        if (v.getId() == R.id.load_error) {
            //网络出错的时候点击重新加载
            reload();
        } else if (v.getId() == R.id.webView) {
            // 点击webview重新加载
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super so the WebView resumes and pauses together with the fragment.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void updateDateProgress(int progress) {
        // 100 means the page has finished loading and the bar is hidden. Any other value shows the
        // bar at that value: 45 shows it at 45, and reload passes 0 to show an empty bar.
        if (progress == 100) {
            mPresenter.hideOrShowView(mProgress, false);
        } else {
            mPresenter.hideOrShowView(mProgress, true);
            mProgress.setProgress(progress);
        }
    }

    /**
     * 加载成功
     */
    @Override
    public void loadSuccess() {
        // Hides both the error layout and the progress bar once a page has loaded.
        showErrorLayout(false);
        mPresenter.hideOrShowView(mProgress, false);
    }

    @Override
    public void showErrorLayout(boolean show) {
        mErrorLoadLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing the error loads an empty document so the failed page does not stay visible, and
        // sets the tap-to-reload hint text.
        if (show) {
            mWebView.loadDataWithBaseURL(null, "", "text.html", "utf-8", null);
            mTvError.setText("轻触屏幕重新加载");
        }

    }

    @Override
    public boolean canGoback() {
        // Back navigation requires that the presenter allows it, the WebView exists and the
        // WebView has history.
        return mPresenter.canGoback() && mWebView != null && mWebView.canGoBack();

    }

    @Override
    public WebBackForwardList getWebBackForwardList() {
        // Returns a snapshot of the history, or null when there is no WebView.
        return mWebView != null ? mWebView.copyBackForwardList() : null;
    }

    @Override
    public void showErrorView() {

    }


    @Override
    public int getLayoutResId() {
        // The ids looked up in initView come from this layout.
        return R.layout.layout_common_webview;
    }

    @Override
    public void bindView() {
        // Hands this fragment to the presenter as its IWebView.
        mPresenter.bindView(this);
    }

    /**
     * 停止加载并释放 WebView
     */
    @Override
    public void onDestroy() {
        // Each teardown call has its own try so that a failure in one still lets the rest, and
        // super.onDestroy, run.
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

    @Override
    public void reload() {
        // Clears the error and shows an empty progress bar first. After showErrorLayout(true), the
        // current page is the blank document, so WebView.reload() alone would reload that. When
        // the WebView has a tag, its string form is loaded as the URL instead.
        showErrorLayout(false);
        updateDateProgress(0);
        if (mWebView.getTag() != null) {
            mWebView.loadUrl(mWebView.getTag().toString());
        } else {
            mWebView.reload();
        }
    }

}
