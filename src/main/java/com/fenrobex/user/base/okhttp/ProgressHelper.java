/*
 * Wraps an OkHttp client so that every response body reports how many bytes have been read. A
 * network interceptor replaces each body with a ProgressResponseBody. Its source counts the bytes
 * as the caller consumes them and calls the listener on every read.
 */
package com.fenrobex.user.base.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Builds clients that report download progress.
 */
public class ProgressHelper {

    /**
     * Returns a client sharing the given one's pool and settings whose response bodies report
     * their progress to the listener.
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client,
                                                           final UIProgressResponseListener listener) {
        // newBuilder shares the connection pool and dispatcher with the given client, and only the
        // returned client reports progress.
        return client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                if (listener == null || original.body() == null) {
                    return original;
                }
                return original.newBuilder()
                        .body(new ProgressResponseBody(original.body(), listener))
                        .build();
            }
        }).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final UIProgressResponseListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, UIProgressResponseListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one stream and one running
            // total.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read returns -1 at the end of the body, and that value must not be added to
                    // the total.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Called on the thread reading the body, once per read, including the last
                    // read with done true; contentLength is -1 when unknown. For example, a
                    // 1000-byte body read as 400, 400 and 200 bytes reports 400, 800 and 1000,
                    // then 1000 again with done true.
                    listener.onResponseProgress(totalBytesRead, responseBody.contentLength(),
                            bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
