/*
 * Collects, in call order, the parts of a request other than its url, for HttpRequest to read when
 * it builds the OkHttp request. Each pair is kept as a small array with the name first and the
 * value second. Adding a name twice keeps both entries instead of replacing the first.
 */
package com.rh.android.network_common.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a request carries besides its url: headers, query string parameters, and either a body
 * entity or files sent as a multipart form.
 */
public class RequestParams {

    /**
     * Name/value pairs in the order added; HttpRequest adds each one as its own header, so a
     * repeated name is sent more than once.
     */
    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    /**
     * Each entry is {String name, File file}; HttpRequest casts the two slots back to those types,
     * so nothing else may be stored here.
     */
    private final List<Object[]> fileParams = new ArrayList<Object[]>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /**
     * Appended to the url, whatever the method.
     */
    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /**
     * A file part of the multipart body; several files may share a name.
     */
    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    /**
     * The whole request body; it takes the place of any file parts.
     */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds to it is sent as well.
     */
    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getQueryStringParams() {
        return queryStringParams;
    }

    public List<Object[]> getFileParams() {
        return fileParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
