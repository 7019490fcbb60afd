/*
 * Drives a web page screen from the intent through to back navigation. parseIntent fixes the start
 * URL, title and back rule; loadUrl, which the subclass calls later, appends the client parameters
 * through wrapUrl and records which original URL each wrapped one came from. The WebViewClient
 * tracks every load through mPageFinished, mLoadError and mLoadingUrl, notes pages that were left
 * before they finished as redirects, and passes each link to customizeOperation with any command
 * decoded by urlDecode; schemes other than http, https, file and javascript are handed to other
 * apps. The history in urlArray is filled by the subclass through addUrlCache and read by
 * handleGoBack, which skips the entries marked as redirects.
 */
package com.fenrobex.appcontainer.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.appcontainer.bean.BaseWebViewParameters;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.appcontainer.view.IWebView;
import com.fenrobex.common.utils.CheckUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Presenter of a web page screen. It reads the page to open from the intent (a
 * BaseWebViewParameters found by parsePageParameter, or the "url", "title" and "canGoback"
 * extras), adds the client parameters to URLs, keeps the visited pages for back navigation, and
 * supplies the WebViewClient and WebChromeClient that report loading progress, errors and page
 * commands ("cmd:" followed by the JSON of an ActivityBean) to the view and the subclass.
 */
public abstract class BaseWebviewPresenter<V extends IWebView, T extends BaseWebViewParameters> extends BasePresenter<V> {

    private static final String CMD = "cmd:";
    /**
     * Query keys that wrapUrl appends; their values come from the abstract getters each time a URL
     * is wrapped.
     */
    private static final String KEY_CLIENTSN = "clientsn";
    private static final String KEY_CLIENTVERSION = "clientversion";
    private static final String KEY_ACCESSORIGIN = "accessOrigin";
    private static final String KEY_USERID = "userId";

    /**
     * Set by parsePageParameter; while it stays null, parseIntent falls back to the plain extras.
     */
    protected T parameters;
    /**
     * Page the screen was opened with, before wrapUrl.
     */
    protected String mOriginUrl;
    /**
     * Page being shown or loaded now.
     */
    protected String mLoadingUrl;
    /**
     * While this is non-empty, titles reported by the page are not shown.
     */
    protected String mTitle;
    protected boolean mCanGoback = true;
    protected boolean isChange2ProductDetail;
    /**
     * Visited pages, keyed 0, 1, 2 ... in visiting order.
     */
    protected SparseArray<UrlStatusBean> urlArray = new SparseArray<>();

    /**
     * Maps each wrapped URL to the URL it was built from; entries are only ever added, never
     * removed.
     */
    private final Map<String, String> mUrlMapping = new HashMap<>();
    /**
     * URLs that were still loading when another page started; addUrlCache marks entries with these
     * URLs as redirects. Entries are never removed.
     */
    private final Set<String> mRedirectUrls = new HashSet<>();
    /**
     * Starts true so that the first onPageStarted is not mistaken for an interrupted load.
     */
    private boolean mPageFinished = true;
    /**
     * Set by onReceivedError and cleared on the next onPageStarted; it keeps loadSuccess from
     * being reported for a failed page.
     */
    private boolean mLoadError;

    public final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without "cmd:" in the URL there is no "data" entry and activityBean is null, and
            // customizeOperation is still called with it.
            Bundle bundle = urlDecode(url);
            Object obj = bundle.getSerializable("data");
            ActivityBean activityBean = obj instanceof ActivityBean ? (ActivityBean) obj : null;
            if (customizeOperation(activityBean, url)) {
                return true;
            }
            // Returning true stops the WebView from loading the URL: for example "tel:123" opens
            // the dialer. When no app takes the URL, openOutside returns false and the WebView
            // tries to load it itself.
            if (url != null && !url.startsWith("http://") && !url.startsWith("https://")
                    && !url.startsWith("file://") && !url.startsWith("javascript:")) {
                return openOutside(url);
            }
            // false lets the WebView load http, https, file and javascript URLs itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new start while the previous URL has not finished means that page was left
            // mid-load: if A starts and B starts before A finishes, A is recorded as a redirect. A
            // restart of the same URL is not counted.
            if (!mPageFinished && mLoadingUrl != null && !mLoadingUrl.equals(url)) {
                mRedirectUrls.add(mLoadingUrl);
            }
            // Reset for each load so that a finish or an error from the previous page does not
            // carry over.
            mPageFinished = false;
            mLoadError = false;
            mLoadingUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPageFinished = true;
            V webView = getView();
            // A page that hit onReceivedError keeps its error layout, because loadSuccess only
            // follows an error-free load; onPageLoadFinished is called either way.
            if (webView != null && !mLoadError) {
                webView.loadSuccess();
            }
            onPageLoadFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mLoadError = true;
            // Keeps the failing URL on the WebView's tag, replacing any earlier tag.
            view.setTag(failingUrl);
            V webView = getView();
            if (webView != null) {
                webView.showErrorLayout(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handler is not called, so the subclass alone decides whether to proceed
            // or cancel through handler.
            customizeReceivedSslError(view, handler, error);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            customizeUnhandledKeyEvent(view, event);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            customizePageCommitVisible(view, url);
        }
    };

