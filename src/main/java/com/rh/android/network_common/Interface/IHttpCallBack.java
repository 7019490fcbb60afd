/*
 * Receives a request's start and its outcome (cancel, success or failure), each tagged with the
 * sign, so one callback can serve many requests.
 */
package com.rh.android.network_common.Interface;

/**
 * Result callback of a request; sign is the request's url followed by its tag.
 */
public interface IHttpCallBack {

    void onStartCallBack(String sign);

    void onCancelCallBack(String sign);

    <T> void onSuccessCallBack(T info, String sign);

    void onFailureCallBack(String info, String sign);
}
