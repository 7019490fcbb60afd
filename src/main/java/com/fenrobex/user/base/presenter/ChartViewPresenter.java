/*
 * Base for presenters whose view shows a chart in a WebView, alongside a progress image and a
 * message text. initChartView must run first: it finds the three views under the root and keeps
 * them only through weak references, which every other method reads back. initWebView configures
 * the WebView and installs two inner clients. They pass console messages to onPageConsole and link
 * clicks to overrideUrlLoading, and stop the loading indicator when a page finishes. chartLoading,
 * chartLoadSuccess and chartLoadFailed switch which of the three views is visible.
 */
package com.fenrobex.user.base.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.R;
import com.fenrobex.user.base.view.IChartView;
import com.fenrobex.user.common.util.MyUtil;

import java.lang.ref.WeakReference;

public abstract class ChartViewPresenter<V extends IChartView> extends BasePresenter<V>{
    
    WeakReference<ImageView> mImageProgressRef;
    
    WeakReference<WebView> mWebViewRef;
    
    WeakReference<TextView> mTextViewRef;

    public void initChartView(View root) {
        WebView webView = (WebView)root.findViewById(R.id.webView);
        ImageView mImageProgress = (ImageView)root.findViewById(R.id.progressBarImageView);
        TextView mTextView = (TextView)root.findViewById(R.id.textView);
        
        // Weak references let the views be collected with their layout instead of being held alive
        // by the presenter.
        mWebViewRef = new WeakReference<>(webView);
        mTextViewRef = new WeakReference<>(mTextView);
        mImageProgressRef = new WeakReference<>(mImageProgress);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(){
        WebView mWebView = mWebViewRef.get();
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = mWebView.getBackground();
        if (drawable != null){
            drawable.setAlpha(0);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setNeedInitialFocus(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each load fetches the page again rather than using cached content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new ChartWebChromeClient());
        mWebView.setWebViewClient(new ChartWebViewClient());
            
    }
    
    
    public void chartLoading(boolean isLoading){
        ImageView mImageProgress = mImageProgressRef.get();
        // The progress image's background must be an AnimationDrawable. Its frames run only while
        // loading is shown.
        AnimationDrawable drawable = (AnimationDrawable) mImageProgress.getBackground();
        if (isLoading) {
            drawable.start();
            mImageProgress.setVisibility(View.VISIBLE);
        } else {
            mImageProgress.setVisibility(View.INVISIBLE);
            drawable.stop();
        }
    }
    
    public void chartLoadSuccess(){
        mTextViewRef.get().setVisibility(View.GONE);
        mWebViewRef.get().setVisibility(View.VISIBLE);
        mImageProgressRef.get().setVisibility(View.GONE);
    }
    
    public void chartLoadFailed(String msg,int flag){
        mTextViewRef.get().setText(msg);
        mTextViewRef.get().setVisibility(View.VISIBLE);
        // The flag is stored as the text view's tag; BloodSugarFragmentPresenter passes 1.
        mTextViewRef.get().setTag(flag);
        mWebViewRef.get().setVisibility(View.GONE);
    }
    
    class ChartWebChromeClient extends WebChromeClient {
        
        public ChartWebChromeClient() {
            super();
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            // Each console line from the page is handed to the subclass after the default
            // handling.
            onPageConsole(message);
            MyUtil.showLog("com.fenrobex.user.base.presenter.ChartWebChromeClient.onConsoleMessage.[message = " + message + ", lineNumber = " + lineNumber + ", sourceID]");
        }
    }
    
    public abstract void onPageConsole(String message);
    
    class ChartWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            overrideUrlLoading(url);
            // Returning true keeps the WebView on its current page, so the clicked URL is handled
            // only by the subclass.
            return true;
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            // Once a page finishes, the WebView is shown and the view's loading indicator is
            // stopped.
            view.setVisibility(View.VISIBLE);
            ((IChartView) getView()).chartLoading(false);
        }
    }
    
    public abstract void overrideUrlLoading(String url);
}