    public final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            V webView = getView();
            if (webView != null) {
                // newProgress is the WebView's load percentage, from 0 to 100.
                webView.updateDateProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            V webView = getView();
            // The page's own title is shown only when the intent gave none, and titles starting
            // with "http" are skipped so a URL-like title never replaces the bar text.
            if (webView != null && CheckUtil.isEmpty(mTitle) && CheckUtil.isNotEmpty(title)
                    && !title.startsWith("http")) {
                webView.updatePageTitle(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // The subclass sees every console message first; the super call's return value keeps
            // the WebView's default handling of the message.
            customizeConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // When this returns false, the WebView shows its default prompt dialog.
            return customizeJsPrompt(view, url, message, defaultValue, result);
        }
    };

    /**
     * Reads the page to open. parsePageParameter runs first; when it found parameters they give
     * the URL, title and back behaviour, otherwise the "url", "title" and "canGoback" extras do.
     * The page is not loaded here: subclasses call loadUrl when they are ready.
     */
    @Override
    public void parseIntent(Bundle bundle) {
        // A null bundle becomes an empty one, so parsePageParameter and the extras reads need no
        // null checks.
        if (bundle == null) {
            bundle = new Bundle();
        }
        parsePageParameter(bundle);
        if (parameters != null) {
            mOriginUrl = parameters.getUrl();
            mTitle = parameters.getTitle();
            mCanGoback = parameters.isCanGoback();
        } else {
            mOriginUrl = bundle.getString("url");
            mTitle = bundle.getString("title");
            mCanGoback = bundle.getBoolean("canGoback", true);
        }
        // mLoadingUrl holds the unwrapped URL until onPageStarted reports the URL actually being
        // loaded.
        mLoadingUrl = mOriginUrl;
        V view = getView();
        // Only a title from the intent is shown here; otherwise the page's title may arrive later
        // through onReceivedTitle.
        if (view != null && CheckUtil.isNotEmpty(mTitle)) {
            view.updatePageTitle(mTitle);
        }
    }

    /**
     * Reads the subclass's page parameters from the extras, setting parameters when found.
     */
    protected abstract void parsePageParameter(Bundle bundle);

    /**
     * Loads the start page with the client parameters added.
     */
    protected void loadUrl() {
        V view = getView();
        // Nothing loads without a view or a start URL.
        if (view == null || CheckUtil.isEmpty(mOriginUrl)) {
            return;
        }
        String loadingUrl = wrapUrl(mOriginUrl);
        view.loadUrl(loadingUrl);
        // The mapping lets getOriginUrlByMappingUrl recover mOriginUrl from the wrapped URL that
        // the WebView reports.
        addUrlMapping(loadingUrl, mOriginUrl);
    }

    /**
     * Adds clientsn, clientversion, accessOrigin and userId to the query of the URL, before any
     * "#" part. Empty URLs are returned as they are.
     */
    protected String wrapUrl(String originUrl) {
        if (CheckUtil.isEmpty(originUrl)) {
            return originUrl;
        }
        String url = originUrl;
        String fragment = "";
        int hashIndex = url.indexOf('#');
        // The fragment is split off first so that the parameters go into the query and not after
        // "#": for example "a/p#top" becomes "a/p?clientsn=...#top".
        if (hashIndex >= 0) {
            fragment = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }
        StringBuilder builder = new StringBuilder(url);
        // Choosing the separator: with no "?" it adds "?", after a trailing "?" or "&" it adds
        // nothing, and after any other query it adds "&", so "a?x=1" gives "a?x=1&clientsn=...".
        // Values are appended without URL encoding, and keys already in the URL are added a second
        // time.
        builder.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        builder.append(KEY_CLIENTSN).append('=').append(getClientSn())
                .append('&').append(KEY_CLIENTVERSION).append('=').append(getClientVersion())
                .append('&').append(KEY_ACCESSORIGIN).append('=').append(getAccessOrigin())
                .append('&').append(KEY_USERID).append('=').append(getUserId());
        builder.append(fragment);
        return builder.toString();
    }

    /**
     * Remembers which original URL a wrapped (mapping) URL was built from.
     */
    protected void addUrlMapping(String mappingUrl, String originUrl) {
        // A null key is skipped; wrapping the same URL again replaces the earlier original.
        if (mappingUrl != null) {
            mUrlMapping.put(mappingUrl, originUrl);
        }
    }

    /**
     * The original URL a wrapped URL was built from, or null when it was not recorded.
     */
    protected String getOriginUrlByMappingUrl(String mappingUrl) {
        return mappingUrl == null ? null : mUrlMapping.get(mappingUrl);
    }

    /**
     * Records a visited page. Integer.MIN_VALUE appends it after the last one, unless the last
     * one is the same URL (a reload or a return), which is then replaced. A page left through a
     * redirect is marked as such so going back skips it.
     */
    protected void addUrlCache(int index, UrlStatusBean bean) {
        if (bean == null) {
            return;
        }
        if (index == Integer.MIN_VALUE) {
            // Example: with keys 0, 1 and 2 and URL C at key 2, adding C again reuses key 2 and
            // replaces that entry, while adding D takes key 3. An empty array starts at key 0.
            int size = urlArray.size();
            if (size > 0 && CheckUtil.isNotEmpty(bean.getUrl())
                    && bean.getUrl().equals(urlArray.valueAt(size - 1).getUrl())) {
                index = urlArray.keyAt(size - 1);
            } else {
                index = size == 0 ? 0 : urlArray.keyAt(size - 1) + 1;
            }
        }
        // The redirect mark is checked only at insert time; entries already stored are not updated
        // when a URL is later found to redirect.
        if (mRedirectUrls.contains(bean.getUrl())) {
            bean.setRedirect(true);
        }
        // An explicit index overwrites whatever entry sits at that key and leaves the later
        // entries in place.
        bean.setIndex(index);
        urlArray.put(index, bean);
    }

    public boolean canGoback() {
        return mCanGoback;
    }

    /**
     * Back key or back button: returns to the last visited page that was not left through a
     * redirect, dropping the pages after it, or closes the screen when there is none or going
     * back is not allowed.
     */
    public void handleGoBack() {
        V view = getView();
        // The decision comes from view.canGoback(), not from the mCanGoback field; when the view
        // refuses, the screen closes.
        if (view != null && view.canGoback()) {
            int backPosition = -1;
            // Starts at size - 2 to skip the current page. For [A, B (redirect), C], i = 1 is B
            // and is skipped, and i = 0 is A, so back goes to A.
            for (int i = urlArray.size() - 2; i >= 0; i--) {
                if (!urlArray.valueAt(i).isRedirect()) {
                    backPosition = i;
                    break;
                }
            }
            if (backPosition >= 0) {
                UrlStatusBean target = urlArray.valueAt(backPosition);
                // Drops every entry after the target and leaves the target last, so the next back
                // looks before it.
                while (urlArray.size() > backPosition + 1) {
                    urlArray.removeAt(urlArray.size() - 1);
                }
                // The stored URL is loaded again instead of using the WebView's own history;
                // handleRightBtn restores the title bar button recorded for that entry.
                view.loadUrl(target.getUrl());
                handleRightBtn(target);
                return;
            }
        }
        closePage("handleGoBack");
    }

    /**
     * Closes the screen; from names the caller, for the log.
     */
    protected void closePage(String from) {
        V view = getView();
        if (view != null) {
            view.finish();
        }
    }

    /**
     * The query parameters of the URL, decoded. A "data" value holding a JSON object becomes a
     * Bundle of its values.
     */
    protected Bundle parseUrl(String url) {
        Bundle bundle = new Bundle();
        if (CheckUtil.isEmpty(url)) {
            return bundle;
        }
        // A URL with no "?" has no query, so an empty Bundle is returned.
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return bundle;
        }
        String query = url.substring(queryStart + 1);
        // Cutting the fragment keeps "#" text out of the last value.
        int hashIndex = query.indexOf('#');
        if (hashIndex >= 0) {
            query = query.substring(0, hashIndex);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no "=" or with an empty key (eq is 0) are skipped; a repeated key keeps
            // its last value.
            if (eq <= 0) {
                continue;
            }
            String key = decode(pair.substring(0, eq));
            String value = decode(pair.substring(eq + 1));
            // For example, data=%7B%22id%22%3A5%7D decodes to {"id":5} and is stored as a nested
            // Bundle holding id "5". JSON that fails to parse, or is not an object, falls through
            // and is stored as the plain string.
            if ("data".equals(key) && value.trim().startsWith("{")) {
                Bundle data = jsonToBundle(value);
                if (data != null) {
                    bundle.putBundle(key, data);
                    continue;
                }
            }
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * Splits a URL carrying a page command: "url" holds the decoded URL before "cmd:", and "data"
     * the ActivityBean read from the JSON after it, when there is one.
     */
    protected Bundle urlDecode(String url) {
        Bundle bundle = new Bundle();
        if (CheckUtil.isEmpty(url)) {
            return bundle;
        }
        // The whole URL is decoded before the search, so an encoded "cmd%3A" is found too; a
        // malformed escape leaves the URL undecoded.
        String decoded = decode(url);
        int cmdIndex = decoded.indexOf(CMD);
        if (cmdIndex < 0) {
            bundle.putString("url", decoded);
            return bundle;
        }
        String pageUrl = decoded.substring(0, cmdIndex);
        // Drops the separator in front of "cmd:", so "p?cmd:{...}" gives "p".
        if (pageUrl.endsWith("&") || pageUrl.endsWith("?")) {
            pageUrl = pageUrl.substring(0, pageUrl.length() - 1);
        }
        bundle.putString("url", pageUrl);
        String json = decoded.substring(cmdIndex + CMD.length());
        // Text after the last "}" is cut off so that trailing characters do not break the parse;
        // with no "}" at all there is no command.
        int end = json.lastIndexOf('}');
        if (end >= 0) {
            json = json.substring(0, end + 1);
            try {
                ActivityBean bean = new Gson().fromJson(json, ActivityBean.class);
                if (bean != null) {
                    bundle.putSerializable("data", bean);
                }
            } catch (JsonSyntaxException e) {
                // Bad JSON leaves "data" out, but "url" is still returned.
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * True for a product detail page.
     */
    protected boolean isGoProductDetail(String url) {
        // A case-insensitive substring match anywhere in the URL, including its query.
        return url != null && url.toLowerCase().contains("productdetail");
    }

    private boolean openOutside(String url) {
        // Without a context, the link goes back to the WebView to handle.
        if (getContext() == null) {
            return false;
        }
        try {
            // tel: links open the dialer with the number filled in instead of calling; every other
            // scheme uses ACTION_VIEW.
            Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // No app can handle the scheme, so false lets the WebView try the URL itself.
            return false;
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException,
            // and the text is then returned unchanged; when decoding succeeds, "+" becomes a
            // space.
            return text;
        }
    }

    private static Bundle jsonToBundle(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonObject()) {
                return null;
            }
            Bundle bundle = new Bundle();
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value == null || value.isJsonNull()) {
                    continue;
                }
                // Primitives are stored as their string form, so 5 becomes "5" and true becomes
                // "true"; nested objects and arrays are stored as their JSON text, and JSON nulls
                // are left out.
                bundle.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return bundle;
        } catch (RuntimeException e) {
            return null;
        }
    }

    protected void customizeUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

    protected void customizePageCommitVisible(WebView view, String url) {
    }

    protected abstract void customizeReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    protected abstract void customizeConsoleMessage(String message, int lineNumber, String sourceID);

    /**
     * Handles a JavaScript prompt; returning true means the subclass answered it through result.
     */
    protected abstract boolean customizeJsPrompt(WebView view, String url, String message, String defaultValue,
                                                 JsPromptResult result);

    /**
     * Called after each page has finished loading.
     */
    protected abstract void onPageLoadFinished(String url);

    /**
     * Sets up the right side of the title bar for the page's command, which may be null.
     */
    protected abstract void customizeRightMenu(ActivityBean activityBean);

    /**
     * A link is about to be followed; returning true means the subclass handled it and the page
     * stays. activityBean is the command carried by the link, or null.
     */
    protected abstract boolean customizeOperation(ActivityBean activityBean, String url);

    /**
     * Shows the right button recorded for a visited page.
     */
    protected abstract void handleRightBtn(UrlStatusBean urlStatusBean);

    /**
     * These four getters are read on every wrapUrl call, so any change in their values shows on
     * the next load.
     */
    protected abstract String getUserId();

    protected abstract String getClientSn();

    protected abstract int getClientVersion();

    protected abstract String getAccessOrigin();
}
