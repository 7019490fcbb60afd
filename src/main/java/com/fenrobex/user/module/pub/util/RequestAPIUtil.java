/*
 * Static helpers that build an HTTP JSON request from a request bean and a response class, attach
 * a callback, a loading-dialog flag and a tag, and pass it to BaseManagment.perHttpJsonRequest to
 * be sent. requestAPI and requestAPISetTime use the one-argument request constructor, while the
 * requestAPIV4 family passes true as a second argument. The shorter V4 overloads fill in defaults
 * and delegate to the full ones. The last two methods instead return a REST service proxy for a
 * given interface, built against one of two base URLs from WAPI.
 */
package com.fenrobex.user.module.pub.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.base.wapi.WAPI;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;

public class RequestAPIUtil {

    /**
     * The activity serves as both the result callback and the context handed to the request
     * manager.
     */
    public static void requestAPI(BaseActivity context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog, Object tag) {
        FenroBexRequestHttp request = new FenroBexRequestHttp(cls);
        request.setJsonObject(jsonResq);
        request.setCallBack(context);
        request.setShowDialog(showLoadingDialog);
        request.setTag(tag);
        BaseManagment.perHttpJsonRequest(request, context);
    }

    /**
     * Same as the activity overload, but the callback is separate, so any IHttpCallBack can
     * receive the result while any Context drives the request.
     */
    public static void requestAPI(IHttpCallBack iHttpCallBack, Context context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog, Object tag) {
        FenroBexRequestHttp request = new FenroBexRequestHttp(cls);
        request.setJsonObject(jsonResq);
        request.setCallBack(iHttpCallBack);
        request.setShowDialog(showLoadingDialog);
        request.setTag(tag);
        BaseManagment.perHttpJsonRequest(request, context);
    }

    /**
     * 发送请求并设置连接时间
     * @param iHttpCallBack 回调
     * @param context 上下文
     * @param jsonResq 请求体
     * @param cls 响应类型
     * @param showLoadingDialog 是否显示加载框
     * @param tag 请求标记
     * @param delay 连接时间
     */
    public static void requestAPISetTime(IHttpCallBack iHttpCallBack, Context context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog, Object tag, int delay) {
        FenroBexRequestHttp request = new FenroBexRequestHttp(cls);
        request.setJsonObject(jsonResq);
        request.setCallBack(iHttpCallBack);
        request.setShowDialog(showLoadingDialog);
        request.setTag(tag);
        // Unlike requestAPIV4, the connect time is set unconditionally, even when delay is 0 or
        // negative.
        request.setConnectTime(delay);
        BaseManagment.perHttpJsonRequest(request, context);
    }

    public static void requestAPIV4(BaseActivity context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog, Object tag) {
        FenroBexRequestHttp request = new FenroBexRequestHttp(cls, true);
        request.setJsonObject(jsonResq);
        request.setCallBack(context);
        request.setShowDialog(showLoadingDialog);
        request.setTag(tag);
        BaseManagment.perHttpJsonRequest(request, context);
    }

    /**
     * The tag defaults to the bean's actId, so jsonResq must not be null here.
     */
    public static void requestAPIV4(BaseActivity context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog) {
        //未传tag取actId
        requestAPIV4(context, jsonResq, cls, showLoadingDialog, jsonResq.getActId());
    }

    /**
     * The tag defaults to the bean's actId and the delay to 0, which makes the full overload skip
     * setConnectTime.
     */
    public static void requestAPIV4(IHttpCallBack iHttpCallBack, Context context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog) {
        requestAPIV4(iHttpCallBack, context, jsonResq, cls, showLoadingDialog, jsonResq.getActId(), 0);
    }

    /**
     * A delay of 0 means the full overload leaves the connect time as the request object starts
     * with it.
     */
    public static void requestAPIV4(IHttpCallBack iHttpCallBack, Context context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog, Object tag) {
        requestAPIV4(iHttpCallBack, context, jsonResq, cls, showLoadingDialog, tag, 0);
    }

    public static void requestAPIV4(IHttpCallBack iHttpCallBack, Context context, BaseRequest jsonResq, Class<?> cls, boolean showLoadingDialog, Object tag, int delay) {
        FenroBexRequestHttp request = new FenroBexRequestHttp(cls, true);
        request.setJsonObject(jsonResq);
        request.setCallBack(iHttpCallBack);
        request.setShowDialog(showLoadingDialog);
        request.setTag(tag);
        // Only a positive delay replaces the connect time; 0 or a negative value keeps the
        // request's own setting.
        if (delay > 0) {
            request.setConnectTime(delay);
        }
        BaseManagment.perHttpJsonRequest(request, context);
    }

    /**
     * Passes null as the third argument and lets WAPI decide whether logging is on; the base URL
     * comes from WAPI.getApiUrl().
     */
    public static <T> T getRestAPI(@NonNull Class<T> service) {
        return RestAdaperUtils.getRestAPI(service, WAPI.getApiUrl(), null, WAPI.isShowLog());
    }

    /**
     * Identical to getRestAPI except for the base URL, which comes from WAPI.getApiUrlV5().
     */
    public static <T> T getRestAPIV5(@NonNull Class<T> service) {
        return RestAdaperUtils.getRestAPI(service, WAPI.getApiUrlV5(), null, WAPI.isShowLog());
    }
}
