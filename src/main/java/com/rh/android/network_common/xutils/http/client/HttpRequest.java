/*
 * Holds a method, a url and RequestParams, and turns them into an OkHttp Request on demand.
 * toOkHttpRequest parses the url, appends the query parameters and copies the headers. For POST it
 * asks body for the payload, which prefers the body entity, then the file parts, then an empty
 * body. An optional interceptor may rewrite the entity bytes before they are sent. Nothing is
 * cached, so each call reads the params again and sees any changes made since the last call.
 */
package com.rh.android.network_common.xutils.http.client;

import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.xutils.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request: method, url and parameters, turned into an OkHttp request.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;

    public HttpRequest(HttpMethod method, String url, RequestParams params) {
        // A null method falls back to GET and null params to an empty RequestParams, so the code
        // below never checks either for null.
        this.method = method == null ? HttpMethod.GET : method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
    }

    /**
     * The OkHttp request: the query parameters appended to the url, the headers, and for POST
     * the body entity (passed through the interceptor when there is one), else the files as a
     * multipart form, else an empty body.
     *
     * @throws IOException when the url is no http(s) url or the entity cannot be read
     */
    public Request toOkHttpRequest(IHttpInterceptor interceptor) throws IOException {
        // HttpUrl.parse returns null for anything that is not an http or https url; that case, and
        // a null url, become an IOException instead of a later NullPointerException.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("invalid url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (String[] param : params.getQueryStringParams()) {
            // addQueryParameter encodes name and value itself, so callers pass them unencoded;
            // they come after any query the url already carried.
            urlBuilder.addQueryParameter(param[0], param[1]);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (String[] header : params.getHeaders()) {
            // A null header value is sent as empty text, since OkHttp refuses a null value.
            builder.addHeader(header[0], header[1] == null ? "" : header[1]);
        }
        if (method == HttpMethod.GET) {
            // GET sends no body, so any entity or files in the params are dropped.
            return builder.get().build();
        }
        return builder.post(body(interceptor)).build();
    }

    private RequestBody body(IHttpInterceptor interceptor) throws IOException {
        HttpEntity entity = params.getBodyEntity();
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole entity is copied into memory so the interceptor can work on a plain byte
            // array; a large entity is therefore held in full.
            entity.writeTo(out);
            byte[] bytes = out.toByteArray();
            if (interceptor != null) {
                bytes = interceptor.requestProcess(bytes);
            }
            Header contentType = entity.getContentType();
            // The entity's own Content-Type is kept for the body; without one the body carries no
            // media type.
            return RequestBody.create(contentType == null ? null : MediaType.parse(contentType.getValue()), bytes);
        }
        if (!params.getFileParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] param : params.getFileParams()) {
                File file = (File) param[1];
                // Each file is sent as application/octet-stream under the name it was added with,
                // and the file's own name becomes the filename.
                multipart.addFormDataPart((String) param[0], file.getName(), RequestBody.create(OCTET_STREAM, file));
            }
            return multipart.build();
        }
        // OkHttp needs a body for POST, so a POST with neither an entity nor files sends an empty
        // one.
        return RequestBody.create(null, new byte[0]);
    }
}
