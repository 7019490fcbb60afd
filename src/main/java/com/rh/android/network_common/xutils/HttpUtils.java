/*
 * Starts requests and downloads on a fixed pool of daemon threads, all sharing one OkHttp client.
 * Each call builds an HttpHandler from the method, address and parameters, queues it and returns
 * it at once. The handler does the work and calls back on the main thread. The interceptor set at
 * the time of the call is handed to that handler.
 */
package com.rh.android.network_common.xutils;

import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.xutils.http.HttpHandler;
import com.rh.android.network_common.xutils.http.RequestParams;
import com.rh.android.network_common.xutils.http.callback.RequestCallBack;
import com.rh.android.network_common.xutils.http.client.HttpRequest;
import com.rh.android.network_common.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;

/**
 * Sends requests and downloads files on a pool of worker threads; each call returns the handler
 * that can cancel it, and its callback hears of it on the main thread.
 */
public class HttpUtils {

    /**
     * One client shared by every handler, so OkHttp pools connections across requests.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor;
    /**
     * Null means bodies and replies pass through unchanged; each handler keeps the value it was
     * given.
     */
    private IHttpInterceptor interceptor;

    /**
     * @param poolSize how many requests run at the same time (at least 1)
     */
    public HttpUtils(int poolSize) {
        // Math.max keeps at least one thread when poolSize is 0 or negative; extra requests wait
        // in the pool's queue.
        executor = Executors.newFixedThreadPool(Math.max(1, poolSize), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "HttpUtils");
                // Daemon threads do not keep the process alive for pending requests.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Rewrites the body of every later request and the text of every later reply.
     */
    public void setInterceptor(IHttpInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Sends the request; the callback gets the reply text as result.
     */
    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        // A null target with both flags false makes a text request; the handler casts the reply
        // text to T, so the callback should expect a String.
        HttpHandler<T> handler = new HttpHandler<T>(client, new HttpRequest(method, url, params), interceptor,
                callBack, null, false, false);
        // Queued, not run at once; a cancel on the returned handler before it starts makes its run
        // do nothing.
        executor.execute(handler);
        return handler;
    }

    /**
     * Saves the file at url to target; the callback gets the saved file as result.
     *
     * @param autoResume continue a partly downloaded target instead of starting again
     * @param autoRename rename the saved file to the name the server gives it
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        // Always GET with no parameters; the target path turns the handler into a download.
        HttpHandler<File> handler = new HttpHandler<File>(client, new HttpRequest(HttpMethod.GET, url, null),
                interceptor, callBack, target, autoResume, autoRename);
        executor.execute(handler);
        return handler;
    }
}
