/*
 * Holds one page description set through setSocialSharingBean and sends it with the WeChat api and
 * Tencent instance that ThirdPartyUtil creates and caches. showShareOptionDialog maps the picked
 * entry to shareToWechat (chat or moments), shareToQQ or shareToQzone. Each of these reads the
 * fields as they are at that moment, so the bean must be set first. QQ and QZone outcomes come
 * back through ShareUiListener as toasts; the WeChat path has no result callback here.
 */
package com.fenrobex.user.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shares a web page to WeChat (friends or moments), QQ or QZone: set the page with
 * setSocialSharingBean, then let the user pick the target with showShareOptionDialog.
 */
public class SocialSharingUtil {

    /** 分享网页 */
    public static final int SHARE_TYPE_WEBPAGE = 1;

    /**
     * The order of these dialog entries must match cases 0–3 in showShareOptionDialog, and any
     * index past 2 goes to QZone.
     */
    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};
    private static final int THUMB_SIZE = 150;

    /* key names of the QQ share bundle */
    private static final String QQ_KEY_TYPE = "req_type";
    private static final String QQ_TITLE = "title";
    private static final String QQ_SUMMARY = "summary";
    private static final String QQ_TARGET_URL = "targetUrl";
    private static final String QQ_IMAGE_URL = "imageUrl";
    private static final int QQ_TYPE_DEFAULT = 1;

    private final Context mContext;
    private String url;
    private String title;
    private String desc;
    private String imageUrl;
    private String qqImageUrl;
    private int shareType = SHARE_TYPE_WEBPAGE;
    private int thumbResId;

    public SocialSharingUtil(Context context) {
        // Only an Activity context lets shareToQQ and shareToQzone run, and the context also
        // supplies the resources for the WeChat thumbnail.
        this.mContext = context;
    }

    public void setSocialSharingBean(String url, String title, String desc, String imageUrl,
                                     String qqImageUrl, int shareType) {
        // Leaves thumbResId at 0, so the WeChat thumbnail falls back to the app icon.
        setSocialSharingBean(url, title, desc, imageUrl, qqImageUrl, shareType, 0);
    }

    /**
     * thumbResId is the picture shown with the WeChat message; 0 takes the app icon.
     */
    public void setSocialSharingBean(String url, String title, String desc, String imageUrl,
                                     String qqImageUrl, int shareType, int thumbResId) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.qqImageUrl = qqImageUrl;
        this.shareType = shareType;
        this.thumbResId = thumbResId;
    }

    public void showShareOptionDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("分享到")
                .setItems(TARGETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                shareToWechat(false);
                                break;
                            case 1:
                                shareToWechat(true);
                                break;
                            case 2:
                                shareToQQ();
                                break;
                            default:
                                shareToQzone();
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Sends the page to a WeChat chat, or to the moments when timeline is set.
     */
    public void shareToWechat(boolean timeline) {
        // Passing true registers the app id again on every share, before the installed check.
        IWXAPI api = ThirdPartyUtil.getWechat(mContext, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        byte[] thumb = getThumbData();
        // With no thumbnail (no icon, or a resource that can't be decoded), the message is sent
        // without thumbData.
        if (thumb != null) {
            msg.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // False posts to a single chat (session); true posts to the moments timeline.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareToQQ() {
        // The QQ SDK calls need an Activity, so any other context makes the share a silent no-op.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQ_KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(QQ_TITLE, title);
        params.putString(QQ_SUMMARY, desc);
        params.putString(QQ_TARGET_URL, url);
        if (!TextUtils.isEmpty(qqImageUrl)) {
            params.putString(QQ_IMAGE_URL, qqImageUrl);
        }
        // The listener receives the outcome from the QQ share screen and turns it into a toast.
        ThirdPartyUtil.getTencent(mContext).shareToQQ((Activity) mContext, params, new ShareUiListener());
    }

    public void shareToQzone() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQ_KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(QQ_TITLE, title);
        params.putString(QQ_SUMMARY, desc);
        params.putString(QQ_TARGET_URL, url);
        // QZone takes a list of image URLs under the same key as QQ. An empty imageUrl gives an
        // empty list rather than no entry.
        ArrayList<String> images = new ArrayList<String>();
        if (!TextUtils.isEmpty(imageUrl)) {
            images.add(imageUrl);
        }
        params.putStringArrayList(QQ_IMAGE_URL, images);
        ThirdPartyUtil.getTencent(mContext).shareToQzone((Activity) mContext, params, new ShareUiListener());
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * The thumbnail as JPEG bytes, at most 150 pixels wide and high.
     */
    private byte[] getThumbData() {
        // A resource id of 0 means unset: thumbResId 0 takes the app icon, and an app without an
        // icon gets no thumbnail.
        int resId = thumbResId != 0 ? thumbResId : mContext.getApplicationInfo().icon;
        if (resId == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        // Scales to exactly 150 × 150 whatever the source shape, so non-square images are
        // stretched, then encodes as JPEG at quality 85.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Tells the user how the QQ share ended.
     */
    public class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtil.showToast("分享成功");
        }

        @Override
        public void onError(UiError error) {
            ToastUtil.showToast("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast("取消分享");
        }
    }
}
