/*
 * Holds everything one request needs: method, URL, headers, a body map or JSON object, callback,
 * interceptor, charset, timeout and parsing hints. Setters fill it before a manager such as
 * XutilsManagement reads it. Field initializers supply the defaults: POST, empty header and body
 * maps, a 60 000 ms connect time, utf-8, and both the dialog and log flags on. Equality and
 * hashing use only tag and URL.
 */
package com.rh.android.network_common.bean;

import com.alibaba.fastjson.TypeReference;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.Interface.IHttpParseObject;
import com.rh.android.network_common.constant.NetworkConstant;

import java.util.HashMap;

public class HttpRequestBean<T> {
    //请求类型
    protected int type;

    //请求方式
    protected NetworkConstant.HttpMethod method = NetworkConstant.HttpMethod.POST;

    //请求地址
    protected String url;

    // 请求回调
    public IHttpCallBack callBack;

    // 请求头
    protected HashMap<String, String> headerMap = new HashMap<>();

    //body
    protected HashMap<String, String> bodyMap = new HashMap<>();

    //HTTP超时时间
    protected int connectTime = 60 * 1000;

    //标志
    protected Object tag;

    //是否显示等待Dialog 默认是显示的
    protected boolean isShowDialog = true;

    //对当前所需要显示的信息,是否需要显示
    protected boolean isShowLog = true;

    //请求所需要转换的类Class对象
    protected Class responseClazz;

    //拦截器
    protected IHttpInterceptor httpInterceptor;

    //是否需要进行Json字符串编码的字符集
    protected String charset = "utf-8";

    protected int requstType;
    //请求返回类型
    protected TypeReference typeReference;

    //以JSON形式提交的请求体对象
    protected Object jsonObject;

    //用于处理所有的数据填充方式
    protected IHttpParseObject parseObject;

    /**
     * responseClazz is fixed at construction and has no setter, so the no-arg constructor leaves
     * it null.
     */
    public HttpRequestBean(Class responseClazz) {
        this.responseClazz = responseClazz;
    }

    public HttpRequestBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NetworkConstant.HttpMethod getMethod() {
        return method;
    }

    public void setMethod(NetworkConstant.HttpMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IHttpCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IHttpCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The maps start empty rather than null; they become null only if a setter is given null,
     * which the manager's null checks cover.
     */
    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(HashMap<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public int getRequstType() {
        return requstType;
    }

    public void setRequstType(int requstType) {
        this.requstType = requstType;
    }

    public HashMap<String, String> getBodyMap() {
        return bodyMap;
    }

    public void setBodyMap(HashMap<String, String> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public IHttpInterceptor getHttpInterceptor() {
        return httpInterceptor;
    }

    public void setHttpInterceptor(IHttpInterceptor httpInterceptor) {
        this.httpInterceptor = httpInterceptor;
    }

    public Class getResponseClazz() {
        return responseClazz;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * Falls back to a new TypeReference<String> on each call when none was set, so callers never
     * get null, though repeated calls return different instances.
     */
    public TypeReference getTypeReference() {
        if (typeReference == null) {
            return new TypeReference<String>() {
            };
        }
        return typeReference;
    }

    public void setTypeReference(TypeReference typeReference) {
        this.typeReference = typeReference;
    }

    public Object getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(Object jsonObject) {
        this.jsonObject = jsonObject;
    }

    public IHttpParseObject getParseObject() {
        return parseObject;
    }

    public void setParseObject(IHttpParseObject parseObject) {
        this.parseObject = parseObject;
    }

    /**
     * Milliseconds; the default 60 * 1000 is one minute.
     */
    public int getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    /**
     * Defaults to true, so the JSON path logs request bodies unless this is turned off.
     */
    public boolean isShowLog() {
        return isShowLog;
    }

    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    /**
     * Hashes the same string that equals compares, tag followed by URL, keeping the two
     * consistent.
     */
    @Override
    public int hashCode() {
        if (!(this instanceof HttpRequestBean)) {
            return super.hashCode();
        }
        // Concatenation turns a null tag or URL into "null", e.g. tag 5 with url "/a" gives "5/a",
        // and a null tag gives "null/a".
        return (getTag() + getUrl()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Instances of any subclass compare by tag and URL alone; method, body and callback play
        // no part.
        if (!(obj instanceof HttpRequestBean)) {
            return false;
        }
        return (getTag() + getUrl()).equals(((HttpRequestBean) obj).getTag() + ((HttpRequestBean) obj).getUrl());
    }
}
