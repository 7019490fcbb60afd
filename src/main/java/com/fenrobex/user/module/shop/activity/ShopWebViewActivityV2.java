/*
 * Opens a web page for shop content and connects the page to app events. The static start
 * overloads build an Intent with "url", "title" and "data" (share info), or a "content" parameters
 * object. Some overloads first append right-button parameters to the URL query. While it runs, the
 * activity is registered with EventBus from setListener until onDestroy, and it answers certain
 * events by calling JavaScript functions in the loaded page. Collecting, sharing and share results
 * are all handed to the presenter.
 */
package com.fenrobex.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.activity.BaseSecondaryWebViewActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.bean.ShareInfoBean;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;
import com.fenrobex.user.module.shop.presenter.ShopProductInfoWebViewPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShopWebViewActivityV2 extends BaseSecondaryWebViewActivity<ShopProductInfoWebViewPresenter> {
    /**
     * flag is passed to Intent.addFlags, so 0 leaves the default launch behaviour.
     */
    public static void startWithFalg(Context context, String url, String title, int flag) {
        start(context, url, title, null, flag);
    }

    public static void start(Context context, String url, String title) {
        start(context, url, title, null, 0);
    }

    public static void start(Context context, String url, String title, ShareInfoBean shareInfoBean) {
        start(context, url, title, shareInfoBean, 0);
    }

    /**
     * Every url/title overload ends here; a null shareInfoBean is still put as the "data" extra.
     */
    public static void start(Context context, String url, String title, ShareInfoBean shareInfoBean, int flag) {
        Intent intent = new Intent(context, ShopWebViewActivityV2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("data", shareInfoBean);
        intent.addFlags(flag);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param content 页面参数，有右侧按钮链接时把右侧按钮参数拼到url上
     */
    public static void start(Context context, ShopWebViewParameters content) {
        // With a null content the activity is started with no extras at all.
        Intent intent = new Intent(context, ShopWebViewActivityV2.class);
        if (null != content) {
            if (CheckUtil.isNotEmpty(content.getRightTextUrl())) {
                String url = content.getUrl();
                StringBuilder stringBuilder = new StringBuilder(url);
                // The separator depends on whether a query already exists: "page" becomes
                // "page?rightText=…", while "page?x=1" becomes "page?x=1&rightText=…".
                if (!url.contains("?")) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("&");
                }

                // rightText and nextUrl are percent-encoded through encodeParam, but the colour
                // value is appended as given.
                stringBuilder.append("rightText=").append(encodeParam(content.getRightText()));
                stringBuilder.append("&nextUrl=").append(encodeParam(content.getRightTextUrl()));
                if (CheckUtil.isNotEmpty(content.getRightTextColor())) {
                    stringBuilder.append("&color=").append(content.getRightTextColor());
                }
                // The caller's content object is modified in place, so its url keeps the appended
                // parameters after this call.
                content.setUrl(stringBuilder.toString());
                stringBuilder.setLength(0);
            }
            intent.putExtra("content", content);
        }
        context.startActivity(intent);
    }

    /**
     * Packs the four share fields into a ShareInfoBean and starts with it and no extra flags.
     */
    public static void start(Context context, String url, String title, String shareTitle, String shareUrl, String shareImgUrl, String shareDesc) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setShareTitle(shareTitle);
        shareInfoBean.setShareImgUrl(shareImgUrl);
        shareInfoBean.setShareUrl(shareUrl);
        shareInfoBean.setShareDesc(shareDesc);
        start(context, url, title, shareInfoBean);
    }

    /**
     * 有右侧按钮链接时，把右侧按钮文字、链接和颜色作为参数拼到url上
     */
    public static void start(Context context, String url, String title, String rightText, String rightTextUrl, String rightTextColor) {
        // Right-button parameters are added only when rightTextUrl is non-empty; otherwise
        // rightText and rightTextColor are ignored and url is passed on unchanged.
        if (CheckUtil.isNotEmpty(rightTextUrl)) {
            StringBuilder stringBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }

            stringBuilder.append("rightText=" + encodeParam(rightText));
            stringBuilder.append("&nextUrl=" + encodeParam(rightTextUrl));
            if (CheckUtil.isNotEmpty(rightTextColor)) {
                stringBuilder.append("&color=" + rightTextColor);
            }
            url = stringBuilder.toString();
            stringBuilder.setLength(0);
        }
        start(context, url, title, null, 0);
    }

    private static String encodeParam(String value) {
        // String.valueOf turns a null value into the text "null" before encoding.
        String text = String.valueOf(value);
        try {
            // URLEncoder encodes spaces as "+", so they are replaced to give "%20": "Buy now"
            // becomes "Buy%20now". A literal plus in the input is already encoded as "%2B", so the
            // replacement does not affect it.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the raw unencoded text is returned instead.
            return text;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The isRegistered check keeps a repeated setListener call from registering this activity
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onMessageEvent(Activity2ActivityBean activity2ActivityBean) {
        // A complete-info event calls the page's fill_personal_file('1'). A
        // free-trial-apply-success event calls getSpikeDetailV4OnTrialData with the presenter's
        // zeroId and the current patient id. Other event types are ignored.
        if (activity2ActivityBean.getEventType() == EventType.TYPE_COMPLETE_INFO) {
            mWebView.loadUrl("javascript:fill_personal_file('1')");
        } else if (activity2ActivityBean.getEventType() == EventType.TYPE_FREETRIAL_APPLY_SUCCESS) {
            mWebView.loadUrl("javascript:getSpikeDetailV4OnTrialData({    \"actId\":\"15041002\", \"zeroId\":" + mPresenter.getZeroId() + ", \"patientId\":" + GlobeConfig.getPatientId() + "})");
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a web view that is being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void doCollection(boolean isCollect) {
        mPresenter.doCollection(isCollect);
    }

    @Override
    protected void sharePage() {
        mPresenter.showShareDialog();
    }

    @Override
    protected void onShareResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onShareResult(requestCode, resultCode, data);
    }
}
