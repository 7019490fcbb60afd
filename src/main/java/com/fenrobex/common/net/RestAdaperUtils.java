/*
 * Builds Retrofit service proxies for a base URL. getRestAPI goes through getRetrofit, which
 * builds a fresh Retrofit when an interceptor is given and otherwise returns the one cached for
 * that URL and log switch. buildRetrofit and buildClient put together the client, the Gson
 * converter and the RxJava2 call adapter. The cache is a static map shared by all callers and
 * guarded by its own lock.
 */
package com.fenrobex.common.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit service objects for a base URL, on an OkHttpClient with 30 s timeouts, Gson
 * conversion and RxJava2 call adapters. Retrofit instances without an extra interceptor are kept
 * per base URL and log switch and reused.
 */
public class RestAdaperUtils {

    private static final String TAG = "RestAdaperUtils";
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * Keyed by base URL plus log switch; only Retrofit instances built without an interceptor are
     * stored here.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    private RestAdaperUtils() {
    }

    /**
     * @param service     the Retrofit API interface
     * @param baseUrl     server address; it must end with "/"
     * @param interceptor optional interceptor added to the client, or null
     * @param showLog     log requests and replies
     */
    public static <T> T getRestAPI(@NonNull Class<T> service, @NonNull String baseUrl,
                                   @Nullable Interceptor interceptor, boolean showLog) {
        // create() returns a proxy of the interface whose calls go through the shared client of
        // that Retrofit.
        return getRetrofit(baseUrl, interceptor, showLog).create(service);
    }

    public static Retrofit getRetrofit(@NonNull String baseUrl, @Nullable Interceptor interceptor, boolean showLog) {
        // Interceptors are not part of the cache key, so a request with an interceptor always
        // builds a new Retrofit and OkHttpClient and never reuses or fills the cache.
        if (interceptor != null) {
            return buildRetrofit(baseUrl, interceptor, showLog);
        }
        String key = baseUrl + "|" + showLog;
        // Build and store happen under one lock, so two threads asking for the same key at once do
        // not build two instances.
        synchronized (RETROFITS) {
            Retrofit retrofit = RETROFITS.get(key);
            if (retrofit == null) {
                retrofit = buildRetrofit(baseUrl, null, showLog);
                RETROFITS.put(key, retrofit);
            }
            return retrofit;
        }
    }

    private static Retrofit buildRetrofit(String baseUrl, Interceptor interceptor, boolean showLog) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient(interceptor, showLog))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static OkHttpClient buildClient(@Nullable Interceptor interceptor, boolean showLog) {
        // The same 30 s limit applies separately to connecting, to each read and to each write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (interceptor != null) {
            // The caller's interceptor is added first; OkHttp runs application interceptors in the
            // order they were added, so the logger added below sees the request after this
            // interceptor has changed it.
            builder.addInterceptor(interceptor);
        }
        if (showLog) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d(TAG, message);
                }
            });
            // BODY level writes request and response lines, headers and full bodies to logcat
            // under TAG.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }
}
