/*
 * Adapter that forwards network callbacks to a wrapped IHttpCallBack and ignores every event when
 * that callback is null. A success is checked first: info must be a BaseRespone, and only the
 * success code reaches onSuccessCallBack. Any other code goes through onFailureCallBack with the
 * response's error message, so the caller sees a single failure path.
 */
package com.fenrobex.user.base.wapi;

import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;

public class HttpCallBackBase implements IHttpUploadAndDownloadCallBack {

    private IHttpCallBack callBack;

    public HttpCallBackBase(IHttpCallBack httpCallBack) {

        callBack = httpCallBack;

    }

    /**
     * Progress events are dropped and never reach the wrapped callback.
     */
    @Override
    public void onLoading(long count, long current, boolean isDownload) {

    }

    @Override
    public void onStartCallBack(String sign) {

        if (callBack == null) {
            return;
        }

        callBack.onStartCallBack(sign);

    }

    @Override
    public void onCancelCallBack(String sign) {

        if (callBack == null) {
            return;
        }

        callBack.onCancelCallBack(sign);

    }

    @Override
    public <T> void onSuccessCallBack(T info, String sign) {

        if (callBack == null) {
            return;
        }

        // This cast throws ClassCastException if info is not a BaseRespone.
        BaseRespone baseRespone = (BaseRespone) info;
        if (baseRespone.getCode() == BaseRespone.SUCCESS) {
            callBack.onSuccessCallBack(baseRespone, sign);
        } else {
            onFailureCallBack(baseRespone.getErrMsg(), sign);
        }

    }

    @Override
    public void onFailureCallBack(String info, String sign) {
        if (callBack == null) {
            return;
        }

        callBack.onFailureCallBack(info, sign);
    }

}
